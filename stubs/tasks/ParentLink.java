// Stand-in for a coroutine child handle: the link to the parent task.
package tasks;

public final class ParentLink {
    private final Task parent;

    public ParentLink(Task parent) {
        this.parent = parent;
    }

    public Task getParent() {
        return parent;
    }
}
