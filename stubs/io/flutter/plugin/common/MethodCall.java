// Stand-in for Flutter's MethodCall: a method name and its arguments.
package io.flutter.plugin.common;

import java.util.Map;

public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The argument under key, or null; arguments that are not a map throw ClassCastException. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) return null;
        return (T) ((Map<?, ?>) arguments).get(key);
    }
}
