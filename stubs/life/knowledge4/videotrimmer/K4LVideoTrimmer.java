// Stand-in for the trimmer view of the K4LVideoTrimmer library: start / end handles over the duration, save and cancel.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultFragmenterImpl;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

/**
 * Two SeekBars (start, end, in milliseconds) over the video's duration, the selected range as text,
 * and Cancel / Save. Save cuts the MP4 with isoparser on a background thread into a new
 * "MP4_<time>_<n>.mp4" in the destination folder; the cut starts at the sync sample at or before the
 * chosen start, so the result begins with a key frame.
 */
public class K4LVideoTrimmer extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private final TextView rangeText;
    private final SeekBar startBar;
    private final SeekBar endBar;
    private OnTrimVideoListener listener;
    private Uri videoUri;
    private String destinationPath;
    private int maxDurationMs = Integer.MAX_VALUE;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    /**
     * Builds its whole UI in code as a range label, two plain SeekBars and two buttons, with no
     * video preview or thumbnail timeline, whereas the library's view inflates a layout that plays
     * the video in a VideoView above a timeline of frames.
     */
    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rangeText = new TextView(context);
        addView(rangeText);
        startBar = new SeekBar(context);
        startBar.setOnSeekBarChangeListener(this);
        addView(startBar);
        endBar = new SeekBar(context);
        endBar.setOnSeekBarChangeListener(this);
        addView(endBar);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancelAction();
                }
            }
        });
        buttons.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button save = new Button(context);
        save.setText("Save");
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        buttons.addView(save, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons);
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(getContext(), uri);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        int durationMs = duration == null ? 0 : (int) Long.parseLong(duration);
        startBar.setMax(durationMs);
        endBar.setMax(durationMs);
        startBar.setProgress(0);
        endBar.setProgress(Math.min(durationMs, maxDurationMs));
        showRange();
    }

    /** The longest range that can be selected, in seconds. */
    public void setMaxDuration(int seconds) {
        maxDurationMs = (int) Math.min(Integer.MAX_VALUE, seconds * 1000L);
        if (endBar.getProgress() - startBar.getProgress() > maxDurationMs) {
            endBar.setProgress(startBar.getProgress() + maxDurationMs);
        }
    }

    /** The folder the trimmed file is written to. */
    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    /** Keeps start <= end and the range within the maximum duration. */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == startBar && endBar.getProgress() < progress) {
            endBar.setProgress(progress);
        } else if (seekBar == endBar && startBar.getProgress() > progress) {
            startBar.setProgress(progress);
        }
        if (endBar.getProgress() - startBar.getProgress() > maxDurationMs) {
            if (seekBar == startBar) {
                endBar.setProgress(progress + maxDurationMs);
            } else {
                startBar.setProgress(progress - maxDurationMs);
            }
        }
        showRange();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void showRange() {
        rangeText.setText(format(startBar.getProgress()) + " - " + format(endBar.getProgress()));
    }

    private static String format(int ms) {
        return String.format(Locale.US, "%02d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10);
    }

    private void save() {
        final File source = new File(videoUri.getPath());
        final File target;
        try {
            target = File.createTempFile("MP4_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_", ".mp4", new File(destinationPath));
        } catch (IOException e) {
            Toast.makeText(getContext(), "Trimming failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        final long startMs = startBar.getProgress();
        final long endMs = endBar.getProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    trim(source, target, startMs, endMs);
                    if (listener != null) {
                        listener.getResult(Uri.parse(target.getPath()));
                    }
                } catch (final Exception e) {
                    target.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "Trimming failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }, "K4LVideoTrimmer").start();
    }

    /** Writes the samples of every track from startMs (moved back to a sync sample) to endMs. */
    public static void trim(File source, File target, long startMs, long endMs) throws IOException {
        Movie movie = MovieCreator.build(source.getAbsolutePath());
        double start = startMs / 1000.0;
        double end = endMs / 1000.0;
        for (Track track : movie.getTracks()) {
            long[] syncSamples = track.getSyncSamples();
            if (syncSamples != null && syncSamples.length > 0) {
                double[] times = sampleTimes(track);
                double syncStart = 0;
                for (long sample : syncSamples) {
                    if (times[(int) sample - 1] <= start) {
                        syncStart = times[(int) sample - 1];
                    }
                }
                start = syncStart;
                break;
            }
        }
        Movie trimmed = new Movie();
        trimmed.setMatrix(movie.getMatrix());
        for (Track track : movie.getTracks()) {
            double[] times = sampleTimes(track);
            int from = 0;
            int to = 0;
            for (int i = 0; i < times.length; i++) {
                if (times[i] < start) {
                    from = i + 1;
                }
                if (times[i] < end) {
                    to = i + 1;
                }
            }
            trimmed.addTrack(new CroppedTrack(track, from, Math.max(from, to)));
        }
        try {
            DefaultMp4Builder builder = new DefaultMp4Builder();
            // The default BetterFragmenter leaves a video track shorter than its 2 s unchunked (no samples written).
            builder.setFragmenter(new DefaultFragmenterImpl(2));
            Container container = builder.build(trimmed);
            try (FileOutputStream out = new FileOutputStream(target)) {
                container.writeContainer(out.getChannel());
            }
        } finally {
            for (Track track : movie.getTracks()) {
                track.close();
            }
        }
    }

    /** The start time in seconds of each sample of the track. */
    private static double[] sampleTimes(Track track) {
        long[] durations = track.getSampleDurations();
        double timescale = track.getTrackMetaData().getTimescale();
        double[] times = new double[durations.length];
        long elapsed = 0;
        for (int i = 0; i < durations.length; i++) {
            times[i] = elapsed / timescale;
            elapsed += durations[i];
        }
        return times;
    }
}
