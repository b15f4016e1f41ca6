// Stand-in for Flutter's MethodChannel: one named channel on a messenger.
package io.flutter.plugin.common;

public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the handler for calls from the Dart side, or clears it when null. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        if (handler == null) {
            messenger.handlers.remove(name);
        } else {
            messenger.handlers.put(name, handler);
        }
    }

    /** Invokes a method on the Dart side; no reply comes back here. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        // The callback is ignored here; Flutter's channel passes the Dart side's reply to it.
        if (messenger.dart != null) messenger.dart.invoked(name, method, arguments);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object value);

        void error(String code, String message, Object details);

        void notImplemented();
    }
}
