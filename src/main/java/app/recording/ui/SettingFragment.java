/*
 * Builds the recording settings screen. onCreateView reads each stored option position from the
 * activity's preferences and shows the matching label from the bitrate, countdown, fps and
 * resolution string arrays. It also sets the switches and check box, and attaches listener objects
 * that each hold this fragment. Each show*Dialog method loads one stored position into
 * selectedPosition before calling showOptionDialog; OptionAdapter reads that field to check a
 * radio row, so it must be set before the list draws. On every resume, the WhatsApp call-recording
 * preference and switch are turned off when this package lacks notification listener access.
 */
package app.recording.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;
import musicpic.screenrecorder.videocallrecorder.videorecording.splashnative.MyApplication;

public class SettingFragment extends Fragment {
    /**
     * The host activity, cast in onCreateView. Its preferences object supplies every setting value
     * this screen reads or writes.
     */
    public MainActivity activity;

    public ImageButton bitrateButton;
    public ImageButton countdownButton;
    public ImageButton fpsButton;
    public ImageButton resolutionButton;
    public CheckBox floatingControlCheckBox;
    /**
     * Option labels from string arrays, loaded in onCreateView. A stored position p selects entry
     * p-1 in the text views and row p-1 in the dialog.
     */
    public String[] resolutionOptions;
    public String[]  countdownOptions;
    public String[] fpsOptions;
    public String[]  bitrateOptions;
    public TextView bitrateText;
    public TextView countdownText;
    public TextView fpsText;
    public TextView resolutionText;

    public RelativeLayout bitrateLayout;
    public RelativeLayout resolutionLayout;
    public RelativeLayout countdownLayout;
    public RelativeLayout fpsLayout;
    public Switch screenOffSwitch;
    public Switch whatsappSwitch;
    /**
     * The stored 1-based position for the dialog being opened. OptionAdapter checks row
     * selectedPosition-1, so -1 (key missing) or 0 leaves every row unchecked.
     */
    public int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's g_native_ads frame receives a native banner from MyApplication before the
        // settings are filled in.
        View view = inflater.inflate(R.layout.fragment_recording_setting_2, container, false);
        FrameLayout g_native_ads=(FrameLayout) view.findViewById(R.id.g_native_ads);
        MyApplication.loadNativeBanner(getActivity(), g_native_ads);

        // activity must be set here, before the preference reads below, because they all go
        // through it.
        activity=(MainActivity)getActivity();
         // All four arrays must be loaded before the text views below index into them.
         bitrateOptions = getActivity().getResources().getStringArray(R.array.bitrate);
        countdownOptions = getActivity().getResources().getStringArray(R.array.countdown);
       fpsOptions = getActivity().getResources().getStringArray(R.array.fps);
        resolutionOptions = getActivity().getResources().getStringArray(R.array.resolution);

        this.floatingControlCheckBox = (CheckBox) view.findViewById(R.id.floatControlCb);
         this.bitrateLayout = (RelativeLayout) view.findViewById(R.id.bitrateLayout);
        this.countdownLayout = (RelativeLayout) view.findViewById(R.id.countDownLayout);
        this.resolutionLayout = (RelativeLayout) view.findViewById(R.id.resolutionLayout);

        // The four image buttons come from the ids shareBtn, backBtn, helpBtn and settingsBtn;
        // each field gets the listener for the setting it is named after.
        this.countdownButton = view.findViewById(R.id.shareBtn);
        this.bitrateButton = view.findViewById(R.id.backBtn);
        this.fpsButton = view.findViewById(R.id.helpBtn);
        this.resolutionButton = view.findViewById(R.id.settingsBtn);

        countdownText=(TextView)view.findViewById(R.id.countDownTV);
        Log.d("SettingFragment", "Test onCreateViewFragments.."+activity.preferences.sharedPreferences.getInt("count_down_timing_position_key_pref", -1));
        // stored option positions are 1-based
        countdownText.setText(countdownOptions[(activity.preferences.sharedPreferences.getInt("count_down_timing_position_key_pref", -1))-1]+"s");
        System.out.println("RecordingSettingActivity.onCreate..."+activity.preferences.sharedPreferences.getInt("recording_bitrate_position_key_pref", -1));


