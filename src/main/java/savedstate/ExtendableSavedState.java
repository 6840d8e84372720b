/*
 * Saved view state that holds a map of named Bundles along with the parent's state. writeToParcel
 * writes the superstate, the entry count, a string array of keys and a typed array of Bundles. The
 * Parcel constructor reads them back in that same order, so the two must change together.
 * SavedStateCreator builds instances from parcels through that constructor.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;
import app.text.StringBuilders;

public class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);

        states = new SimpleArrayMap<>();
    }

    @Override
    public String toString() {
        return StringBuilders.appendAndBuild(StringBuilders.of("ExtendableSavedState{")
                .append(Integer.toHexString(System.identityHashCode(this)))
                .append(" states="), states, "}");
    }

    // ****************************************************************************************
    // Parcelable implementation
    // ****************************************************************************************

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(getSuperState(), flags);

        // With no entries N is 0, but both empty arrays are still written, so the reader still
        // finds them.
        final int N = states.size();
        out.writeInt(N);

        final String[] keys = new String[N];
        final Bundle[] values = new Bundle[N];
        for (int i = 0; i < N; i++) {
            keys[i] = states.keyAt(i);
            values[i] = states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(values, 0);
    }

    public ExtendableSavedState(Parcel in, ClassLoader loader, SavedStateCreator creator) {
        super(in, loader);

        final int N = in.readInt();
        final String[] keys = new String[N];
        in.readStringArray(keys);
        final Bundle[] values = new Bundle[N];
        in.readTypedArray(values, Bundle.CREATOR);

        // Entries are rebuilt in parcel order, so a repeated key keeps only its last Bundle.
        states = new SimpleArrayMap<>(N);
        for (int i = 0; i < N; i++) {
            states.put(keys[i], values[i]);
        }
    }

    public static final Parcelable.Creator<ExtendableSavedState>  CREATOR =
            new SavedStateCreator();
}
