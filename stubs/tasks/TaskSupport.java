// Stand-in for the coroutine job support: the updater of a scoped task's parent link.
package tasks;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import scopes.ScopedTask;

public final class TaskSupport {
    public static final AtomicReferenceFieldUpdater<ScopedTask, Object> PARENT =
            AtomicReferenceFieldUpdater.newUpdater(ScopedTask.class, Object.class, "parentHandle");
}
