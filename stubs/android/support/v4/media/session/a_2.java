// Stand-in for the coroutine context join.
package android.support.v4.media.session;

import context.ContextElement;
import context.ContextKey;

import java.util.LinkedHashMap;
import java.util.Map;

public final class a_2 {
    /** A context holding both elements under their keys; the second wins a shared key. */
    public static Map<ContextKey, ContextElement> t(ContextElement first, ContextElement second) {
        Map<ContextKey, ContextElement> context = new LinkedHashMap<>();
        context.put(first.getKey(), first);
        context.put(second.getKey(), second);
        return context;
    }
}
