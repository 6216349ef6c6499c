/*
 * Shows a patient's existing case photos in a grid and adds new photos or short videos to it for
 * upload. onCreate turns the piclist extra into JPhoto entries for PatientPhotoAdapter2. Tapping
 * any cell opens a picker dialog whose label choice starts the camera, the multi-photo album or
 * the video recorder. onActivityResult turns each returned result into PhotoItems and hands them
 * to the PhotoUploader singleton under caseKey. Several album images go through uploadPhotos,
 * which uploads them one after another.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.easemob.chatui.adapter.PatientPhotoAdapter2;
import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.photo.MultiPhotoActivity;
import com.dordevel.yizhe.photo.PhotoSelector;
import com.dordevel.yizhe.photo.utils.MediaSaveUtil;
import com.dordevel.yizhe.upload.PhotoUploader;
import com.dordevel.yizhe.util.AppStorage;
import com.dordevel.yizhe.util.http.model.PatientCaseShowModel;
import com.dordevel.yizhe.util.http.model.PatientPhotoModel;
import com.dordevel.yizhe.widget.ExpandableHeightGridView;
import com.dordevel.yizhe.widget.MoreDialogFragment;

import java.util.ArrayList;

public  class AddReadActivity extends BaseActivity implements MoreDialogFragment.DialogItemListener {
	/**
	 * Filled once in onCreate from the piclist extra and given to the adapter.
	 */
	private ArrayList<PatientPhotoModel.JPhoto> photoList=new ArrayList<PatientPhotoModel.JPhoto>();

	/**
	 * These labels are both the dialog's item texts and the keys onItemSelected compares against,
	 * so they must stay identical.
	 */
	private final String takePhotoLabel="拍照上传";
	private final String albumLabel="手机相册上传";
	private final String recordVideoLabel="拍摄小视频";

	private ExpandableHeightGridView gridView;
	/**
	 * Carries one pending item between results: request 4 or a single-image request 7 creates it,
	 * and request 8 uploads it and clears it.
	 */
	private PhotoItem currentItem;
	private String caseKey;
	private PhotoItem lastItem;
	private ArrayList<PhotoItem> uploadItems;

	/**
	 * Type 1 offers photo, album and video; type 2 puts a view-avatar entry before photo and
	 * album.
	 */
	private void showSelectDialog(int type) {
		String[] itemStrArr = null;
		switch (type) {
			case 1:
				itemStrArr = new String[]{
						takePhotoLabel,
						albumLabel,
						recordVideoLabel
				};
				break;
			case 2:
				itemStrArr = new String[]{
						"查看头像",
						takePhotoLabel,
						albumLabel
				};
				break;
		}


		MoreDialogFragment dlg = new MoreDialogFragment(
				this, itemStrArr, AddReadActivity.this);


		// A failure to show the dialog is printed and otherwise ignored.
		try {
			dlg.show(getSupportFragmentManager(), "prompt");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemSelected(int pos, String str) {
		// Matching is by label text, so any item that equals none of the three constants does
		// nothing.
		if (takePhotoLabel.equals(str)) {
			MediaSaveUtil.launchCamera(AddReadActivity.this);
		}else if(albumLabel.equals(str)) {
			// The album allows at least nine picks, and its paths come back on request code 7
			// under selectimages.
			PhotoSelector.getInstance().setMaxCount(9);
			MultiPhotoActivity.start(this, 5, 7);
		}else if(recordVideoLabel.equals(str)){
			// The recorder gets the current pid, and its result arrives as request 10001.
			startActivityForResult(new Intent(this, RecorderVideoActivityShow.class).putExtra("pid", ProfileHolder.getInstance().getPid()), 10001);
		}
	}


	@Override
	public void onCancelled() {

	}

	/**
	 * Uploads the list one item at a time. Each callback removes the head and calls this method
	 * again, so a three-item list makes three uploads followed by one call on the empty list,
	 * which runs onUploadFinished and refreshes the grid.
	 */
	final void uploadPhotos(final ArrayList<PhotoItem> pickedItems) {
		if (pickedItems.isEmpty()) {
			onUploadFinished();
			adapter.notifyDataSetChanged();
		} else {
			try {
				String path = "" + Uri.decode(pickedItems.get(0).getUrl());
				// Each image is compressed first, and the compressed path becomes both the item's
				// URL and its local file.
				String pressPath = MediaSaveUtil.compressPicture(AddReadActivity.this, path);
				lastItem = pickedItems.get(0);
					lastItem.type = 1;
					lastItem.status = 0;
					lastItem.setUrl(pressPath);
					lastItem.localFilePath = pressPath;
					if (adapter != null) {
						adapter.addPhoto(lastItem);
						adapter.notifyDataSetChanged();
					}

				// 上传第一张，完成后继续上传剩余的
				PhotoUploader.getInstance().addPhoto(caseKey, lastItem, new PhotoUploader.Callback() {
					@Override
					public void onSuccess(PhotoItem p) {
						// Each success sets the edit_operate flag in the edit_shared preferences.
						SharedPreferences.Editor editor = getSharedPreferences("edit_shared", MODE_PRIVATE).edit();
						editor.putBoolean("edit_operate", true);
						editor.commit();
						pickedItems.remove(0);
						uploadPhotos(pickedItems);
					}

					@Override
					public void onFailed(String e) {
						// A failure still drops the head, so one bad upload does not stop the
						// rest.
						pickedItems.remove(0);
						uploadPhotos(pickedItems);
					}

					@Override
					public void onStatusChange(PhotoItem p) {
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Empty hook run when the sequential upload list is used up; subclasses can override it.
	 */
	protected void onUploadFinished() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			switch (requestCode) {
				case 10001:
					if(data!=null){
						// Recorder results are used only when data is present; time defaults to
						// now in milliseconds.
						long time = data.getLongExtra("time", System.currentTimeMillis());
						String text = data.getStringExtra("text");
						String videourl = data.getStringExtra("videourl");
						String imageurl = data.getStringExtra("imageurl");
						if (currentItem == null) {
							currentItem = new PhotoItem();
						}
						currentItem.setTime(time);
						currentItem.setText(text);

						currentItem.imageUrl = imageurl;
						currentItem.videoUrl = videourl;
						// The item is given a JPhoto if it has none, so the photo field is never
						// null when it is queued.
						PatientPhotoModel.JPhoto photo = currentItem.photo;
						if (photo == null) {
							photo = new PatientPhotoModel.JPhoto();
						}
						currentItem.photo = photo;
						if (adapter != null) {
							adapter.addPhoto(currentItem);
						}

						// Marked as a video (type 3) with status 0 before being queued through
						// addPhotoWithContext, whose callbacks do nothing.
						currentItem.type = 3;
						currentItem.state = 3;
						currentItem.status = 0;
						PhotoUploader.getInstance().addPhotoWithContext(caseKey, currentItem, new PhotoUploader.Callback() {


							@Override
							public void onSuccess(PhotoItem p) {
							}

							@Override
							public void onFailed(String e) {
							}

							@Override
							public void onStatusChange(PhotoItem p) {
							}
						}, null);
					}

					break;
				case 4:
					// A camera result only prepares currentItem from the file name saved in
					// preferences; the upload happens later under request 8.
					if (resultCode == unsetCode) {
						SharedPreferences share = getSharedPreferences("SAILFISH_SHARED_PREFERENCES", MODE_PRIVATE);
						String fileName = share.getString("SHARED_CAMERA_EXTRA_OUTPUT","");
						String filePath = AppStorage.photoDir + "/" + fileName;
						String press = MediaSaveUtil.compressPicture(this, filePath);

						currentItem = new PhotoItem();
						currentItem.type = 0;
						currentItem.status = 0;
						currentItem.setUrl(press);
						currentItem.localFilePath = press;
					}
					break;
				case 7:
					if (data != null) {
						ArrayList<String> finals = null;
						ArrayList<String> paths = new ArrayList<String>();
						paths = data.getStringArrayListExtra(
								"selectimages");
						if (paths != null) {
							finals = new ArrayList<String>();
							if (paths != null) {
								// More than one path is handed straight to addUploadItems; a
								// single path becomes currentItem and waits for request 8.
								if (paths.size() > 1) {
									addUploadItems(paths);
								} else {

									// The loop takes only the first non-empty path and stops
									// there.
									for (int m = 0; m < paths.size(); m++) {
										String path = "" + paths.get(m);

										path = Uri.decode(path);
										if (TextUtils.isEmpty(path)) {
											continue;
										}
										String pressPath = MediaSaveUtil.compressPicture(this, path);
										finals.add(pressPath);
										currentItem = new PhotoItem();
										currentItem.type = 1;
										currentItem.status = 0;
										currentItem.setUrl(pressPath);
										currentItem.localFilePath = pressPath;
										break;
									}
								}
							}
						}
					}
					break;
				case 8:
					// Time and text are applied only with the expected result code, data and a
					// pending item. The header is then hidden and currentItem cleared in every
					// case.
					if (resultCode == unsetCode && data != null && currentItem != null) {
						long time = data.getLongExtra("time", System.currentTimeMillis());
						String text = data.getStringExtra("text");
						currentItem.setTime(time);
						currentItem.setText(text);
						if (adapter != null) {
							adapter.addPhoto(currentItem);
							adapter.notifyDataSetChanged();
						}
						PhotoUploader.getInstance().addPhoto(caseKey, currentItem, new PhotoUploader.Callback() {
							@Override
							public void onSuccess(PhotoItem p) {
							}

							@Override
							public void onFailed(String e) {
							}

							@Override
							public void onStatusChange(PhotoItem p) {
							}
						});
					}
					findViewById(R.id.addgridHeader).setVisibility(View.GONE);
					currentItem = null;
					break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Turns each decoded path into a PhotoItem, shows it in the grid and collects it into a new
	 * list. The list is registered under caseKey and then handed to uploadPhotos.
	 */
	private void addUploadItems(ArrayList<String> paths) {
		uploadItems = new ArrayList<PhotoItem>();
		for (String ps : paths) {
			String path="" + Uri.decode(ps);
			PhotoItem pickedItem = new PhotoItem();
			pickedItem.type = 1;
			// Status 10 marks the item as queued; uploadPhotos resets it to 0 when that item's
			// upload starts.
			pickedItem.status = 10;
			pickedItem.setUrl(path);
			pickedItem.localFilePath = path;


			long time = System.currentTimeMillis() / 1000;
			String text="";

			pickedItem.setTime(time);
			pickedItem.setText(text);
			if (adapter != null) {
				adapter.addPhoto(pickedItem);
				adapter.notifyDataSetChanged();
			}



			uploadItems.add(pickedItem);
		}


		// The map holds the same list object that uploadPhotos shrinks, so finished items also
		// disappear from this entry.
		PhotoUploader.getInstance().patientPhotos.put(caseKey, uploadItems);
		uploadPhotos(uploadItems);
	}
	PatientPhotoAdapter2 adapter;
	private TextView jumpTextView;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_addread);

		if (getIntent() != null) {
			Intent intent = getIntent();

			// Assumes the extras contain a piclist of PatientCaseData; the unchecked cast is not
			// verified.
			ArrayList piclist = (ArrayList) intent.getExtras().get("piclist");

			ArrayList<PatientCaseShowModel.PatientCaseData> mPicLists=piclist;
			for(int i=0;i<mPicLists.size();i++)
			{
				PatientCaseShowModel.PatientCaseData mPicDatas=mPicLists.get(i);
				PatientPhotoModel.JPhoto mJPhoto=new PatientPhotoModel.JPhoto();
				mJPhoto.url=mPicDatas.url;
				mJPhoto.text=mPicDatas.text;
				mJPhoto.video_url=mPicDatas.video_url;
				mJPhoto.id=mPicDatas.id;
				photoList.add(mJPhoto);
			}


		}

		this.jumpTextView = (TextView) findViewById(R.id.jump_zlk_tv);
		jumpTextView.setOnClickListener(new AddReadClickListener(this));
		gridView = (ExpandableHeightGridView) findViewById(R.id.grid_list);
		adapter = new PatientPhotoAdapter2(this,ProfileHolder.getInstance().getPid());
		gridView.setAdapter(adapter);
		// Any cell opens the type 1 dialog, whatever position was tapped.
		gridView.setOnItemClickListener(new AddReadItemClickListener(this));
			if(photoList!=null)
			{
				adapter.setPhotos(photoList);
			}

		}


	private class AddReadItemClickListener implements AdapterView.OnItemClickListener {
		private final Context context;

		public AddReadItemClickListener(Context context) {
			this.context=context;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			showSelectDialog(1);
		}
	}

	private class AddReadClickListener implements View.OnClickListener {
		private final Context context;

		public AddReadClickListener(Context context) {
			this.context=context;
		}

		@Override
		public void onClick(View v) {
			// Returns RESULT_OK with an empty Intent and closes the screen.
			Intent data = new Intent();
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}
}
