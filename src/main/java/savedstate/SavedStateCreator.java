/*
 * Parcelable creator for ExtendableSavedState. Both createFromParcel forms call the Parcel
 * constructor, the plain one with a null class loader. newArray allocates typed arrays.
 */
package savedstate;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<ExtendableSavedState> {
    @Override
    public ExtendableSavedState createFromParcel(Parcel in) {
        return new ExtendableSavedState(in, null, null);
    }

    @Override
    public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new ExtendableSavedState(in, loader, null);
    }

    @Override
    public ExtendableSavedState[] newArray(int size) {
        return new ExtendableSavedState[size];
    }
}
