// Stand-in for AndroidX Lifecycle: observers added and removed.
package androidx.lifecycle;

public abstract class Lifecycle {
    public abstract void a(DefaultLifecycleObserver observer);

    public abstract void b(DefaultLifecycleObserver observer);
}
