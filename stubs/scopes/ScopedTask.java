// Stand-in for a scope coroutine: a task linked to its parent.
package scopes;

import tasks.ParentLink;
import tasks.Task;

public class ScopedTask implements Task {
    public volatile Object parentHandle;

    public ScopedTask(Task parent) {
        parentHandle = parent == null ? null : new ParentLink(parent);
    }
}
