package app.animation;

/**
 * Told when its reveal animation starts and ends.
 */
public interface AnimationOwner {
    void onAnimationStarted();

    void onAnimationEnded();
}
