/*
 * Static helpers that store true in a Parcel as int 1 and read ints back as booleans.
 */
package app.parcel;

import android.os.Parcel;

public class ParcelBooleans {

    static {
        ParcelBooleans.class.getClassLoader();
    }

    public static void writeTrue(Parcel parcel) {
        parcel.writeInt(1);
    }

    public static boolean readBoolean(Parcel parcel) {

        // Any nonzero int reads as true, so only 0 gives false.
        return parcel.readInt() != 0;

    }

}
