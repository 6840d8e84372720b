package floating;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One item of the overlay menu: a frame around its content view. Its click listener gets taps on
 * the content, which is not clickable itself.
 */
public class FloatingItem extends FrameLayout {

    public FloatingItem(Context context, FrameLayout.LayoutParams layoutParams, View contentView, FrameLayout.LayoutParams contentParams) {
        super(context);
        setLayoutParams(layoutParams);
        addView(contentView, contentParams);
    }

    public static class Builder {
        public final Context context;
        public View contentView;
        public FrameLayout.LayoutParams contentParams;
        public FrameLayout.LayoutParams layoutParams;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutParams(FrameLayout.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        /** A new item holding the content view set last. */
        public FloatingItem build() {
            return new FloatingItem(context, layoutParams, contentView, contentParams);
        }
    }
}
