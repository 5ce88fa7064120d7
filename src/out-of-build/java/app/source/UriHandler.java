/*
 * Contract that decides on a URI given load info and a flag, and can be reset.
 */
package app.source;

import android.net.Uri;

import loading.LoadPolicy;

public interface UriHandler {
    boolean handleUri(Uri uri, LoadPolicy.LoadInfo loadInfo, boolean flag);

    void reset();
}
