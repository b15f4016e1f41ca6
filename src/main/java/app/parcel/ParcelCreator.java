/*
 * Rebuilds saved-state objects from a Parcel and makes typed arrays for them, choosing the type by
 * kind. Both createFromParcel overloads share the same switch; the one without a class loader
 * passes null on to readParcelable or the constructors. Kind 0 yields the ActiveState singleton,
 * kinds 1 and 2 build WidgetSavedState and NestedSavedState, and every other kind builds
 * LayoutSavedState.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import widget.NestedSavedState;
import widget.WidgetSavedState;

import layout.LayoutSavedState;

// One creator class shared by several saved-state types; kind selects which one.
public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
    /**
     * 0 is ActiveState, 1 WidgetSavedState, 2 NestedSavedState; any other value, such as 3, means
     * LayoutSavedState.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (kind) {
            case 0:
                // ActiveState keeps no data of its own: the parcel must hold a null superState,
                // and any non-null one throws instead of being dropped.
                if (parcel.readParcelable(classLoader) == null) {
                    return ActiveState.INSTANCE;
                }
                throw new IllegalStateException("superState must be null");
            case 1:
                return new WidgetSavedState(parcel, classLoader);
            case 2:
                return new NestedSavedState(parcel, classLoader);
            default:
                return new LayoutSavedState(parcel, classLoader);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Returns an array whose element type matches what createFromParcel builds for the same
        // kind.
        switch (kind) {
            case 0:
                return new ActiveState[size];
            case 1:
                return new WidgetSavedState[size];
            case 2:
                return new NestedSavedState[size];
            default:
                return new LayoutSavedState[size];
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0:
                if (parcel.readParcelable(null) == null) {
                    return ActiveState.INSTANCE;
                }
                throw new IllegalStateException("superState must be null");
            case 1:
                return new WidgetSavedState(parcel, null);
            case 2:
                return new NestedSavedState(parcel, null);
            default:
                return new LayoutSavedState(parcel, null);
        }
    }
}
