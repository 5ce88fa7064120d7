// Stand-in for Flutter's PluginRegistry callbacks (the Flutter engine is not served here): only the
// new-intent listener that the host activity calls.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    interface NewIntentListener {
        /** True when the listener handled the intent. */
        boolean onNewIntent(Intent intent);
    }
}
