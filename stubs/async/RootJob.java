// Stand-in for a coroutine Job with no parent.
package async;

import tasks.Task;

public class RootJob implements Task {
}
