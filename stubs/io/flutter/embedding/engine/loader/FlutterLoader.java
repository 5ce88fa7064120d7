// Stand-in for Flutter's FlutterLoader (the Flutter engine is not served here): it loads no engine
// library and only resolves where the Flutter assets lie in the APK.
package io.flutter.embedding.engine.loader;

import android.content.Context;

public class FlutterLoader {
    private String flutterAssetsDir;

    public boolean initialized() {
        return flutterAssetsDir != null;
    }

    /** Flutter's own default, used when the app's manifest names no other assets folder. */
    public void startInitialization(Context applicationContext) {
        // The manifest is not read in this stub, so the folder is always this default.
        flutterAssetsDir = "flutter_assets";
    }

    public String findAppBundlePath() {
        return flutterAssetsDir;
    }
}
