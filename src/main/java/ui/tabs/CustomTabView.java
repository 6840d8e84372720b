/*
 * Plain View that only carries a tab's label, icon and position as public fields, adding no
 * drawing or behaviour beyond View.
 */
package ui.tabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class CustomTabView extends View {

    public CharSequence label;

    public Drawable icon;

    public int position;

    public CustomTabView(Context context) {
        super(context);
    }

}
