package app.sdk;

import android.os.ext.SdkExtensions;

public final class SdkBaseExtensions {
    public static int getExtensionVersionBase() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    /**
     * Has no body. A call only loads and initializes this class.
     */
    public static void warmUp() {
    }
}
