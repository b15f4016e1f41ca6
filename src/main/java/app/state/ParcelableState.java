package app.state;

import creators.StateCreator;

import model.Persistable;

public abstract class ParcelableState implements Persistable {
    /**
     * All subclasses share this one creator, built with argument 3.
     */
    public static final StateCreator CREATOR = new StateCreator(3);
}
