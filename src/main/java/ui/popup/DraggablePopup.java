/*
 * Moves a floating window with the finger and, on release, either closes it over the controller's
 * close target or slides it to a side edge. Because onInterceptTouchEvent returns true,
 * onTouchEvent gets every touch. A down stops running slides, records where the finger and the
 * window started and shows the close target. A move offsets layoutParams and pushes them through
 * updateLayout. An up or cancel hides the target, then either closes the popup or reports the drop
 * and calls settle. notifyAnimation keeps the list of slides that a later down cancels.
 */
package ui.popup;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import floating.FloatingWindow;
import popup.PopupController;

/**
 * The moving window of a {@link PopupController}: it follows the finger, and when let go it is
 * closed on the close target or reported to the callback and slides to the nearer side edge.
 */
public class DraggablePopup extends FrameLayout {
    /**
     * Supplies the window manager, the close target and its params, the callback, the margin
     * config and the safe area that every touch step and settle use.
     */
    public final PopupController controller;
    /**
     * The window's params: x and y are the window position, changed by drags and slides and
     * applied only through updateLayout.
     */
    public final WindowManager.LayoutParams layoutParams;
    /** The view being dragged while a finger is down, else null. */
    public View dragView;
    /**
     * Slides that have not finished yet; a down cancels them so they do not fight the finger.
     */
    private final List<ValueAnimator> animators = new ArrayList<>();
    /**
     * Raw pointer position at the down, against which each move is measured.
     */
    private float downX;
    private float downY;
    /**
     * Window position at the down; a move sets x to startX + (rawX - downX), so a start of 100, a
     * down at 400 and a finger at 460 give x 160.
     */
    private int startX;
    private int startY;

    public DraggablePopup(Context context, PopupController controller) {
        super(context);
        this.controller = controller;
        this.layoutParams = FloatingWindow.createLayoutParams(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Changes to layoutParams reach the screen only through this call, and it needs this view to
     * be added to the window manager.
     */
    public void updateLayout() {
        controller.windowManager.updateViewLayout(this, layoutParams);
    }

    /** Keeps track of the running slide animations, which a new touch stops. */
    public void notifyAnimation(ValueAnimator animator) {
        // A fraction below 1 means the slide is still running, and it is added only once even if
        // reported on every frame; at 1 it has ended and is dropped.
        if (animator.getAnimatedFraction() < 1f) {
            if (!animators.contains(animator)) {
                animators.add(animator);
            }
        } else {
            animators.remove(animator);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taking every event here means child views never receive touches, so the whole popup
        // drags.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Iterates over a copy so the list may change while animators cancel; the list is
                // then cleared, since a cancelled slide never reports fraction 1.
                for (ValueAnimator animator : new ArrayList<>(animators)) {
                    animator.cancel();
                }
                animators.clear();
                // The first child counts as the dragged view until the finger lifts.
                dragView = getChildAt(0);
                downX = event.getRawX();
                downY = event.getRawY();
                startX = layoutParams.x;
                startY = layoutParams.y;
                // The close target is shown for the length of each touch; up or cancel removes it,
                // so each down pairs with exactly one removal.
                controller.windowManager.addView(controller.closeTarget, controller.targetParams);
                return true;
            case MotionEvent.ACTION_MOVE:
                layoutParams.x = startX + Math.round(event.getRawX() - downX);
                layoutParams.y = startY + Math.round(event.getRawY() - downY);
                updateLayout();
                // Highlights the target while the popup lies over it.
                controller.closeTarget.setActive(controller.isOverTarget(this));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragView = null;
                // The target is removed before the outcome is decided, so neither a close nor a
                // slide leaves it on screen.
                controller.windowManager.removeView(controller.closeTarget);
                if (controller.isOverTarget(this)) {
                    // Over the target, the popup window is removed and the callback is told to
                    // close; no slide follows.
                    controller.windowManager.removeView(this);
                    controller.callback.onClose();
                    return true;
                }
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // The side is chosen by comparing the popup's centre with the screen's middle,
                // using integer division: x 300 and width 200 on a 1080-pixel screen give 400 <
                // 540, so the popup goes left.
                boolean isOnLeft = layoutParams.x + getWidth() / 2 < metrics.widthPixels / 2;
                // The callback gets the release position, not the place where the slide ends.
                controller.callback.onDragEnd(isOnLeft, layoutParams.x, layoutParams.y);
                settle(isOnLeft, metrics);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Slides to the nearer side edge and back inside the screen's height, clear of the safe area. */
    private void settle(boolean toLeft, DisplayMetrics metrics) {
        int margin = controller.config.margin;
        // The right-side goal keeps the whole popup inside the screen: a width of 1080, safe right
        // 0, popup width 200 and margin 16 give 864.
        int goalX = toLeft ? controller.safeArea.left + margin : metrics.widthPixels - controller.safeArea.right - getWidth() - margin;
        int minY = controller.safeArea.top + margin;
        int maxY = metrics.heightPixels - controller.safeArea.bottom - getHeight() - margin;
        // Clamps y into [minY, maxY]; if the popup is taller than the room, maxY falls below minY
        // and Math.max makes minY win.
        int goalY = Math.max(minY, Math.min(layoutParams.y, maxY));
        ValueAnimator moveX = ValueAnimator.ofInt(layoutParams.x, goalX);
        moveX.addUpdateListener(new XAnimatorListener(this));
        ValueAnimator moveY = ValueAnimator.ofInt(layoutParams.y, goalY);
        moveY.addUpdateListener(new YAnimatorListener(this));
        // The two axes animate in parallel, and each listener writes one coordinate of this popup.
        moveX.start();
        moveY.start();
    }
}
