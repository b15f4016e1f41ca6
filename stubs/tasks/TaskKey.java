// Stand-in for the coroutine Job key.
package tasks;

import context.ContextKey;

public final class TaskKey implements ContextKey {
    public static final TaskKey INSTANCE = new TaskKey();

    private TaskKey() {
    }
}