        bitrateText=(TextView)view.findViewById(R.id.bitrateText);
        // Bitrate, fps and resolution use the same position-minus-one lookup, without a suffix.
        bitrateText.setText(bitrateOptions[(activity.preferences.sharedPreferences.getInt("recording_bitrate_position_key_pref", -1))-1]);


        fpsLayout=(RelativeLayout)view.findViewById(R.id.fpsLayout);
        fpsText=(TextView)view.findViewById(R.id.fpsText);
        resolutionText=(TextView)view.findViewById(R.id.resolutionText);
        fpsText.setText(""+fpsOptions[(activity.preferences.sharedPreferences.getInt("frame_per_second_position_key_pref", -1))-1]);
        resolutionText.setText(""+resolutionOptions[(activity.preferences.sharedPreferences.getInt("recording_resolution_position_key_pref", -1))-1]);

        screenOffSwitch = (Switch)view.findViewById(R.id.screenOffSwitch);
        // Boolean keys set the initial states: screen-off and WhatsApp default to off, and
        // floating control defaults to on.
        screenOffSwitch.setChecked(activity.preferences.getBoolean("recording_screen_off_key_pref", false));
        whatsappSwitch = (Switch)view.findViewById(R.id.whatsappSwitch);
        whatsappSwitch.setChecked(activity.preferences.getBoolean("whatsapp_call_recording_key_pref", false));
        this.floatingControlCheckBox.setChecked(activity.preferences.getBoolean("floating_control_key_pref", true));
        // Every listener receives this fragment so it can reach its fields and dialog methods.
        // Each image button and its surrounding row get separate listener classes.
        this.floatingControlCheckBox.setOnClickListener(new FloatingControlToggleListener(this));
        this.countdownButton.setOnClickListener(new CountdownClickListener(this));
        this.bitrateButton.setOnClickListener(new BitrateClickListener(this));
        this.fpsButton.setOnClickListener(new FpsClickListener(this));
        this.resolutionButton.setOnClickListener(new ResolutionClickListener(this));
        this.bitrateLayout.setOnClickListener(new BitrateButtonClickListener(this));
        this.fpsLayout.setOnClickListener(new FpsButtonClickListener(this));
        this.countdownLayout.setOnClickListener(new CountdownButtonClickListener(this));
        this.resolutionLayout.setOnClickListener(new ResolutionButtonClickListener(this));
        this.screenOffSwitch.setOnCheckedChangeListener(new ScreenOffCheckListener(this));

