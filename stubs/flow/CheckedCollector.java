// Stand-in for the coroutine safe collector: the context it collects in.
package flow;

import context.ContextElement;
import context.ContextKey;

import java.util.Map;

public class CheckedCollector {
    public final Map<ContextKey, ContextElement> collectContext;

    public CheckedCollector(Map<ContextKey, ContextElement> collectContext) {
        this.collectContext = collectContext;
    }
}
