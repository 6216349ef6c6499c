/*
 * Handles a tap on a photo cell from PatientPhotoAdapter2. A failed upload is retried in place; a
 * video still uploading only shows a wait toast; anything else opens PatientDataPhotoActivity,
 * first asking through the adapter's dialog when a mobile data connection is active.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.home.PatientDataPhotoActivity;
import com.dordevel.yizhe.upload.PhotoUploader;

class PhotoItemClickListener implements View.OnClickListener {
    private final PhotoItem photo;
    private final PatientPhotoAdapter2.PhotoViewHolder holder;
    private final int position;
    final PatientPhotoAdapter2 adapter;

    PhotoItemClickListener(PatientPhotoAdapter2 adapter, PhotoItem photo, PatientPhotoAdapter2.PhotoViewHolder holder, int position) {
        this.adapter = adapter;
        this.photo = photo;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Status is set back to 0 before queuing so the next bind shows the uploading label;
        // photos with a video go through the context-taking uploader call, plain photos through
        // addPhoto.
        if (photo.status == -1) {
            //自动重传
            photo.status = 0;
            if (!TextUtils.isEmpty(photo.videoUrl)) {
                PhotoUploader.getInstance().addPhotoWithContext(adapter.patientId, photo, new UploadProgressListener(this), adapter.context);
            } else {
                PhotoUploader.getInstance().addPhoto(adapter.patientId, photo, new UploadCompleteListener(this));
            }
            // Updated directly on the holder so the label changes without waiting for a rebind.
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText("正在上传");
            return;
        }

        if (photo.status == 0 && !TextUtils.isEmpty(photo.videoUrl)) {
            //视频图片还没传上去
            Toast.makeText(adapter.context, "正在上传，请稍候...", Toast.LENGTH_SHORT).show();
            return;
        }
        ConnectivityManager connManager = (ConnectivityManager) adapter.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobnetinfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // A missing mobile network entry, as on devices without mobile data, counts the same as
        // not connected, so the viewer opens without asking.
        if (mobnetinfo == null || !mobnetinfo.isConnected()) {

            PatientDataPhotoActivity.start(adapter.context, position, adapter.items);
        } else {
            adapter.showMobileNetworkDialog(position);
        }
    }

}
