// Stand-in for the Helpshift support SDK's install call (obfuscated as w8.b_2 in this build); the
// SDK is not served here. It installs nothing: it keeps what it was given.
package w8;

import android.app.Application;
import java.util.Map;

public final class b_2 {
    public static Application application;
    public static String platformId;
    public static String domain;
    public static Map<?, ?> config;

    public static void b(Application application, String platformId, String domain, Map<?, ?> config) throws d_2 {
        b_2.application = application;
        b_2.platformId = platformId;
        b_2.domain = domain;
        b_2.config = config;
    }
}
