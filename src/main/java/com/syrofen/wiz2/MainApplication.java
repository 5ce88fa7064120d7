/*
 * Installs the Helpshift SDK when the application process starts, reading the domain and app id
 * from string resources that are looked up by name at runtime. Install runs only when both
 * resources exist. If either is missing, or the OS version is unsupported, an error is logged and
 * startup continues without the SDK.
 */
package com.syrofen.wiz2;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;

import com.helpshift.Helpshift;
import com.helpshift.UnsupportedOSVersionException;

public final class MainApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        // getIdentifier returns 0 when no resource of that name exists, which leaves the value
        // null.
        int domainResId = getResources().getIdentifier("helpshiftSDKDomain", "string", getPackageName());
        String domain = domainResId != 0 ? getString(domainResId) : null;

        int appIdResId = getResources().getIdentifier("helpshiftSDKAppId", "string", getPackageName());
        String appId = appIdResId != 0 ? getString(appIdResId) : null;

        HashMap hsConfig = new HashMap<>();
        hsConfig.put("enableInAppNotification", true);

        if (domain != null) {
            if (appId != null) {
                try {
                    Helpshift.install(MainApplication.this, appId, domain, hsConfig);
                } catch (UnsupportedOSVersionException ex) {
                    Log.e("HelpshiftPlugin", "install call : ", ex);
                }
            } else {
                Log.e("HelpshiftPlugin", "Helpshift sdkAppId is null");
            }
        } else {
            Log.e("HelpshiftPlugin", "Helpshift sdkDomainName is null");
        }
    }

}
