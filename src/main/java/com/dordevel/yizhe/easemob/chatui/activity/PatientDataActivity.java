/*
 * Shows a patient's photos and short videos for one record time in a three-column grid, and lets
 * the user add more by camera, phone album or video recorder, sending each new item to the shared
 * PhotoUploader singleton. The patient id, request type and time come from the intent built by
 * start and are read in onCreate. Each add path opens another screen and returns through
 * onActivityResult: a single photo first passes through PatientDataPhotoModifyActivity (request
 * code 8), while several album photos upload one after another through handleUpload and its
 * callback. pendingItem carries the single item across that round trip. Between onResume and
 * onPause the activity is registered as an upload listener, merges items the uploader still holds
 * and reloads the list from the server.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevel.yizhe.fragment.PatientPhotoAdapter;
import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.home.PatientDataPhotoModifyActivity;
import com.dordevel.yizhe.photo.MultiPhotoActivity;
import com.dordevel.yizhe.photo.PhotoSelector;
import com.dordevel.yizhe.photo.utils.MediaSaveUtil;
import com.dordevel.yizhe.upload.PhotoUploader;
import com.dordevel.yizhe.util.AppStorage;
import com.dordevel.yizhe.util.http.api.ReviewRecordQuery;
import com.dordevel.yizhe.util.http.model.PatientPhotoModel;
import com.dordevel.yizhe.widget.MoreDialogFragment;
import com.dordevel.yizhe.widget.stickylistview.SHeadersGridView;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;

public class PatientDataActivity extends BaseActivity implements AdapterView.OnItemClickListener, PhotoUploader.UploadListener,
        MoreDialogFragment.DialogItemListener,SHeadersGridView.OnHeaderClickListener, SHeadersGridView.OnHeaderLongClickListener {
    private static String tag = PatientDataActivity.class.getSimpleName();
    /**
     * These three labels are both the dialog text and the keys onItemSelected compares against, so
     * editing one changes both the menu and the dispatch.
     */
    private final String photoUploadLabel = "拍照上传";
    private final String albumUploadLabel = "手机相册上传";
    private final String videoRecordLabel = "拍摄小视频";
    protected GridView assetGrid;
    protected PatientPhotoAdapter adapter;
    /**
     * Current album batch; the same list is stored in PhotoUploader.patientPhotos under patientId
     * and handed to the upload callback.
     */
    private ArrayList<PhotoItem> uploadItems ;
    private PhotoItem currentItem;
    /**
     * Holds one item between opening the editor or recorder and handling its result in
     * onActivityResult; result 8 clears it.
     */
    private PhotoItem pendingItem = null;
    private String patientId;
    private int activatedPosition = GridView.INVALID_POSITION;

    /**
     * Record time as a string of milliseconds; Long.parseLong then division by 1000 gives seconds,
     * e.g. "12345" becomes "12", and a null or non-numeric value throws NumberFormatException in
     * closeAndReload and reloadFromServer.
     */
    private String requestTime;

    private TextView jumpView;

    /**
     * Receives taps on grid cells after position 0, after the adapter's own handler has run.
     */
    public interface PhotoChangeListener {
        void onGridItemClick(View view,int position);
    }

    /**
     * Static default shared by every instance, so itemClickListener starts out non-null when
     * onItemClick calls it.
     */
    private static PhotoChangeListener defaultItemClickListener = new PatientDataEmptyListener();
    private PhotoChangeListener itemClickListener = defaultItemClickListener;
    /**
     * 2 hides and disables the add header in onCreate; startFromPatient always passes 0.
     */
    private int requestType = 0;


    /**
     * sta 1 offers camera, album and video; sta 2 offers a view-avatar entry plus camera and
     * album. Any exception from show is caught and printed, so the dialog simply does not appear.
     */
    void showMoreDialog(int sta){

		String[] itemStrArr = null;

		switch (sta) {
		case 1:
			itemStrArr = new String[] { (photoUploadLabel),(albumUploadLabel), (videoRecordLabel) };
			break;
		case 2:
			itemStrArr = new String[] {"查看头像", (photoUploadLabel),(albumUploadLabel)};
			break;

		default:
			break;
		}


	        MoreDialogFragment dlg = new MoreDialogFragment(this, itemStrArr, this);
	        try {
	            dlg.show(getSupportFragmentManager(), "prompt");

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

    /**
     * The extra keys here must match those onCreate reads; tp is the record time in milliseconds
     * as a string.
     */
    public static void start(FragmentActivity activity, String pid,int type,String tp){
        Intent i = new Intent();
        i.putExtra("EXTRA_REQUEST_ID",pid);
        i.putExtra("EXTRA_REQUEST_TYPE",type);
		i.putExtra("time", tp);
        i.setClass(activity,PatientDataActivity.class);
        activity.startActivity(i);
    }

	/**
	 * Always opens with request type 0, so the add header is shown.
	 */
	public static void startFromPatient(FragmentActivity activity, String pid,String tp,String abc) {
		start(activity, pid, 0,tp);
	}

    /**
     * Used from onCreate when the intent carries EXTRA_PHOTO_PATH; the item waits in pendingItem
     * until the editor returns under request code 8, where time and text are added and it is
     * uploaded.
     */
    private void setPendingPhoto(String photoPath){
        pendingItem = new PhotoItem();
        pendingItem.type = 1;
        pendingItem.status = 0;
        pendingItem.setUrl(photoPath);
        pendingItem.localFilePath = photoPath;
        PatientDataPhotoModifyActivity.start(this,patientId,photoPath, 8, requestTime);
    }

    /**
     * Builds one item per picked path with status 10, the current time and empty text, prepending
     * each to the grid; picking 3 photos prepends 3 items and queues a list of 3.
     */
    private void uploadPaths(ArrayList<String> paths) {
        uploadItems = new ArrayList<>();
		for (String ps : paths) {
            // Concatenating with "" turns a null result from Uri.decode into the text "null"
            // instead of a null path.
            String path = ""+ Uri.decode(ps);
            PhotoItem pickedItem = new PhotoItem();
            pickedItem.type = 1;
            pickedItem.status = 10;
            pickedItem.setUrl(path);
            pickedItem.localFilePath = path;

            // Whole seconds since the epoch, e.g. 12345 ms becomes 12.
            long time = System.currentTimeMillis() / 1000;
            String text = "";
            pickedItem.setTime(time);
            pickedItem.setText(text);
            if(adapter != null){
                adapter.prependItem(pickedItem);
                adapter.notifyDataSetChanged();
            }
            uploadItems.add(pickedItem);
		}
        // Registered with the uploader before the first upload starts, so refreshItems can restore
        // the batch on a later onResume.
        PhotoUploader.getInstance().patientPhotos.put(patientId, uploadItems);
        handleUpload(uploadItems);
	}

    // Uploads the first queued item; the upload callback continues with the rest.
    final void handleUpload(ArrayList<PhotoItem> pickedItems) {
        // An empty list means the batch is done, so the grid is refreshed from the server instead
        // of uploading.
        if (pickedItems.isEmpty()) {
            reloadFromServer();
            adapter.notifyDataSetChanged();
            return;
        }
        try {
            // If compression throws, the exception is only printed and no callback is created, so
            // the items still in this list are not sent.
            String path = "" + Uri.decode(pickedItems.get(0).getUrl());
            String pressPath;
            pressPath = MediaSaveUtil.compressPicture(this, path);

            // The head item moves to status 0 and switches its URL and local path to the
            // compressed file before the uploader receives it together with the whole list.
            currentItem = pickedItems.get(0);
            currentItem.type = 1;
            currentItem.status = 0;
            currentItem.setUrl(pressPath);
            currentItem.localFilePath = pressPath;
            if(adapter != null){
                adapter.prependItem(currentItem);
                adapter.notifyDataSetChanged();
            }
            PhotoUploader.getInstance().addPhoto(patientId, currentItem, new PatientImageUploadCallback(this, pickedItems));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a reload of the review record for this time without a listener, then finishes with a
     * fade-out; the back button and the back key both end here.
     */
    private void closeAndReload(){
        ReviewRecordQuery loader = new ReviewRecordQuery();
        loader.setTime(String.valueOf(Long.parseLong(requestTime) / 1000));
        loader.reload();
        finish();
        overridePendingTransition(0,R.anim.anim_fade_out);
    }

    /**
     * Adds every item the uploader still holds for this patient through addItem(item, true); does
     * nothing when the adapter is missing or the uploader has no list.
     */
    final void refreshItems() {
        ArrayList<PhotoItem> list;
        if(adapter != null){
            list = PhotoUploader.getInstance().getPhotos(patientId);
            if (list != null) {
                for (PhotoItem item : list) {
                    adapter.addItem(item, true);
                }
            }
        }
    }

    public void onUploadFinished() {

    }

	@Override
	public void onCancelled() {
	}

	/**
	 * Dispatches on the label text of the chosen dialog entry; a label that matches none of the
	 * three does nothing.
	 */
	@Override
	public void onItemSelected(int sta, String lable) {

		if (photoUploadLabel.equals(lable)) {

            MediaSaveUtil.launchCamera(this);

		} else if (albumUploadLabel.equals(lable)) {

            if(adapter != null){
                // Caps the album selection at 9 images.
                PhotoSelector.getInstance().setMaxCount(9);
            }
            MultiPhotoActivity.start(this, 5, 7);

		} else if (videoRecordLabel.equals(lable)) {
            // The recorder receives the patient id and record time; its result returns under
            // request code 10001.
            startActivityForResult(new Intent(this, RecorderVideoActivityShow.class).putExtra("pid", patientId).putExtra("newtime", requestTime), 10001);
        }
	}

	@Override
	public void onHeaderClick(AdapterView<?> arg0, View v, long id) {

	}

    /**
     * Marks the photo uploaded only on success for this same patient (TextUtils.equals also
     * accepts two nulls), then refreshes the grid either way.
     */
    @Override
    public void onUploadResult(boolean success, String patient, PhotoItem photo) {
        if(success && TextUtils.equals(patient, patientId) && adapter != null){
            adapter.markUploaded(photo);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Same millisecond-to-second conversion as closeAndReload, but results go to
     * PatientPhotoListCallback.
     */
    public void reloadFromServer() {
        ReviewRecordQuery loader = new ReviewRecordQuery();
        loader.setTime(String.valueOf(Long.parseLong(requestTime) / 1000));
        loader.setLoadListener(new PatientPhotoListCallback(this));
        loader.reload();
    }

    @Override
    public boolean onHeaderLongClick(AdapterView<?> parent, View view, long id) {
        // Returning true consumes the long click.
        return true;
    }


    @Override
    public void back(View v){
        closeAndReload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 4 reads the camera file, 7 the album selection, 8 the editor's time and text, 10001 the
        // recorded video; other codes are ignored.
        switch (requestCode) {
            case 4:
            try {
                if(resultCode == BaseActivity.RESULT_SUCCESS) {
                    // The camera file name is read back from shared preferences and joined to
                    // AppStorage.PHOTO_DIR, then compressed before editing.
                    SharedPreferences share = getSharedPreferences("SAILFISH_SHARED_PREFERENCES", Context.MODE_PRIVATE);
                    String fileName = share.getString("SHARED_CAMERA_EXTRA_OUTPUT", "");
                    String filePath = AppStorage.PHOTO_DIR + "/" + fileName;
                    filePath = MediaSaveUtil.compressPicture(this, filePath);
                    pendingItem = new PhotoItem();
                    pendingItem.type = 0;
                    pendingItem.status = 0;
                    pendingItem.setUrl(filePath);
                    pendingItem.localFilePath = filePath;
                    PatientDataPhotoModifyActivity.start(this, patientId,filePath,8, requestTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        case 7:
            try {
                if (intent != null) {
                    ArrayList<String> mMultiLocalUploadUrl = new ArrayList<String>();
                    ArrayList<String> mPhotos = null;
                    mPhotos = intent.getStringArrayListExtra("selectimages");
                    if (mPhotos != null) {
                        if (mPhotos != null) {
                            // Several images upload directly as a batch; exactly one is compressed
                            // and sent to the editor, and the loop breaks after the first
                            // non-empty path. An empty list does nothing.
                            if (mPhotos.size() > 1) {
                                uploadPaths(mPhotos);
                                return;
                            } else {
                                for (int i = 0; i < mPhotos.size(); i++) {
                                    String path = Uri.decode(mPhotos.get(i)) + "";
                                    if (TextUtils.isEmpty(path)) {
                                        continue;
                                    }
                                    String pressPath = MediaSaveUtil.compressPicture(this, path);
                                    mMultiLocalUploadUrl.add(pressPath);

                                    pendingItem = new PhotoItem();
                                    pendingItem.type = 1;
                                    pendingItem.status = 0;
                                    pendingItem.setUrl(pressPath);
                                    pendingItem.localFilePath = pressPath;
                                    PatientDataPhotoModifyActivity.start(this, patientId,pressPath,8, requestTime);
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
            case 8:
                try {
                    if (resultCode == BaseActivity.RESULT_SUCCESS) {
                        if (intent != null && pendingItem != null) {
                            // Falls back to the current time in milliseconds when the editor sends
                            // no "time".
                            long time = intent.getLongExtra("time", System.currentTimeMillis());
                            String text = intent.getStringExtra("text");
                            pendingItem.setTime(time);
                            pendingItem.setText(text);
                            if (adapter != null){
                                adapter.prependItem(pendingItem);
                                adapter.notifyDataSetChanged();
                            }
                            // Queued only after prepending, so the item is visible in the grid
                            // while uploading.
                            PhotoUploader.getInstance().addPhoto(patientId, pendingItem, new PatientDataReloadCallback(this));
                        }
                    }
                        // Runs whatever the result code, so a cancelled edit also hides the header
                        // and discards the pending item.
                        findViewById(R.id.addgridHeader).setVisibility(View.GONE);
                        pendingItem = null;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

                case 10001:
                    try {
                        if (intent != null) {
                            long time = intent.getLongExtra("time", System.currentTimeMillis());
                            String text = intent.getStringExtra("text");

                            String videourl = intent.getStringExtra("videourl");
                            String imageurl = intent.getStringExtra("imageurl");
                            // Reuses a leftover pendingItem or creates one, and gives it a photo
                            // model if it has none, before filling in the video and image URLs.
                            if (pendingItem == null) {
                                pendingItem = new PhotoItem();
                            }
                            pendingItem.setTime(time);
                            pendingItem.setText(text);
                            pendingItem.imageUrl = imageurl;
                            pendingItem.videoUrl = videourl;
                            PatientPhotoModel.JPhoto j = pendingItem.photo;
                            if (j == null) {
                                j = new PatientPhotoModel.JPhoto();
                            }
                            pendingItem.photo = j;

                            if (adapter != null)
                                adapter.prependItem(pendingItem);

                            // Type, state and status are set after prependItem but before the
                            // uploader receives the item.
                            pendingItem.type = 3;
                            pendingItem.state = 3;
                            pendingItem.status = 0;
                            (PhotoUploader.getInstance()).addPhotoWithContext(patientId, pendingItem, new PatientDataReloadFailCallback(this), null);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            default:
                break;
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// With an empty patient id the method returns before setContentView, leaving the views and
		// adapter null; onResume then returns early because the adapter is null.
		super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if(intent != null){
            patientId = intent.getStringExtra("EXTRA_REQUEST_ID");
            requestTime = intent.getStringExtra("time");
            requestType = intent.getIntExtra("EXTRA_REQUEST_TYPE",0);

            if(TextUtils.isEmpty(patientId)){
                return;
            }

            String photoPath = intent.getStringExtra("EXTRA_PHOTO_PATH");
            if(!TextUtils.isEmpty(photoPath)){
                setPendingPhoto(photoPath);
            }
        }

		setContentView(R.layout.patient_data_activity);

		jumpView = (TextView) findViewById(R.id.jump_zlk_tv);
        jumpView.setOnClickListener(new PatientDataCaseClickListener(this));

		assetGrid = (GridView) findViewById(R.id.asset_grid);
		assetGrid.setOnItemClickListener(this);


        ImageView title_more = (ImageView) findViewById(R.id.title_more);
        title_more.setOnClickListener(new PatientDataClickListener(this));

        TextView gridHeader = (TextView) findViewById(R.id.addgridHeader);
        // Type 2 opens the page read-only, without the add header
        if(requestType == 2){
            gridHeader.setEnabled(false);
            gridHeader.setVisibility(View.GONE);
        } else{
            gridHeader.setVisibility(View.VISIBLE);
            gridHeader.setText("点击添加资料");
            gridHeader.setOnClickListener(new PatientDataSecondClickListener(this));
        }

		assetGrid.setNumColumns(3);
        // The adapter also receives the header view.
        adapter = new PatientPhotoAdapter(getApplicationContext(), patientId, (TextView) findViewById(R.id.addgridHeader));
        assetGrid.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> gridView, View view, int position, long id) {
        // The first cell opens the add menu
        if(position == 0){
            showMoreDialog(1);
        } else{
            // The adapter handles the tap first, then the listener.
            if(adapter != null){
                adapter.onGridItemClick(view, position);
            }
            itemClickListener.onGridItemClick(view, position);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retv;
        // Only the first back event closes; repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            closeAndReload();
            retv = true;
        } else
            retv = super.onKeyDown(keyCode, event);
        return retv;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with addListener in onResume, so upload results reach the activity only while it
        // is in the foreground.
        PhotoUploader.getInstance().removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter == null) {
            return;
        }
        // Order: register for results, merge items the uploader still holds, start the server
        // reload, then redraw.
        PhotoUploader.getInstance().addListener(this);
        refreshItems();
        reloadFromServer();
        adapter.notifyDataSetChanged();
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The position is saved under "activated_position" only when it is a real grid position.
		if (activatedPosition != GridView.INVALID_POSITION) {
			outState.putInt("activated_position", activatedPosition);
		}
	}

}
