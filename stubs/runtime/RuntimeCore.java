// Stand-in for the worker runtime (a type only).
package runtime;

public interface RuntimeCore {
}
