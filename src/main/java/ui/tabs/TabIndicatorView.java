package ui.tabs;

import android.content.Context;
import android.view.View;

/**
 * The tab strip state the tab animators write: the selected position (d), the offset towards the
 * next tab (e) and the two animated colours (g, h).
 */
public class TabIndicatorView extends View {

    public int d;

    public float e;

    public int g;

    public int h;

    public TabIndicatorView(Context context) {
        super(context);
    }
}
