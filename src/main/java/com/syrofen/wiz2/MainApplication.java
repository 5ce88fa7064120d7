package com.syrofen.wiz2;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;

import w8.b_2;
import w8.d_2;

public final class MainApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        // getIdentifier returns 0 when no string resource has that name, so a missing resource
        // leaves the value null and the install is skipped.
        int domainId = getResources().getIdentifier("helpshiftSDKDomain", "string", getPackageName());
        String domain = domainId != 0 ? getString(domainId) : null;

        int appId = getResources().getIdentifier("helpshiftSDKAppId", "string", getPackageName());
        String appID = appId != 0 ? getString(appId) : null;

        // Only in-app notifications are set in this configuration.
        HashMap hsConfig = new HashMap<>();
        hsConfig.put("enableInAppNotification", true);

        if (domain != null) {
            if (appID != null) {
                try {
                    b_2.b(MainApplication.this, appID, domain, hsConfig);
                } catch (d_2 ex) {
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
