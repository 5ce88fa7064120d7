// Stand-in for the Helpshift support SDK's install call; the SDK is not served here. It installs
// nothing: it keeps what it was given.
package com.helpshift;

import android.app.Application;
import java.util.Map;

public final class Helpshift {
    public static Application application;
    public static String platformId;
    public static String domain;
    public static Map<?, ?> config;

    /**
     * Never throws in this stub; the SDK throws it on unsupported OS versions.
     */
    public static void install(Application application, String platformId, String domain, Map<?, ?> config) throws UnsupportedOSVersionException {
        Helpshift.application = application;
        Helpshift.platformId = platformId;
        Helpshift.domain = domain;
        Helpshift.config = config;
    }
}
