// Stand-in for AndroidX DefaultLifecycleObserver: r onStart, b onResume, n onPause, J onStop, c onDestroy.
package androidx.lifecycle;

public interface DefaultLifecycleObserver {
    void r(LifecycleOwner owner);

    void b(LifecycleOwner owner);

    void n(LifecycleOwner owner);

    void J(LifecycleOwner owner);

    void c(LifecycleOwner owner);
}
