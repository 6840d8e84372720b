// Stand-in for the cropper library's options Parcelable (CropImageOptions of com.theartofdev.edmodo:android-image-cropper).
package com.theartofdev.edmodo.cropper;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * How CropImageActivity encodes the cropped image.
 */
public class CropImageOptions implements Parcelable {
    /**
     * Defaults to PNG here, unlike the library, whose default is JPEG; the library's many other
     * options are absent.
     */
    public Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.PNG;
    public int outputCompressQuality = 90;

    public CropImageOptions() {
    }

    protected CropImageOptions(Parcel in) {
        outputCompressFormat = Bitmap.CompressFormat.valueOf(in.readString());
        outputCompressQuality = in.readInt();
    }

    /** Throws IllegalArgumentException for options the cropper cannot use. */
    public void validate() {
        if (outputCompressFormat == null) {
            throw new IllegalArgumentException("Cannot set output compress format to null");
        }
        if (outputCompressQuality < 0 || outputCompressQuality > 100) {
            throw new IllegalArgumentException("Cannot set output compress quality outside 0 - 100");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(outputCompressFormat.name());
        dest.writeInt(outputCompressQuality);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
