/*
 * Checks that starting the app hands the support SDK the application and the platform id, domain
 * and config read from string resources. When a required string resource is missing, the test
 * expects a log message under the "HelpshiftPlugin" tag and no install. startWithout builds a
 * fresh MainApplication whose Resources hide one string name, attaches it by reflection and runs
 * onCreate. lastSupportLog reads back what that run logged.
 */
package com.syrofen.wiz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import com.helpshift.Helpshift;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void installsTheSupportSdkFromTheStringResources() {
        // Robolectric has already created and started the manifest's application, so its onCreate
        // ran before this test began.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, Helpshift.application);
        assertEquals("localhost_platform_app", Helpshift.platformId);
        assertEquals("localhost", Helpshift.domain);
        assertEquals(Collections.singletonMap("enableInAppNotification", true), Helpshift.config);
    }

    @Test
    public void aMissingResourceIsLoggedAndNothingInstalled() {
        // Each step clears the recorded application first, so the null check shows that this run
        // installed nothing and not that an earlier run did.
        startWithout("helpshiftSDKDomain");
        assertNull(Helpshift.application);
        assertTrue(lastSupportLog().endsWith("sdkDomainName is null"));

        startWithout("helpshiftSDKAppId");
        assertNull(Helpshift.application);
        assertTrue(lastSupportLog().endsWith("sdkAppId is null"));
    }

    /** Starts a MainApplication whose resources have no string of the given name. */
    private static void startWithout(String missing) {
        // Resets the static field the SDK class keeps, so a value left by the test runner's own
        // start-up cannot survive into this run.
        Helpshift.application = null;
        Context base = RuntimeEnvironment.getApplication();
        Resources real = base.getResources();
        Resources resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                // Zero is the identifier Android returns for an unknown resource, so only the
                // named string looks missing while every other lookup reaches the real resources.
                return name.equals(missing) ? 0 : real.getIdentifier(name, defType, defPackage);
            }
        };
        MainApplication app = new MainApplication();
        // attachBaseContext is protected on ContextWrapper, so it is called by reflection. The
        // wrapper is what makes getResources return the filtered Resources during onCreate.
        ReflectionHelpers.callInstanceMethod(app, "attachBaseContext", ClassParameter.from(Context.class,
                new ContextWrapper(base) {
                    @Override
                    public Resources getResources() {
                        return resources;
                    }
                }));
        app.onCreate();
    }

    private static String lastSupportLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HelpshiftPlugin");
        // Takes the newest message for the tag, which is the one from the run just started. It
        // throws if nothing was logged under that tag.
        return logs.get(logs.size() - 1).msg;
    }
}
