package ui.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Stores the target position and resets the offset once the tab animation ends.
 */
public class TabFadeListener extends AnimatorListenerAdapter {
    public final TabIndicatorView tab;
    public final int targetPosition;

    public TabFadeListener(TabIndicatorView tab, int targetPosition) {
        this.tab = tab;
        this.targetPosition = targetPosition;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Both fields are set once, when the animation ends or is cancelled, never on intermediate
        // frames.
        tab.selectedPosition = targetPosition;
        tab.selectionOffset = 0;
    }

}
