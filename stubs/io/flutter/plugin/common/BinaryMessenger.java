// Stand-in for the Flutter engine's messenger interface (the Flutter engine is not served here).
// Messages travel as objects in this process, not as encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Routes the method calls that arrive on {@code channel} to {@code handler}; null removes it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends {@code message} (an event, or a {@link MethodCall}) to the Dart side of {@code channel}. */
    void send(String channel, Object message);
}
