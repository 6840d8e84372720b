/*
 * Dialog that shows details of one RecordingInfo: the constructor stores a title and the record,
 * and onCreate inflates the layout, fills four text rows from the record and wires the close
 * button to dismiss the dialog.
 */
package app.dialogs;

import app.recorder.RecordingInfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;

public class FileInfoDialog extends Dialog {

    public TextView titleView;
    public TextView nameView;
    public TextView pathView;
    public TextView timeView;
    public TextView sizeView;
    public TextView closeButton;
    public RecordingInfo file;
    public String title;


    public FileInfoDialog(Context context,String mTitle,RecordingInfo mfile) {
        super(context);
        title = mTitle;
        file = mfile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_file_info);

        // Views are looked up only after setContentView, because findViewById searches the
        // inflated layout.
        this.nameView = (TextView) this.findViewById(R.id.info_dialog_name);

        this.sizeView = (TextView) this.findViewById(R.id.info_dialog_size);

        this.timeView = (TextView) this.findViewById( R.id.info_dialog_time);

        this.pathView = (TextView) this.findViewById( R.id.info_dialog_path);

        this.titleView = (TextView) this.findViewById(R.id.file_info_dialog_title);
        // Concatenating with an empty string shows a null title as the text null instead of
        // passing null to setText.
        this.titleView.setText( title+"");


        // The record and its file must be non-null by now, or this line throws a
        // NullPointerException.
        this.nameView.setText( "Name :"+file.file.getName());

        this.sizeView.setText( "Size :"+file.label);

        this.timeView.setText( "Time :"+file.path);
        this.pathView.setText( "Path :"+file.file.getAbsolutePath());

        this.closeButton = (TextView) this.findViewById(R.id.info_dialog_btn_close);
        this.closeButton.setOnClickListener(new DismissClickListener(this));
    }

}
