/*
 * Forwards the platform's routed audio device to a routing handler's device receiver. It does so
 * only while that handler has an active track and the platform reports a non-null routed device.
 */
package app.compat;

import android.media.AudioRouting;

public final class RoutingChangeListener implements AudioRouting.OnRoutingChangedListener {
    public final AudioOutput.RoutingHandler target;

    public RoutingChangeListener(AudioOutput.RoutingHandler target) {
        this.target = target;
    }

    @Override
    public final void onRoutingChanged(AudioRouting audioRouting) {
        if (target.activeTrack != null) {
            if (audioRouting.getRoutedDevice() != null) {
                target.deviceReceiver.setRoutedDevice(audioRouting.getRoutedDevice());
            }
        }
    }
}
