/*
 * Dialog for entering a new file name: onCreate shows the title and current name, focuses the edit
 * field and opens the keyboard, then wires cancel to HideKeyboardDismissListener and save to
 * RenameSaveListener. Both listeners reach back into this dialog's public fields, so those views
 * must be found in onCreate before any click can arrive.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import prefs.AppPreferences;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;

public class RenameDialog extends Dialog {

    public Context context;
    public EditText nameEdit;
    public TextView cancelButton;
    public TextView saveButton;
    public TextView titleView;
    public String name;
    public String title;
    public SharedPreferences preferences;
    public AppPreferences settings;


    /**
     * Stores the starting name and title for onCreate and fetches both preference objects;
     * RenameSaveListener writes through settings.
     */
    public RenameDialog(Context context,String mName,String mTitle) {
        super(context);
        this.context = context;
        this.name = mName;
        this.title = mTitle;
        if (settings == null) {
            settings = AppPreferences.getInstance(this.context);
        }
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Like any window feature, it must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rename_file);
        this.titleView = (TextView) this.findViewById(R.id.rename_dialog_title);
        this.titleView.setText(this.title);
        this.nameEdit = (EditText) this.findViewById(R.id.rename_dialog_name_edit);
        // Appending an empty string shows a null name as the text null.
        this.nameEdit.setText(this.name+"");
        this.cancelButton = (TextView) this.findViewById(R.id.rename_dialog_btn_close);
        this.saveButton = (TextView) this.findViewById(R.id.info_dialog_btn_close);
        final InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus goes to the name field first so the keyboard opened below types into it.
        this.nameEdit.requestFocus();
        // Show the soft keyboard for the name field
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        this.cancelButton.setOnClickListener(new HideKeyboardDismissListener(this));
        this.saveButton.setOnClickListener(new RenameSaveListener(this));
    }
}
