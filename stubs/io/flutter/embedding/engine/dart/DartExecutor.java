// Stand-in for the Flutter engine's DartExecutor (the Flutter engine is not served here): an
// in-memory messenger that also plays the Dart side, calling a channel's handler and keeping the
// reply it sends, and keeping what the platform side sends to Dart.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new LinkedHashMap<>();
    private final Map<String, List<Object>> messages = new LinkedHashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, Object message) {
        getMessages(channel).add(message);
    }

    /** Dart side: what the platform side sent on {@code channel}, in order. */
    public List<Object> getMessages(String channel) {
        return messages.computeIfAbsent(channel, name -> new ArrayList<>());
    }

    /** The channels that have a handler. */
    public Set<String> getChannels() {
        return handlers.keySet();
    }

    /**
     * Dart side: calls {@code method} on {@code channel}. As in Flutter, a channel without a
     * handler answers not-implemented, and an exception from the handler becomes an "error" reply.
     */
    public Reply invokeMethod(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            reply.error("error", e.getMessage(), null);
        }
        return reply;
    }

    /** What the platform side answered to one call; {@code replied} stays false until it does. */
    public static final class Reply implements MethodChannel.Result {
        public boolean replied;
        public boolean notImplemented;
        public Object result;
        public String errorCode;
        public String errorMessage;

        /**
         * A second answer overwrites the first in this stub; Flutter throws IllegalStateException
         * when a reply is submitted twice.
         */
        @Override
        public void success(Object result) {
            replied = true;
            this.result = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            replied = true;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        @Override
        public void notImplemented() {
            replied = true;
            notImplemented = true;
        }
    }
}
