// Stand-in for Flutter's binary messenger: routes method calls between the channels and the Dart side.
package v3;

import java.util.HashMap;
import java.util.Map;

public class f_2 {

    /** What the Dart side receives: the replies to its calls and the methods the channels invoke. */
    public interface DartSide {
        void reply(String channel, String method, String status, Object value);

        void invoked(String channel, String method, Object arguments);
    }

    public final Map<String, n_2> handlers = new HashMap<>();
    public DartSide dart;

    /** Sends a method call from the Dart side; a channel with no handler answers not implemented. */
    public void send(String channel, String method, Object arguments) {
        Z2.h_2 result = new Z2.h_2(this, channel, method);
        n_2 handler = handlers.get(channel);
        if (handler == null) {
            result.a();
            return;
        }
        try {
            handler.onMethodCall(new m_2(method, arguments), result);
        } catch (RuntimeException failure) {
            // As Flutter's channel does, a handler that throws answers with an error.
            result.b("error", failure.toString(), null);
        }
    }

    public void toDart(String channel, String method, String status, Object value) {
        if (dart != null) dart.reply(channel, method, status, value);
    }
}
