/*
 * Plays one saved recording full screen and lets the user step through the other recordings.
 * onCreate reads the "video" path extra and the RecordingInfo list saved in AppPreferences under
 * "video_player_key_pref". It keeps only entries with a file, finds the requested path in that
 * list and starts playback through playUri. onPrevious and onNext move the static currentIndex and
 * update currentFile, currentInfo and currentUri together from the same entry. The menu actions
 * and onEdit work on those current fields.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording.activity;

import utils.FileUtils;

import callbacks.PlayerControlListener;

import app.recorder.RecordingInfo;

import prefs.AppPreferences;

import app.dialogs.FileInfoDialog;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;

public class VideoActivity extends BaseActivity implements PlayerControlListener {
    /**
     * Static, so the value is shared by all instances. onCreate sets it to the path's place in the
     * list, or to 0 when the path is not in the list.
     */
    public static int currentIndex;
    /**
     * Created in onCreate before the empty-list return, so it is already set when onDestroy clears
     * it.
     */
    public ArrayList<String> playedPaths;
    /**
     * Only entries whose file is non-null, in their saved order; currentIndex indexes this list.
     */
    public ArrayList<RecordingInfo> recordings;
    public File currentFile;
    /**
     * onCreate sets a file: URI, but onPrevious and onNext parse the bare path, which leaves the
     * URI with no scheme.
     */
    public Uri currentUri;
    public RecordingInfo currentInfo;
    public FullscreenVideoLayout videoLayout;

    @Override
    public void onPrevious() {
        // With three entries, index 0 gives the toast, and index 2 steps back to 1.
        if (currentIndex > 0) {
            videoLayout.stopPlayback();
            currentIndex = currentIndex - 1;
            // File, info and URI all come from the same entry, so details, share and edit stay in
            // step with what plays.
            currentFile = recordings.get(currentIndex).file;
            currentInfo = recordings.get(currentIndex);
            currentUri = Uri.parse(recordings.get(currentIndex).file.getPath());
            // The layout gets the zero-based index and the list size.
            videoLayout.setPosition(currentIndex,recordings.size());
            playUri(currentUri);
        } else {
            Toast.makeText(this, "NO more previous file", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNext() {
        // With three entries the last index is 2, and 2 < 2 is false, so index 2 gives the toast.
        if (currentIndex < recordings.size() - 1) {
            videoLayout.stopPlayback();
            currentIndex = currentIndex + 1;
            currentFile = recordings.get(currentIndex).file;
            currentInfo = recordings.get(currentIndex);
            currentUri = Uri.parse(recordings.get(currentIndex).file.getPath());
            videoLayout.setPosition(currentIndex,recordings.size());
            playUri(currentUri);
        } else {
            Toast.makeText(this, "NO more next file", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_video_player);

        // The intent must carry this extra, because new File(null) throws a NullPointerException.
        String fileLoc = getIntent().getStringExtra("video");
        currentFile = new File(fileLoc);
        ArrayList<RecordingInfo> recordingList = AppPreferences.getList(this, "video_player_key_pref", RecordingInfo.class);
        System.out.println("checking which position.." + recordingList.size() + "  " + fileLoc);
        recordings = new ArrayList<>();
        for (RecordingInfo rfl : recordingList) {
            System.out.println("checking which position111.." + rfl);
            // Entries with a null file are dropped, so the later file.getPath() calls never meet a
            // null.
            if (rfl.file != null)
                recordings.add(rfl);
        }

        System.out.println("checking which position111.." + recordings.size());
        // The index is reset here because the static value can still hold an earlier instance's
        // index. If no entry matches, index 0 is used, while currentFile stays the requested path.
        currentIndex = 0;
        for (int i = 0; i <= recordings.size() - 1; i++) {
            // The match ignores case, so "/Movies/A.mp4" matches "/movies/a.mp4".
            if (recordings.get(i).file.getPath().equalsIgnoreCase(fileLoc)) {
                currentIndex = i;
                break;
            }
        }
        currentInfo = recordings.isEmpty() ? null : recordings.get(currentIndex);

        System.out.println("checking which position222.." + currentIndex);


        // Playback starts from the requested path itself, not from the matched list entry.
        currentUri = Uri.fromFile(currentFile);
        if (null == playedPaths)
            playedPaths = new ArrayList<>();
        // An empty list has nothing to show or step through, so the player closes.
        if (recordings.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.image_error_string), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (String.valueOf(currentUri).equalsIgnoreCase("0")) {
            finish();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // An empty name leaves the title from the layout.
        if (currentFile.getName() != null && currentFile.getName().length() > 0)
            toolbar.setTitle(currentFile.getName());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        FileUtils.styleToolbar(toolbar, this);
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);


        this.videoLayout = (FullscreenVideoLayout) this.findViewById(R.id.videoview);
        this.videoLayout.setActivity(this, this);
        videoLayout.setPosition(currentIndex,recordings.size());
        playUri(currentUri);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_refresh_media) {
            // Each menu action pauses playback before it runs.
            this.pauseIfPlaying();
            FileUtils.scanFile(this, currentFile);
            return true;
        } else if (id == R.id.action_details) {
            this.pauseIfPlaying();
            FileInfoDialog fileInfoDialog = new FileInfoDialog(this, "Video Details", currentInfo);
            fileInfoDialog.show();
            return true;
        } else if (id == R.id.action_share) {
            this.pauseIfPlaying();
            FileUtils.shareFile(this, currentFile);
            return true;
        }

        // Any other item id goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public final void pauseIfPlaying() {
        if (this.videoLayout.isPlaying()) {
            this.videoLayout.pause();
        }
    }


    /**
     * An IOException is logged and shown as a toast; the activity stays open without playing.
     */
    public final void playUri(Uri uri) {
        try {
            Log.d("VideoActivity", "Test onUriPlayingMode.." + uri);
            this.videoLayout.setVideoURI(uri);
            // Autoplay is turned on only after setVideoURI returns; if that call throws, autoplay
            // is not set.
            this.videoLayout.setShouldAutoplay(true);
        } catch (IOException e) {
            Log.d("VideoActivity", "Hello onCreate catch " + e.getMessage());
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.image_error_string), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_video_activity, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.playedPaths.clear();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.recreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("on resume video player");
    }

    @Override
    public void onEdit() {
        // Passes currentUri as text: a file: URI after onCreate, or a bare path after onPrevious
        // or onNext. Playback stops and this activity finishes before the editor takes over.
        Intent intent = new Intent(VideoActivity.this, EditVideoActivity.class);
        intent.putExtra("edit_video", currentUri.toString());
        videoLayout.stopPlayback();
        startActivity(intent);
        finish();
    }

}
