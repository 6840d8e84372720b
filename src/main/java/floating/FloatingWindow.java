package floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The overlay menu's main button: a view in its own WindowManager window. It follows the finger
 * when dragged; a tap without a drag is a click, which the {@link SlideControl} uses to open its
 * items.
 */
public class FloatingWindow extends FrameLayout {

    // Horizontal and vertical place of each setPosition value, as fractions of the free screen:
    // 1 top centre, 2 top right, 3 right centre, 4 bottom right, 5 bottom centre, 6 bottom left,
    // 7 left centre, 8 top left.
    private static final float[] POSITION_X = {0f, 0.5f, 1f, 1f, 1f, 0.5f, 0f, 0f, 0f};
    private static final float[] POSITION_Y = {0f, 0f, 0f, 0.5f, 1f, 1f, 1f, 0.5f, 0f};

    public final WindowManager windowManager;
    public final WindowManager.LayoutParams windowParams;
    public SlideControl menu;
    public boolean attached;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private boolean dragging;

    public FloatingWindow(Context context, WindowManager.LayoutParams windowParams, int position) {
        super(context);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.windowParams = windowParams;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = Math.round((metrics.widthPixels - windowParams.width) * POSITION_X[position]);
        windowParams.y = Math.round((metrics.heightPixels - windowParams.height) * POSITION_Y[position]);
    }

    /** The overlay window type this API level allows. */
    public static int overlayType() {
        return Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /** Window params of a size x size overlay placed from the screen's top-left corner. */
    public static WindowManager.LayoutParams createLayoutParams(int size) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size, overlayType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    /** Replaces what the button shows. */
    public void setContentView(View contentView, FrameLayout.LayoutParams contentParams) {
        removeAllViews();
        addView(contentView, contentParams);
    }

    /** Shows contentView in the button and puts the button on screen if it is not there. */
    public void attach(View contentView, FrameLayout.LayoutParams contentParams) {
        setContentView(contentView, contentParams);
        if (!attached) {
            windowManager.addView(this, windowParams);
            attached = true;
        }
    }

    /** Takes the button off the screen. */
    public void detach() {
        if (attached) {
            windowManager.removeView(this);
            attached = false;
        }
    }

    /** Every touch is the button's, also over a clickable content view such as the time button. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = windowParams.x;
                startY = windowParams.y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    // The items stand around the old place, so an open menu closes.
                    if (menu != null && menu.open) {
                        menu.close(false);
                    }
                }
                if (dragging) {
                    windowParams.x = startX + Math.round(dx);
                    windowParams.y = startY + Math.round(dy);
                    windowManager.updateViewLayout(this, windowParams);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public static class Builder {
        public final Context context;
        public View contentView;
        public FrameLayout.LayoutParams contentParams;
        public Drawable background;
        public boolean overlay;
        public int position;
        public WindowManager.LayoutParams layoutParams;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOverlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setLayoutParams(WindowManager.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        /** Builds the button and puts it on screen. */
        public FloatingWindow build() {
            if (overlay) {
                layoutParams.type = overlayType();
            }
            FloatingWindow window = new FloatingWindow(context, layoutParams, position);
            window.setBackground(background);
            window.attach(contentView, contentParams);
            return window;
        }
    }
}
