/*
 * Static helpers over platform APIs: one reads the SDK extension version for the S release, the
 * other wraps a ControlButton in a ToggleTemplate.
 */
package app.sdk;

import android.os.Build;
import android.os.ext.SdkExtensions;
import android.service.controls.templates.ControlButton;
import android.service.controls.templates.ToggleTemplate;

public final class SdkControls {
    public static int getSdkExtensionVersion31() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S);
    }

    public static ToggleTemplate toggleTemplate(ControlButton controlButton) {
        // Every template built here gets the same fixed id "toggle".
        return new ToggleTemplate("toggle", controlButton);
    }
}
