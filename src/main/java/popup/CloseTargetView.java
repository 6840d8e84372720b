package popup;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The close target shown while a popup is dragged: iconView normally, closeIconView while the
 * popup is over it.
 */
public class CloseTargetView extends FrameLayout {
    public final ImageView iconView;
    public final ImageView closeIconView;

    public CloseTargetView(Context context) {
        super(context);
        iconView = new ImageView(context);
        closeIconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(closeIconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setActive(false);
    }

    public void setActive(boolean overTarget) {
        iconView.setVisibility(overTarget ? View.INVISIBLE : View.VISIBLE);
        closeIconView.setVisibility(overTarget ? View.VISIBLE : View.INVISIBLE);
    }
}
