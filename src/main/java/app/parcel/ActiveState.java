/*
 * A stateless singleton; the private constructor keeps INSTANCE the only one.
 */
package app.parcel;

import app.state.ParcelableState;

/** The shared saved state that carries no data. */
public final class ActiveState extends ParcelableState {
    public static final ActiveState INSTANCE = new ActiveState();

    private ActiveState() {
    }
}
