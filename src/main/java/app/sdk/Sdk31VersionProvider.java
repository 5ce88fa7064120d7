/*
 * Singleton that reports the Android S SDK extension version through SdkControls.
 */
package app.sdk;

public final class Sdk31VersionProvider {
    public static final Sdk31VersionProvider INSTANCE = new Sdk31VersionProvider();

    public final int getVersion() {
        return SdkControls.getSdkExtensionVersion31();
    }
}
