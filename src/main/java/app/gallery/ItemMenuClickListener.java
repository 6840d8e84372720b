/*
 * Opens a row's overflow popup menu, anchored on the tapped view, and hands the choice to
 * PopupItemClickListener. That listener reads this object's controller, holders, recording and
 * position. The row is kept twice, as the plain RecyclerView holder and as the controller's own
 * holder, and each is later asked for its current adapter position.
 */
package app.gallery;

import app.recorder.RecordingInfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.widget.PopupMenu;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;

public class ItemMenuClickListener implements View.OnClickListener {
    
    public final RecordingController adapter;
    public final RecyclerView.ViewHolder holder;
    public final RecordingInfo item;
    public final int position;
    public final RecordingController.ViewHolder rowHolder;

    public ItemMenuClickListener(RecordingController adapter, RecyclerView.ViewHolder holder, RecordingInfo item, int position, RecordingController.ViewHolder rowHolder) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
        this.rowHolder = rowHolder;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(adapter.context, v);
        popup.getMenuInflater().inflate(R.menu.file_more_info_menu, popup.getMenu());
        popup.show();
        // Attaching the listener after show() still works, because a menu item can only be picked
        // once this method has returned.
        popup.setOnMenuItemClickListener(new PopupItemClickListener(this));
    }
}
