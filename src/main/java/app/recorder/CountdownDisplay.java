/*
 * Holds the state that CountdownTask reads on each tick: the number left, the views to show it in,
 * and a one-second fade from opaque to clear.
 */
package app.recorder;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public class CountdownDisplay {

  public int remaining;
  public CountdownListener listener;
  public final Runnable tickTask = new CountdownTask(this);
  public Handler handler;
  public TextView textView;
  public int initialCount;
  public View view;
  public Context context;
  public Animation fadeAnimation;

  public CountdownDisplay(TextView textView, View view,Context context, int initialCount) {
    // Handler() binds to the constructing thread's looper, so that thread needs one.
    this.handler = new Handler();
    this.textView = textView;
    this.initialCount = initialCount;
    this.view = view;
    this.context = context;
    fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
    fadeAnimation.setDuration(1000);
  }

  public interface CountdownListener {
  }
}
