/*
 * Prints a trace of app start-up rather than asserting anything. It reports which Application ran
 * and whether the support SDK's static fields point at that instance, then echoes the plugin's log
 * lines. It next resolves the launcher activity, drives it to resumed, and for a Flutter activity
 * lists the registered plugins and channels. It ends with the assets path stored in shared
 * preferences.
 */
package com.syrofen.wiz2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import io.flutter.embedding.android.FlutterActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import com.helpshift.Helpshift;

/**
 * Starts the app in the Robolectric host as Android does (the Application from the manifest, then
 * the launcher activity that the package manager resolves) and prints what happened. The README's
 * start command runs it; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application started: " + app.getClass().getName());
        // An identity check: the SDK counts as installed only when it holds this exact Application
        // instance.
        if (Helpshift.application == app) {
            System.out.println("Support SDK installed: app id " + Helpshift.platformId + ", domain " + Helpshift.domain
                    + ", config " + Helpshift.config);
        } else {
            System.out.println("Support SDK not installed");
        }
        // ShadowLog keeps every log line written since start-up, so lines from the Application's
        // onCreate are still present here.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HelpshiftPlugin")) {
            System.out.println("  log: " + item.msg);
        }

        // Restricting the intent to this package resolves the app's own launcher entry, as a home
        // screen would.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        String activityName = launcher.activityInfo.name;
        System.out.println("Launcher activity: " + activityName);
        // asSubclass throws ClassCastException if the resolved class is not an Activity. setup
        // drives the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(activityName).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Activity resumed: " + activity.getClass().getName());
        if (activity instanceof FlutterActivity) {
            for (Object plugin : ((FlutterActivity) activity).getFlutterEngine().getPlugins().getAll()) {
                System.out.println("Flutter plugin registered: " + plugin.getClass().getName());
            }
            System.out.println("Flutter channels registered: "
                    + ((FlutterActivity) activity).getFlutterEngine().getDartExecutor().getChannels());
        }
        // Prints null when the key was never written.
        System.out.println("Flutter assets path stored: " + activity
                .getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .getString("PrefKey_FlutterAssetsDir", null));
    }
}
