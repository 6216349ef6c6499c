/*
 * Tap handler for one photo tile. A failed upload (status -1) is retried: status goes to 0, the
 * item is handed back to PhotoUploader with a callback that redraws the grid, and the tile shows
 * "uploading" at once. A video still uploading (status 0) only gets a "please wait" toast. Every
 * other tap snapshots the adapter's items and opens the viewer, asking first when mobile data is
 * connected.
 */
package com.dordevel.yizhe.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.home.PatientDataPhotoActivity;
import com.dordevel.yizhe.upload.PhotoUploader;

class PhotoClickListener implements View.OnClickListener {
	final PatientPhotoAdapter adapter;
	private final PhotoItem photo;
	private final PatientPhotoAdapter.ItemHolder holder;
	private final int position;

	PhotoClickListener(PatientPhotoAdapter adapter, PhotoItem photo,
			PatientPhotoAdapter.ItemHolder holder, int position) {
		this.adapter = adapter;
		this.photo = photo;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (photo.status == -1) {
			photo.status = 0;
			// Video items use addPhotoWithContext and pass the adapter's context; other items use
			// addPhoto without it.
			if (!TextUtils.isEmpty(photo.videoUrl)) {
				PhotoUploader.getInstance().addPhotoWithContext(
						this.adapter.patientId, photo, new CacheUploadCallback(
								this), this.adapter.context);
			} else {
				PhotoUploader.getInstance().addPhoto(this.adapter.patientId,
						photo, new DirectUploadCallback(this));
			}

			// The label is set on the holder right away instead of waiting for the next bindView.
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setText("正在上传");
		} else if (photo.status == 0
				&& !TextUtils.isEmpty(photo.videoUrl)) {
			Toast.makeText(this.adapter.context, "正在上传，请稍候...",
					Toast.LENGTH_SHORT).show();
		} else {
			// position is the items index from bindView, so unlike onGridItemClick no shift is
			// applied here.
			this.adapter.selectedItems = this.adapter
					.copyItems(this.adapter.items);
			ConnectivityManager connManager = (ConnectivityManager) this.adapter.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobnetinfo = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobnetinfo != null && mobnetinfo.isConnected()) {
				this.adapter.showMobileNetworkDialog(this.position);
			} else {
				PatientDataPhotoActivity.start(this.adapter.context,
						position, this.adapter.selectedItems);
			}

		}
	}
}
