// Stand-in for a coroutine dispatcher: a context element under the dispatcher key.
package scheduling;

import context.ContextElement;
import context.ContextKey;

public class SchedulerDispatcher implements ContextElement {
    public static final ContextKey KEY = new ContextKey() {
    };

    @Override
    public ContextKey getKey() {
        return KEY;
    }
}
