// Stand-in for Flutter's binary messenger: routes method calls between the channels and the Dart side.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {

    /** What the Dart side receives: the replies to its calls and the methods the channels invoke. */
    public interface DartSide {
        void reply(String channel, String method, String status, Object value);

        void invoked(String channel, String method, Object arguments);
    }

    public final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public DartSide dart;

    /** Sends a method call from the Dart side; a channel with no handler answers not implemented. */
    public void send(String channel, String method, Object arguments) {
        Reply result = new Reply(channel, method);
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException failure) {
            // As Flutter's channel does, a handler that throws answers with an error.
            result.error("error", failure.toString(), null);
        }
    }

    /** The reply to one method call: sent back to the Dart side once. */
    private final class Reply implements MethodChannel.Result {
        private final String channel;
        private final String method;
        private boolean replied;

        Reply(String channel, String method) {
            this.channel = channel;
            this.method = method;
        }

        @Override
        public void success(Object value) {
            send("success", value);
        }

        @Override
        public void error(String code, String message, Object details) {
            // Only code and message reach the Dart side here; Flutter's codec sends details too.
            send("error", code + ": " + message);
        }

        @Override
        public void notImplemented() {
            send("notImplemented", null);
        }

        private void send(String status, Object value) {
            if (replied) throw new IllegalStateException("Reply already submitted");
            replied = true;
            if (dart != null) dart.reply(channel, method, status, value);
        }
    }
}
