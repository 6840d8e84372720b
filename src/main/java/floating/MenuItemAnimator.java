package floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * How the overlay menu's items travel between the main button's centre and their places on the
 * arc.
 */
public class MenuItemAnimator {

    private static final long DURATION = 300;

    /** Moves the menu's items out (opening) or back in, taking them off screen at the end of a close. */
    public ValueAnimator animate(final SlideControl menu, final boolean opening) {
        ValueAnimator animator = ValueAnimator.ofFloat(opening ? 0f : 1f, opening ? 1f : 0f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> menu.placeItems((float) animation.getAnimatedValue()));
        if (!opening) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    menu.removeItems();
                }
            });
        }
        animator.start();
        return animator;
    }
}
