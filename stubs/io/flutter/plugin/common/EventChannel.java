// Stand-in for Flutter's EventChannel (the Flutter engine is not served here). As in Flutter, the
// Dart side subscribes with a "listen" method call on the channel and unsubscribes with "cancel";
// each event is sent to it on the same channel.
package io.flutter.plugin.common;

public class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (call, result) -> {
            if (call.method.equals("listen")) {
                // Flutter cancels the old stream on a second listen and drops events sent after
                // cancel; this stub does neither.
                handler.onListen(call.arguments, event -> messenger.send(name, event));
                result.success(null);
            } else if (call.method.equals("cancel")) {
                handler.onCancel(call.arguments);
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}
