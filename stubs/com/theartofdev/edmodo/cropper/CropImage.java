// Stand-in for the cropper library's CropImage, here only its activity result Parcelable (CropImage.ActivityResult of com.theartofdev.edmodo:android-image-cropper).
package com.theartofdev.edmodo.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class CropImage {

    private CropImage() {
    }

    /**
     * The cropped image's URI, or the error, returned under "CROP_IMAGE_EXTRA_RESULT".
     */
    public static final class ActivityResult extends CropImageView.CropResult implements Parcelable {

        /**
         * Holds only the URI and error; the library's result also carries the original URI, crop
         * points, crop rectangle, rotation and sample size.
         */
        public ActivityResult(Uri uri, Exception error) {
            super(uri, error);
        }

        protected ActivityResult(Parcel in) {
            super((Uri) in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(getUri(), flags);
            dest.writeSerializable(getError());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
