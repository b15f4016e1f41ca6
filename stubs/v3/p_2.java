// Stand-in for Flutter's MethodChannel: one named channel on a messenger.
package v3;

public class p_2 {
    public final f_2 messenger;
    public final String name;

    public p_2(f_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the handler for calls from the Dart side, or clears it when null. */
    public void b(n_2 handler) {
        if (handler == null) {
            messenger.handlers.remove(name);
        } else {
            messenger.handlers.put(name, handler);
        }
    }

    /** Invokes a method on the Dart side; no reply comes back here. */
    public void a(String method, Object arguments, o_2 callback) {
        if (messenger.dart != null) messenger.dart.invoked(name, method, arguments);
    }
}
