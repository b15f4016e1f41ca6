// Stand-in for the coroutine main dispatcher.
package dispatch;

import scheduling.SchedulerDispatcher;

public final class MainDispatch {
    public static final SchedulerDispatcher dispatcher = new SchedulerDispatcher();
}
