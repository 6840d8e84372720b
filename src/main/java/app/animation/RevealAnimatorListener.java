/*
 * Forwards an animator's start and end events to the owner's onAnimationStarted and
 * onAnimationEnded, while cancel and repeat keep the adapter's empty defaults.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {

    public final AnimationOwner owner;

    public RevealAnimatorListener(AnimationOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.onAnimationStarted();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.onAnimationEnded();
    }
}
