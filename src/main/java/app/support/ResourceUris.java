/*
 * Builds an android.resource URI from the application's package name and a resource id, and
 * returns null when the id is 0.
 */
package app.support;

import android.content.ContentResolver;
import android.net.Uri;

import com.syrofen.wiz2.MainApplication;

public final class ResourceUris {
    public static Uri toResourceUri(MainApplication application, int resourceId) {
        if (resourceId == 0) {
            return null;
        }
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + application.getPackageName() + "/" + resourceId);
    }
}
