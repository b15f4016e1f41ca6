// Stand-in for the coroutine default dispatcher.
package async;

import scheduling.SchedulerDispatcher;

public final class DispatcherRegistry {
    public static final SchedulerDispatcher defaultDispatcher = new SchedulerDispatcher();
}
