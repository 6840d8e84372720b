/*
 * Shows one image file named by a URI extra, titling the toolbar with its file name and loading it
 * through Picasso without the memory cache. Tapping the image hands a FileProvider content URI
 * with a read grant to an external viewer, and the menu calls FileUtils.shareFile, opens
 * FileInfoDialog or calls FileUtils.setAsHomeScreen. The share, delete and edit buttons only play
 * a shared click animation whose listener receives a tag naming the button.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording.activity;

import utils.FileUtils;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.dialogs.FileInfoDialog;
import app.recorder.RecordingInfo;
import app.ui.listeners.DisplayImageAnimationListener;

import prefs.AppPreferences;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import java.io.File;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;

public class DisplayImageActivity extends BaseActivity implements View.OnClickListener {

    public ImageView imageView;

    public File imageFile;

    public String imagePath;

    public Uri imageUri;

    public RelativeLayout shareButton;

    public RelativeLayout editButton;

    public RelativeLayout deleteButton;

    public Animation clickAnimation;

    /**
     * Details shown by the menu's details item; taken from stored preferences, not read from
     * imageFile.
     */
    public RecordingInfo imageInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_image);
        // The extra is expected to hold a file URI; only its path part is used, to build
        // imageFile.
        imageUri = Uri.parse(getIntent().getStringExtra("edit_image_uri_for_croping"));
        imageFile = new File(imageUri.getPath());
        String name = imageFile.getName();
        Log.d("EditImageActivity", "screenShot overwritte111.." + imagePath);
        // Taken from the first entry of the list stored under video_player_key_pref, so that list
        // must hold at least one entry when this screen opens.
        imageInfo = AppPreferences.getList(this, "video_player_key_pref", RecordingInfo.class).get(0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_for_activity_screenshot);
        // An empty name leaves the toolbar's default title in place.
        if (name != null && name.length() > 0)
            toolbar.setTitle(name);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        FileUtils.styleToolbar(toolbar, this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        imageView = (ImageView) findViewById(R.id.ImagePreview_screenshot);
        imageView.setOnClickListener(this);
        shareButton = (RelativeLayout) findViewById(R.id.rl_share_id);
        shareButton.setOnClickListener(this);
        deleteButton = (RelativeLayout) findViewById(R.id.rl_delete_id);
        deleteButton.setOnClickListener(this);
        editButton = (RelativeLayout) findViewById(R.id.rl_edit_id);
        editButton.setOnClickListener(this);
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.click_animation);
        RequestCreator request = Picasso.with(this).load(Uri.fromFile(imageFile));
        // NO_CACHE skips both reading and writing Picasso's memory cache, so a file rewritten
        // under the same path shows its current pixels rather than an earlier decoded copy.
        request.memoryPolicy(MemoryPolicy.NO_CACHE);
        request.into(imageView, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar's up arrow, enabled in onCreate, just closes this screen.
        if (i == android.R.id.home) {
            finish();
            return true;
        } else if (i == R.id.menu_image_overflow_share) {
            FileUtils.shareFile(this, imageFile);
            return true;
        } else if (i == R.id.menu_image_overflow_details) {
            new FileInfoDialog(this, "Image Details", imageInfo).show();
            return true;
        } else if (i == R.id.menu_image_overflow_setashome) {
            FileUtils.setAsHomeScreen(this, imageFile);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The one Animation object is shared by all three buttons, so each call replaces its listener;
     * the listener set by the latest click is the one that gets the animation's callbacks, with
     * that click's tag.
     */
    public final void startClickAnimation(Animation clickAnimation, String tag, View view) {
        view.startAnimation(clickAnimation);
        clickAnimation.setAnimationListener(new DisplayImageAnimationListener(this, tag));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ImagePreview_screenshot:
                // getUriForFile needs a FileProvider declared with this authority whose configured
                // paths cover imageFile, otherwise it throws IllegalArgumentException; the read
                // grant lets the viewing app open the content URI.
                String AUTHORITY = getPackageName()
                        + ".provider";
                Intent previewIntent = new Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .setType("image/*")
                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .setData(
                                FileProvider.getUriForFile(
                                        this,
                                        AUTHORITY,
                                        imageFile));
                startActivity(previewIntent);
                break;
            case R.id.rl_share_id:
                startClickAnimation(clickAnimation, "share", v);
                break;
            case R.id.rl_delete_id:
                startClickAnimation(clickAnimation, "delete", v);
                break;
            case R.id.rl_edit_id:
                startClickAnimation(clickAnimation, "edit", v);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items from image_editor are handled in onOptionsItemSelected; returning true displays
        // the menu.
        getMenuInflater().inflate(R.menu.image_editor, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
