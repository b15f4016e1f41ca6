// Stand-in for a layout's saved state: the super state read back with the given class loader.
package layout;

import android.os.Parcel;

public class LayoutSavedState {
    public final Object superState;

    public LayoutSavedState(Parcel parcel, ClassLoader loader) {
        superState = parcel.readParcelable(loader);
    }
}
