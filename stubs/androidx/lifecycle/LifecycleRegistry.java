// Stand-in for AndroidX LifecycleRegistry (served only inside an AAR): holds the current state and
// tells the observers as it moves.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    public final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        // AndroidX brings a new observer up to the current state with the events it missed; this
        // stub only stores it.
        observers.putIfAbsent(observer, Lifecycling.lifecycleEventObserver(observer));
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /** Moves one state at a time towards target, telling each observer of every event on the way. */
    public void setCurrentState(State target) {
        while (state != target) {
            Event event = state.compareTo(target) < 0 ? Event.upFrom(state) : Event.downFrom(state);
            state = event.getTargetState();
            for (LifecycleEventObserver observer : new ArrayList<>(observers.values())) {
                observer.onStateChanged(owner, event);
            }
        }
    }
}
