/*
 * Filters file listings by passing each directory and name to a Braze companion check.
 */
package deferred;

import com.braze.Braze;

import java.io.File;
import java.io.FilenameFilter;

public final class BrazeFileNameFilter implements FilenameFilter {

    @Override
    public final boolean accept(File dir, String name) {
        return Braze.Companion.s(dir, name);
    }
}
