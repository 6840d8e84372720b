/*
 * Animator update listener that scrolls a TabLayout horizontally to each animated x value, keeping
 * y at 0.
 */
package ui.tabs;

import android.animation.ValueAnimator;

import com.google.android.material.tabs.TabLayout;

public class TabScrollListener implements ValueAnimator.AnimatorUpdateListener {
    public final TabLayout tabLayout;

    public TabScrollListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; any other type
        // fails this cast.
        Integer scrollTo = (Integer)animator.getAnimatedValue();
        this.tabLayout.scrollTo(scrollTo, 0);
    }

}
