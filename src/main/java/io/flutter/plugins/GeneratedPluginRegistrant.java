package io.flutter.plugins;

import androidx.annotation.Keep;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's plugin list. The Flutter host activity finds this class by name and calls
 * {@link #registerWith} while it configures the engine.
 */
@Keep
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        // No plugin is in the build yet.
    }
}
