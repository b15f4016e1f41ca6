// Stand-in for a coroutine context element.
package context;

public interface ContextElement {
    ContextKey getKey();
}
