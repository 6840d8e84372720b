package ui.tabs;

import android.content.Context;
import android.view.View;

/**
 * The tab strip state the tab animators write: the selected position, the offset towards the next
 * tab and the two animated colours.
 */
public class TabIndicatorView extends View {

    public int selectedPosition;

    public float selectionOffset;

    public int textColor;

    public int iconColor;

    public TabIndicatorView(Context context) {
        super(context);
    }
}
