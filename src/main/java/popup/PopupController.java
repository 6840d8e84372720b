package popup;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import floating.FloatingWindow;
import ui.popup.DraggablePopup;

/**
 * Shows a view as an overlay the user drags around. While it is dragged a close target stands
 * at the bottom centre of the screen; a drop on it closes the view, any other drop is reported
 * and the view goes to the nearer side edge.
 */
public class PopupController {
    public final Context context;
    public final FloatingViewCallback callback;
    public final WindowManager windowManager;
    public final CloseTargetView closeTarget;
    public final WindowManager.LayoutParams targetParams;
    /** Insets (e.g. a display cutout) the view keeps clear of when it settles. */
    public final Rect safeArea = new Rect();
    public PopupConfig config;
    public DraggablePopup popup;

    public PopupController(Context context, FloatingViewCallback callback) {
        this.context = context;
        this.callback = callback;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.closeTarget = new CloseTargetView(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int size = Math.round(64 * metrics.density);
        targetParams = FloatingWindow.createLayoutParams(size);
        targetParams.x = (metrics.widthPixels - size) / 2;
        targetParams.y = metrics.heightPixels - size * 3 / 2;
    }

    public void setCloseIcon(int resId) {
        closeTarget.closeIconView.setImageResource(resId);
    }

    public void setSafeArea(Rect area) {
        // The start intents carry no area when the screen has no cutout.
        if (area != null) {
            safeArea.set(area);
        }
    }

    /** Puts view on screen, on the left edge at half the screen's height. */
    public void show(View view, PopupConfig config) {
        this.config = config;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        popup = new DraggablePopup(context, this);
        popup.addView(view);
        popup.layoutParams.x = safeArea.left + config.margin;
        popup.layoutParams.y = context.getResources().getDisplayMetrics().heightPixels / 2;
        windowManager.addView(popup, popup.layoutParams);
    }

    /** Whether the centre of the popup lies on the close target. */
    public boolean isOverTarget(DraggablePopup popup) {
        int x = popup.layoutParams.x + popup.getWidth() / 2;
        int y = popup.layoutParams.y + popup.getHeight() / 2;
        return x >= targetParams.x && x <= targetParams.x + targetParams.width
                && y >= targetParams.y && y <= targetParams.y + targetParams.height;
    }

    public static class PopupConfig {
        /** Distance in pixels kept from the screen's edges when the view settles. */
        public int margin;
    }
}
