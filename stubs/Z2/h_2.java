// Stand-in for the Flutter embedding's reply to one method call: sends it back to the Dart side once.
package Z2;

import v3.f_2;
import v3.o_2;

public class h_2 implements o_2 {
    public final f_2 messenger;
    public final String channel;
    public final String method;
    private boolean replied;

    public h_2(f_2 messenger, String channel, String method) {
        this.messenger = messenger;
        this.channel = channel;
        this.method = method;
    }

    public void c(Object value) {
        send("success", value);
    }

    public void b(String code, String message, Object details) {
        send("error", code + ": " + message);
    }

    public void a() {
        send("notImplemented", null);
    }

    private void send(String status, Object value) {
        if (replied) throw new IllegalStateException("Reply already submitted");
        replied = true;
        messenger.toDart(channel, method, status, value);
    }
}
