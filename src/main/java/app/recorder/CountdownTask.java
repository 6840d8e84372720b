/*
 * Each run is one countdown tick: it shows and fades the number, shows a toast, and counts down;
 * past zero it hides the text.
 */
package app.recorder;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class CountdownTask implements Runnable {

  public final CountdownDisplay display;

  public CountdownTask(CountdownDisplay display) {
    this.display = display;
  }

  @Override
  public void run() {
    // With remaining at 2, runs show 2, 1 and 0, and the fourth run hides the text.
    if (display.remaining >= 0) {
      display.textView.setText("" + display.remaining);
      display.textView.startAnimation(display.fadeAnimation);
      Toast toast = new Toast(display.context);
      toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
      toast.setView(display.view);
      toast.show();
      display.remaining--;
    } else {
      display.textView.setVisibility(View.GONE);
      // The listener is cast to RecorderService, so any other listener type throws
      // ClassCastException.
      if (display.listener != null) {
        ((RecorderService) display.listener).onFinish();
      }
    }
  }
}
