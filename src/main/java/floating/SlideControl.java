package floating;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

/**
 * The overlay menu: a tap on the main button opens its items on an arc around the button's
 * centre (each item a window of its own) and the next tap closes them.
 */
public class SlideControl {

    public final Context context;
    public final FloatingWindow window;
    public final int startAngle;
    public final int endAngle;
    public final int radius;
    public final List<FloatingLayoutItem> items;
    public final MenuItemAnimator itemAnimator;
    public final boolean animated;
    public SlideControlListener callback;
    /** Whether the items are open; {@link #expanded} always holds the same. */
    public boolean open;
    public boolean expanded;
    public final WindowManager windowManager;
    private boolean itemsShown;
    private ValueAnimator animation;

    public SlideControl(Context context, FloatingWindow window, int startAngle, int endAngle, int radius, List<FloatingLayoutItem> items,
                        MenuItemAnimator itemAnimator, boolean animated, SlideControlListener callback, boolean overlay) {
        this.context = context;
        this.window = window;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.radius = radius;
        this.items = items;
        this.itemAnimator = itemAnimator;
        this.animated = animated;
        this.callback = callback;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        window.menu = this;
        window.setOnClickListener(v -> slide(this.animated));
    }

    /** Opens the items when closed, closes them when open. */
    public void slide(boolean animated) {
        if (open) {
            close(animated);
        } else {
            openItems(animated);
        }
    }

    public void collapse(boolean animated) {
        close(animated);
    }

    public void close(boolean animated) {
        finishAnimation();
        setOpen(false);
        if (animated) {
            animation = itemAnimator.animate(this, false);
        } else {
            removeItems();
        }
    }

    public void openItems(boolean animated) {
        finishAnimation();
        WindowManager.LayoutParams main = window.windowParams;
        int centerX = main.x + main.width / 2;
        int centerY = main.y + main.height / 2;
        // A full circle spreads the items evenly; a part arc puts the first and last on its ends.
        int divisor = Math.abs(endAngle - startAngle) >= 360 || items.size() <= 1 ? items.size() : items.size() - 1;
        for (int i = 0; i < items.size(); i++) {
            FloatingLayoutItem item = items.get(i);
            double angle = Math.toRadians(startAngle + (endAngle - startAngle) * i / (double) divisor);
            item.centerX = centerX;
            item.centerY = centerY;
            item.x = centerX + (int) Math.round(radius * Math.cos(angle)) - item.width / 2;
            item.y = centerY + (int) Math.round(radius * Math.sin(angle)) - item.height / 2;
            WindowManager.LayoutParams params = FloatingWindow.createLayoutParams(item.width);
            params.height = item.height;
            params.x = animated ? centerX - item.width / 2 : item.x;
            params.y = animated ? centerY - item.height / 2 : item.y;
            windowManager.addView(item.view, params);
        }
        itemsShown = true;
        setOpen(true);
        if (animated) {
            animation = itemAnimator.animate(this, true);
        }
    }

    /** Puts every item at the given share (0 = the button's centre, 1 = its arc place) of its way. */
    public void placeItems(float fraction) {
        if (!itemsShown) {
            return;
        }
        for (FloatingLayoutItem item : items) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) item.view.getLayoutParams();
            int fromX = item.centerX - item.width / 2;
            int fromY = item.centerY - item.height / 2;
            params.x = fromX + Math.round((item.x - fromX) * fraction);
            params.y = fromY + Math.round((item.y - fromY) * fraction);
            windowManager.updateViewLayout(item.view, params);
        }
    }

    public void removeItems() {
        if (itemsShown) {
            itemsShown = false;
            for (FloatingLayoutItem item : items) {
                windowManager.removeView(item.view);
            }
        }
    }

    private void finishAnimation() {
        ValueAnimator running = animation;
        animation = null;
        if (running != null && running.isStarted()) {
            running.end();
        }
    }

    private void setOpen(boolean state) {
        open = state;
        expanded = state;
    }

    /** One item of the menu with its size; x and y are its place on the arc once opened. */
    public static class FloatingLayoutItem {
        public final View view;
        public final int width;
        public final int height;
        public int x;
        public int y;
        int centerX;
        int centerY;

        public FloatingLayoutItem(View view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
        }
    }

    /** Listener of the menu; it is handed no events. */
    public interface SlideControlListener {
    }
}
