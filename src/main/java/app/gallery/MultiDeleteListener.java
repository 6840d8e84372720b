/*
 * Confirms a multi-item delete by passing the stored context and list to the controller's
 * deleteRecordings when its dialog button is clicked.
 */
package app.gallery;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

public class MultiDeleteListener implements DialogInterface.OnClickListener {

    public final RecordingController owner;
    public final Context context;
    /**
     * The items to delete, held as a raw list and passed on unchanged.
     */
    public final ArrayList items;

    public MultiDeleteListener(RecordingController owner, Context context, ArrayList items) {
        this.owner = owner;
        this.context = context;
        this.items = items;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.deleteRecordings(context, items);
    }

}
