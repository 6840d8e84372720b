// Stand-in for the player view of com.github.rtoshiro:fullscreenvideoview, with the app's previous / next / edit controls.
package com.github.rtoshiro.view.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.io.IOException;

import callbacks.PlayerControlListener;

/**
 * Plays one video through the platform MediaPlayer on a SurfaceView, with a bar of previous,
 * play-pause, next and edit buttons at the bottom.
 */
public class FullscreenVideoLayout extends FrameLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnClickListener {
    private final SurfaceView surfaceView;
    private final ImageButton previousButton;
    private final ImageButton playPauseButton;
    private final ImageButton nextButton;
    private final ImageButton editButton;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private PlayerControlListener callbacks;
    private boolean prepared;
    private boolean shouldAutoplay;

    public FullscreenVideoLayout(Context context) {
        this(context, null);
    }

    public FullscreenVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        previousButton = addButton(bar, android.R.drawable.ic_media_previous, "Previous");
        playPauseButton = addButton(bar, android.R.drawable.ic_media_play, "Play");
        nextButton = addButton(bar, android.R.drawable.ic_media_next, "Next");
        editButton = addButton(bar, android.R.drawable.ic_menu_edit, "Edit");
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private ImageButton addButton(LinearLayout bar, int icon, String description) {
        ImageButton button = new ImageButton(getContext());
        button.setContentDescription(description);
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(this);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** The activity hosting the player and the receiver of previous / next / edit. */
    public void setActivity(Activity activity, PlayerControlListener callbacks) {
        // The activity argument is ignored in this stub. The library's setActivity(Activity) keeps
        // the activity so it can switch to full screen. The library's control bar has a seek bar,
        // elapsed and total time, and a full-screen button; this stub draws none of these.
        this.callbacks = callbacks;
    }

    /** Previous is enabled past the first item, next before the last one. */
    public void setPosition(int index, int count) {
        previousButton.setEnabled(index > 0);
        nextButton.setEnabled(index < count - 1);
        previousButton.setAlpha(previousButton.isEnabled() ? 1f : 0.4f);
        nextButton.setAlpha(nextButton.isEnabled() ? 1f : 0.4f);
    }

    public void setVideoURI(Uri uri) throws IOException {
        stopPlayback();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setDataSource(getContext(), uri);
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.prepareAsync();
    }

    public void setShouldAutoplay(boolean shouldAutoplay) {
        this.shouldAutoplay = shouldAutoplay;
        if (prepared && shouldAutoplay && !isPlaying()) {
            start();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
            playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /** Stops and releases the player (before another video is set, or the file is edited). */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        if (videoWidth > 0 && videoHeight > 0 && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(getWidth() / (float) videoWidth, getHeight() / (float) videoHeight);
            surfaceView.setLayoutParams(new LayoutParams((int) (videoWidth * scale), (int) (videoHeight * scale), Gravity.CENTER));
        }
        if (shouldAutoplay) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    public void onClick(View v) {
        if (v == playPauseButton) {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        } else if (callbacks == null) {
            return;
        } else if (v == previousButton) {
            callbacks.onPrevious();
        } else if (v == nextButton) {
            callbacks.onNext();
        } else if (v == editButton) {
            callbacks.onEdit();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlayback();
        super.onDetachedFromWindow();
    }
}