        // Any views already inside recordingBanner are removed; the null check skips a layout
        // without that id.
        LinearLayout recordingBanner= (LinearLayout) view.findViewById(R.id.recordingBanner);
         if (recordingBanner != null) {
            if (recordingBanner.getChildCount()>0) {
                recordingBanner.removeAllViews();

            }
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so notification access revoked in system settings is
        // noticed. getEnabledListenerPackages lists the packages that hold that access.
        Context context = getActivity();
        String packageName = context.getPackageName();

        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        Log.d("SettingFragment", "Test hasNotificationAccess..."+packageNames+"  "+packageName+"  "+packageNames.contains(packageName));
        // without notification access call recording cannot stay enabled
        if ( !packageNames.contains(packageName) ) {
            // The preference is cleared as well as the switch, so the stored value matches what
            // the screen shows.
            activity.preferences.putBoolean("whatsapp_call_recording_key_pref", false);
            whatsappSwitch.setChecked(false);
        }
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Keeps the row's label view in the row's tag so a reused row skips its lookup; the
     * constructor argument is ignored.
     */
    private class OptionViewHolder {
        public TextView label;

        public OptionViewHolder(FloatingControlToggleListener floatingControlToggleListener) {
        }
    }

    /**
     * Adapter for the option dialog: one radio_list row per item, labelled with the item's text.
     * The radio is checked only on row selectedPosition-1.
     */
    class OptionAdapter extends ArrayAdapter<String> {
        public List<String> items;
        public LayoutInflater inflater;

        public OptionAdapter(Context activity, int resourceId, List<String> list) {
            super(activity, resourceId, list);
            this.items = list;
            this.inflater = LayoutInflater.from(activity);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            OptionViewHolder holder;

            // A row is inflated only when no recycled view is offered; its holder is kept in the
            // tag. The radio is set for every row shown, reused rows included.
            if (view == null) {
                holder = new OptionViewHolder((FloatingControlToggleListener) null);
                view = inflater.inflate(R.layout.radio_list, null);
                holder.label = (TextView) view.findViewById(R.id.label_radio);

                view.setTag(holder);

            } else {
                holder = (OptionViewHolder) view.getTag();
            }
            RadioButton radioButton = (RadioButton)view.findViewById(R.id.radio_Button);
            // Example: selectedPosition 2 checks row 1, the second option. The radio view is
            // looked up on every call.
            if(selectedPosition-1==position) {
                radioButton.setChecked(true);
            }
           else{
                radioButton.setChecked(false);
            }

            holder.label.setText(this.items.get(position).toString());
            return view;

        }

    }
    /**
     * Builds and shows a radio-list dialog for items; the Cancel button gets a
     * SettingsEmptyDialogListener. The item click listener gets the adapter, type, message, items
     * and dialog, and the dismiss listener gets type and items, so one method serves all four
     * settings. Callers set selectedPosition first.
     */
    public final void showOptionDialog(ArrayList<String> items, String title, String type, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = this.getLayoutInflater().inflate(R.layout.dialog_radio_list, null);

        builder.setNegativeButton("Cancel", new SettingsEmptyDialogListener(this));

        builder.setView(v);
        ListView listView = (ListView) v.findViewById(R.id.list);
        // The dialog is created before the click listener is made, because the listener is handed
        // this dialog instance.
        final AlertDialog dialog = builder.create();

        dialog.setTitle(" " + title);
        OptionAdapter optionAdapter = new OptionAdapter(getActivity(), R.layout.radio_list, items);
        listView.setAdapter(optionAdapter);
        listView.setOnItemClickListener(new SettingsOptionClickListener(this, optionAdapter, type, message, items, dialog));
        dialog.show();
        // Set after show(); it still runs when this dialog is dismissed later.
        dialog.setOnDismissListener(new SettingsDismissTextUpdater(this, type, items));
        builder.setOnDismissListener(new SettingsDismissTextRefresher(this, type, items));

    }
    /**
     * Each show*Dialog loads its stored position into selectedPosition, then opens the shared
     * dialog with a new ArrayList copy of its option array and its own type string: bitrate,
     * countdown, FPS or resolution.
     */
    public void showBitrateDialog() {


        String title = getActivity().getResources().getString(R.string.bitrate_title);
        // Read on each open, so the check mark follows the latest stored value.
        selectedPosition=activity.preferences.sharedPreferences.getInt("recording_bitrate_position_key_pref", -1);
        showOptionDialog(new ArrayList<String>(Arrays.asList(bitrateOptions)), title, "bitrate", "Your Recording Bitrate :");
    }

    public void showCountdownDialog() {

        String title = getActivity().getResources().getString(R.string.countdown_title);
        selectedPosition=activity.preferences.sharedPreferences.getInt("count_down_timing_position_key_pref", -1);
        showOptionDialog(new ArrayList<String>(Arrays.asList(countdownOptions)), title, "countdown", "Your Recording Countdown :");

    }

    public void showFpsDialog() {

        String title = getActivity().getResources().getString(R.string.fps_title);
        selectedPosition=activity.preferences.sharedPreferences.getInt("frame_per_second_position_key_pref", -1);
        showOptionDialog(new ArrayList<String>(Arrays.asList(fpsOptions)), title, "FPS", "Your Recording FPS :");

    }


    public void showResolutionDialog() {

        String title = getActivity().getResources().getString(R.string.resolution_title);
        selectedPosition=activity.preferences.sharedPreferences.getInt("recording_resolution_position_key_pref", -1);
        showOptionDialog(new ArrayList<String>(Arrays.asList(resolutionOptions)), title, "resolution", "Your Recording Resolution :");

    }

}
