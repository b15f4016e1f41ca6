// Stand-in for AndroidX LifecycleRegistry: holds the current state and calls observers as it moves.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class v_2 extends Lifecycle {
    public final LifecycleOwner owner;
    public final List<DefaultLifecycleObserver> observers = new ArrayList<>();
    public n_2 c = n_2.INITIALIZED;

    public v_2(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void a(DefaultLifecycleObserver observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    @Override
    public void b(DefaultLifecycleObserver observer) {
        observers.remove(observer);
    }

    /** Moves one state at a time towards target, calling each observer's callback for every step. */
    public void moveTo(n_2 target) {
        while (c != target) {
            n_2 from = c;
            // Going down, CREATED is followed by DESTROYED: INITIALIZED is only a starting state.
            int step = from.compareTo(target) < 0 ? 1 : from == n_2.CREATED ? -2 : -1;
            c = n_2.values()[from.ordinal() + step];
            for (DefaultLifecycleObserver observer : new ArrayList<>(observers)) {
                if (c == n_2.STARTED && from == n_2.CREATED) observer.r(owner);
                if (c == n_2.RESUMED) observer.b(owner);
                if (from == n_2.RESUMED) observer.n(owner);
                if (c == n_2.CREATED && from == n_2.STARTED) observer.J(owner);
                if (c == n_2.DESTROYED && from == n_2.CREATED) observer.c(owner);
            }
        }
    }
}
