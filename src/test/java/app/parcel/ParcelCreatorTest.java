/*
 * Checks that ParcelCreator builds each saved-state type from a parcel by its kind number: 0 gives
 * the shared ActiveState.INSTANCE and accepts only a null super state, 1 and 2 give
 * WidgetSavedState and NestedSavedState carrying the super state, and ParcelableState.CREATOR
 * gives LayoutSavedState. newArray returns an array of the type that kind builds.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;

import app.state.ParcelableState;

import layout.LayoutSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import widget.NestedSavedState;
import widget.WidgetSavedState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Job 22: saved states restored by kind. */
@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorTest {

    private static Parcel parcelWith(Bundle superState) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(superState, 0);
        // Rewinds to the start so the creator reads the super state just written, not from past
        // the end of the data.
        parcel.setDataPosition(0);
        return parcel;
    }

    private static Bundle bundle() {
        Bundle bundle = new Bundle();
        bundle.putString("key", "value");
        return bundle;
    }

    @Test
    public void eachKindBuildsItsTypeWithTheSuperState() {
        ClassLoader loader = getClass().getClassLoader();
        // Both forms, with and without a class loader, return the one shared instance for a null
        // super state.
        assertSame(ActiveState.INSTANCE, new ParcelCreator(0).createFromParcel(parcelWith(null), loader));
        assertSame(ActiveState.INSTANCE, new ParcelCreator(0).createFromParcel(parcelWith(null)));
        WidgetSavedState widget = (WidgetSavedState) new ParcelCreator(1).createFromParcel(parcelWith(bundle()), loader);
        assertEquals("value", ((Bundle) widget.superState).getString("key"));
        NestedSavedState nested = (NestedSavedState) new ParcelCreator(2).createFromParcel(parcelWith(bundle()));
        assertEquals("value", ((Bundle) nested.superState).getString("key"));
        assertTrue(ParcelableState.CREATOR.createFromParcel(parcelWith(bundle()), loader) instanceof LayoutSavedState);

        assertEquals(ActiveState[].class, new ParcelCreator(0).newArray(2).getClass());
        assertEquals(WidgetSavedState[].class, new ParcelCreator(1).newArray(2).getClass());
        assertEquals(NestedSavedState[].class, new ParcelCreator(2).newArray(2).getClass());
        // Kind 9, outside 0 to 2, also gives a LayoutSavedState array, of the requested length.
        assertEquals(3, new ParcelCreator(9).newArray(3).length);
        assertEquals(LayoutSavedState[].class, new ParcelCreator(9).newArray(3).getClass());
    }

    @Test
    public void activeStateRefusesSuperStateInBothForms() {
        // Form 0 uses the class-loader form and form 1 the plain one; each must throw
        // IllegalStateException with this message, and reaching fail() means nothing was thrown.
        for (int form = 0; form < 2; form++) {
            Parcel parcel = parcelWith(bundle());
            try {
                if (form == 0) {
                    new ParcelCreator(0).createFromParcel(parcel, getClass().getClassLoader());
                } else {
                    new ParcelCreator(0).createFromParcel(parcel);
                }
                fail();
            } catch (IllegalStateException refused) {
                assertEquals("superState must be null", refused.getMessage());
            }
        }
    }
}
