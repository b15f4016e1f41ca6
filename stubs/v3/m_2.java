// Stand-in for Flutter's MethodCall: a method name and its arguments.
package v3;

import java.util.Map;

public class m_2 {
    public final String a;
    public final Object arguments;

    public m_2(String method, Object arguments) {
        this.a = method;
        this.arguments = arguments;
    }

    /** The argument under key, or null; arguments that are not a map throw ClassCastException. */
    public Object a(String key) {
        if (arguments == null) return null;
        return ((Map<?, ?>) arguments).get(key);
    }
}
