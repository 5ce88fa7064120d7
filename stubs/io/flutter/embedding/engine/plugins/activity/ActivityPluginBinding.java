// Stand-in for Flutter's ActivityPluginBinding (the Flutter engine is not served here): the host
// activity, and the new-intent listeners that plugins add, to which the host forwards new intents.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;
import io.flutter.plugin.common.PluginRegistry;
import java.util.ArrayList;
import java.util.List;

public class ActivityPluginBinding {
    private final Activity activity;
    private final List<PluginRegistry.NewIntentListener> newIntentListeners = new ArrayList<>();

    public ActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addOnNewIntentListener(PluginRegistry.NewIntentListener listener) {
        newIntentListeners.add(listener);
    }

    /** Host side: hands the intent to every listener. */
    public void onNewIntent(Intent intent) {
        for (PluginRegistry.NewIntentListener listener : new ArrayList<>(newIntentListeners)) {
            // The listeners' answers are ignored in this stub; Flutter also calls every listener
            // but reports whether any handled the intent.
            listener.onNewIntent(intent);
        }
    }
}
