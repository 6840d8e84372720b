/*
 * Builds tint lists from a base ColorStateList. getStateColor looks up the base color for one
 * state set and, on Lollipop or later, doubles its alpha. createTintList calls it once per entry:
 * on Lollipop or later the result has only a selected entry and a catch-all, while older versions
 * list pressed, hovered and focused combinations with and without selected. The state arrays are
 * shared public constants.
 */
package app.color;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public class ColorStates {

  public static final boolean LOLLIPOP_OR_LATER =
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

  public static final int[] PRESSED_STATE = new int[] {android.R.attr.state_pressed};

  public static final int[] HOVERED_FOCUSED_STATE =
      new int[] {android.R.attr.state_hovered, android.R.attr.state_focused};

  public static final int[] FOCUSED_STATE = new int[] {android.R.attr.state_focused};

  public static final int[] HOVERED_STATE = new int[] {android.R.attr.state_hovered};

  public static final int[] SELECTED_PRESSED_STATE =
      new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};

  public static final int[] SELECTED_HOVERED_FOCUSED_STATE =
      new int[] {
        android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused
      };

  public static final int[] SELECTED_FOCUSED_STATE =
      new int[] {android.R.attr.state_selected, android.R.attr.state_focused};

  public static final int[] SELECTED_HOVERED_STATE =
      new int[] {android.R.attr.state_selected, android.R.attr.state_hovered};

  public static final int[] SELECTED_STATE = new int[] {android.R.attr.state_selected};

  public static int getStateColor(ColorStateList stateList, int[] attrs) {
    // Starts at 0, so a null list yields fully transparent black, which the alpha step keeps at 0.
    int c = 0;
    if (stateList != null) {
      final int defaultColor = stateList.getDefaultColor();
      c = stateList.getColorForState(attrs, defaultColor);
    }
    // For example, alpha 96 becomes 192, and 200 would become 400, so it is capped at 255.
    if (LOLLIPOP_OR_LATER) {
      // Double the alpha on newer platforms, capped at fully opaque
      final int alpha = Math.min(Color.alpha(c) * 2, 255);
      c = ColorUtils.setAlphaComponent(c, alpha);
    }
    return c;
  }

  public static ColorStateList createTintList(ColorStateList base) {
    final ColorStateList tintList;
    if (LOLLIPOP_OR_LATER) {
      // ColorStateList takes the first entry whose state set matches, and StateSet.NOTHING matches
      // every state, so it must stay last as the fallback; here any view that is not selected gets
      // the base's pressed color.
      final int[][] states =
          new int[][] {
            SELECTED_STATE,
            StateSet.NOTHING,
          };

      tintList =
          new ColorStateList(
              states,
              new int[] {
                getStateColor(base, SELECTED_PRESSED_STATE), getStateColor(base, PRESSED_STATE),
              });
    } else {
      // Specific sets come before their subsets, for example SELECTED_PRESSED before SELECTED, or
      // the shorter set would match first and hide them.
      final int[][] states =
          new int[][] {
            SELECTED_PRESSED_STATE,
            SELECTED_HOVERED_FOCUSED_STATE,
            SELECTED_FOCUSED_STATE,
            SELECTED_HOVERED_STATE,
            SELECTED_STATE,
            PRESSED_STATE,
            HOVERED_FOCUSED_STATE,
            FOCUSED_STATE,
            HOVERED_STATE,
            StateSet.NOTHING,
          };
      // The plain selected entry and the default entry are 0, so those states get no tint.
      tintList =
          new ColorStateList(
              states,
              new int[] {
                getStateColor(base, SELECTED_PRESSED_STATE),
                getStateColor(base, SELECTED_HOVERED_FOCUSED_STATE),
                getStateColor(base, SELECTED_FOCUSED_STATE),
                getStateColor(base, SELECTED_HOVERED_STATE),
                0,
                getStateColor(base, PRESSED_STATE),
                getStateColor(base, HOVERED_FOCUSED_STATE),
                getStateColor(base, FOCUSED_STATE),
                getStateColor(base, HOVERED_STATE),
                0,
              });
    }

    return tintList;
  }
}
