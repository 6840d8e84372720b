// Stand-in for the cropper library's activity result Parcelable (CropImage.ActivityResult of com.theartofdev.edmodo:android-image-cropper).
package crop;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * The cropped image's URI, or the error, returned under "CROP_IMAGE_EXTRA_RESULT".
 */
public class CropActivityResult extends CropImageView.CropResult implements Parcelable {

    public CropActivityResult(Uri uri, Exception error) {
        super(uri, error);
    }

    protected CropActivityResult(Parcel in) {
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

    public static final Creator<CropActivityResult> CREATOR = new Creator<CropActivityResult>() {
        @Override
        public CropActivityResult createFromParcel(Parcel in) {
            return new CropActivityResult(in);
        }

        @Override
        public CropActivityResult[] newArray(int size) {
            return new CropActivityResult[size];
        }
    };
}
