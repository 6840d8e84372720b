package ui.tabs;

import animation.Interpolation;
import widget.FloatingControlClickListener1;

import android.animation.ValueAnimator;

import com.google.android.material.tabs.TabLayout;

public class TabColorAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final TabLayout.e_2 tab;
    public final int endColor, startColor;
    public final int endIndicator, startIndicator;

    public TabColorAnimator(TabLayout.e_2 tab, int startColor, int endColor,
                     int startIndicator, int endIndicator) {
        this.tab = tab;
        this.startColor = startColor;
        this.endColor = endColor;
        this.startIndicator = startIndicator;
        this.endIndicator = endIndicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Uses the animated fraction as the blend ratio, so the animator's own value range is
        // ignored.
        float ratio = animator.getAnimatedFraction();
        final TabLayout.e_2 tabView = this.tab;
        int newTextColor = Interpolation.lerp(this.startColor, this.endColor, ratio);
        int newIconColor = Interpolation.lerp(this.startIndicator, this.endIndicator, ratio);
        // Writes and invalidates only when a color actually changed, so frames that produce the
        // same colors cause no redraw.
        if (newTextColor != tabView.g || newIconColor != tabView.h) {
            tabView.g = newTextColor;
            tabView.h = newIconColor;
            FloatingControlClickListener1.postInvalidateOnAnimation(tabView);
        }
    }
}
