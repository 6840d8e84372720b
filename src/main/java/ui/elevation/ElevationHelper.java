/*
 * Sets view elevation through state list animators, either inflated from the stateListAnimator
 * attribute or built in code from the enabled and lift states, and can make shadows follow the
 * view's bounds.
 */
package ui.elevation;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;

public class ElevationHelper {
  /**
   * Index 0 in the styled array is this one attribute.
   */
  public static final int[] STATE_LIST_ANIMATOR_ATTRS = new int[] { android.R.attr.stateListAnimator };

  public static void loadStateListAnimator (View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    Context context = view.getContext();
    TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, STATE_LIST_ANIMATOR_ATTRS, defStyleAttr, defStyleRes);
    try {
      // Without the attribute the view keeps its current animator.
      if (a.hasValue(0)) {
        StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(context, a.getResourceId(0, 0));
        view.setStateListAnimator(stateListAnimator);
      }
    } finally {
      a.recycle();
    }
  }

  public static void applyElevation (View view, float elevation) {
    final int duration = view.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
    StateListAnimator stateListAnimator = new StateListAnimator();
    // No elevation while the view is liftable but not lifted
    stateListAnimator.addState(new int[] { android.R.attr.enabled, R.attr.state_liftable, -R.attr.state_lifted}, ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(duration));
    // The first matching state wins, so an enabled, liftable and lifted view fails the entry above
    // and animates here to the given elevation.
    stateListAnimator.addState(new int[] { android.R.attr.enabled }, ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(duration));
    // An empty set matches every state, so a disabled view drops to 0 at once.
    stateListAnimator.addState(new int[] {}, ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(0));
    view.setStateListAnimator(stateListAnimator);
  }

  public static void applyBoundsOutline (View view) {
    // The outline is the view's full rectangle, so the shadow follows its bounds.
    view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
  }


}
