/*
 * Animator update listener that moves a TabIndicatorView's text and icon colours from start to end
 * values as the animation runs. It schedules a redraw on the next animation frame only when a
 * colour changed.
 */
package ui.tabs;

import com.google.android.material.animation.AnimationUtils;
import androidx.core.view.ViewCompat;

import android.animation.ValueAnimator;

public class TabColorAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final TabIndicatorView tab;
    public final int endColor, startColor;
    public final int endIndicator, startIndicator;

    public TabColorAnimator(TabIndicatorView tab, int startColor, int endColor,
                     int startIndicator, int endIndicator) {
        this.tab = tab;
        this.startColor = startColor;
        this.endColor = endColor;
        this.startIndicator = startIndicator;
        this.endIndicator = endIndicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float ratio = animator.getAnimatedFraction();
        // lerp gives start + round(fraction × (end − start)) on the raw int; for example, 0 to 100
        // at fraction 0.25 gives 25.
        int newTextColor = AnimationUtils.lerp(this.startColor, this.endColor, ratio);
        int newIconColor = AnimationUtils.lerp(this.startIndicator, this.endIndicator, ratio);
        // Skipping unchanged frames avoids needless redraws once both values settle.
        if (newTextColor != tab.textColor || newIconColor != tab.iconColor) {
            tab.textColor = newTextColor;
            tab.iconColor = newIconColor;
            ViewCompat.postInvalidateOnAnimation(tab);
        }
    }
}
