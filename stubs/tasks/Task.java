// Stand-in for a coroutine Job: a context element under TaskKey.
package tasks;

import context.ContextElement;
import context.ContextKey;

public interface Task extends ContextElement {
    @Override
    default ContextKey getKey() {
        return TaskKey.INSTANCE;
    }
}
