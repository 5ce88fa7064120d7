/*
 * Singleton returning the AdServices extension version by delegating to
 * SdkBaseExtensions.getExtensionVersionBase.
 */
package app.sdk;

public final class SdkBaseVersionProvider {
    public static final SdkBaseVersionProvider INSTANCE = new SdkBaseVersionProvider();

    public final int getVersion() {
        return SdkBaseExtensions.getExtensionVersionBase();
    }
}
