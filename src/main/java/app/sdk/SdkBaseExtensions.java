/*
 * Reads the AdServices SDK extension version from the platform; warmUp returns at once.
 */
package app.sdk;

import android.os.ext.SdkExtensions;

public final class SdkBaseExtensions {
    public static int getExtensionVersionBase() {
        return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
    }

    public static void warmUp() {
    }
}
