package app.state;

import app.parcel.ParcelCreator;

import model.Persistable;

/**
 * Every subclass inherits a CREATOR of kind 3, which builds LayoutSavedState.
 */
public abstract class ParcelableState implements Persistable {
    public static final ParcelCreator CREATOR = new ParcelCreator(3);
}
