// Stand-in for a widget's saved state: the super state read back with the given class loader.
package widget;

import android.os.Parcel;

public class WidgetSavedState {
    public final Object superState;

    public WidgetSavedState(Parcel parcel, ClassLoader loader) {
        superState = parcel.readParcelable(loader);
    }
}
