/*
 * Registers the app's two Flutter plugins on the engine it is given, adding one new instance of
 * each through the engine's plugin registry: the pairing plugin first, then the third-party
 * integration one.
 */
package io.flutter.plugins;

import androidx.annotation.Keep;
import com.syrofen.wiz_pairing_smartconfig.WizPairingSmartconfigPlugin;
import com.syrofen.wiz_third_parties_integration.WizThirdPartiesIntegrationPlugin;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's plugin list. The Flutter host activity finds this class by name and calls
 * {@link #registerWith} while it configures the engine. The other version of the pairing plugin
 * (com.lormeza) is not registered: it serves the same channels.
 */
@Keep
public final class GeneratedPluginRegistrant {
    /**
     * Keeps no state, so every engine passed in gets its own plugin instances.
     */
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new WizPairingSmartconfigPlugin());
        flutterEngine.getPlugins().add(new WizThirdPartiesIntegrationPlugin());
    }
}
