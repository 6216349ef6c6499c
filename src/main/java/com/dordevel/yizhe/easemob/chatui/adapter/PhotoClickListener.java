/*
 * Handles a tap on one photo cell. A failed upload with status -1 is switched to status 0 and the
 * cell shows the uploading label. Any other status copies the adapter's items into its photos list
 * and opens the viewer at the captured position.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;

import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.home.PatientDataPhotoActivity;

class PhotoClickListener implements View.OnClickListener {
    final PatientPhotoAdapter owner;

    PhotoClickListener(PatientPhotoAdapter adapter,
                       final PhotoItem item, final PatientPhotoAdapter.PhotoHolder holder,
                       final int position) {
        this.owner = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    private final PhotoItem item;
    private final PatientPhotoAdapter.PhotoHolder holder;
    private final int position;

    @Override
    public void onClick(View v) {
        // 上传失败时标记为正在上传，否则打开图片浏览
        if (item.status == -1) {
            // Only the in-memory status and this cell's label change here.
            item.status = 0;
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText("正在上传");
        }else{
            owner.photos = owner.copyItems(owner.items);
            PatientDataPhotoActivity.start(owner.context, position, owner.photos);
        }
    }
}
