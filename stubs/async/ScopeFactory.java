// Stand-in for CoroutineScope(context): the context, with a root task added when it has none.
package async;

import context.ContextElement;
import context.ContextKey;

import java.util.LinkedHashMap;
import java.util.Map;

import tasks.TaskKey;

public final class ScopeFactory {
    public static Map<ContextKey, ContextElement> create(Map<ContextKey, ContextElement> context) {
        Map<ContextKey, ContextElement> scope = new LinkedHashMap<>(context);
        scope.putIfAbsent(TaskKey.INSTANCE, new RootJob());
        return scope;
    }
}
