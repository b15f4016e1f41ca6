// Stand-in for a nested scrolling view's saved state: the super state read back with the given class loader.
package widget;

import android.os.Parcel;

public class NestedSavedState {
    public final Object superState;

    public NestedSavedState(Parcel parcel, ClassLoader loader) {
        superState = parcel.readParcelable(loader);
    }
}
