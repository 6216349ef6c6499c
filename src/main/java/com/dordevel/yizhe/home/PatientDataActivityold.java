/*
 * Shows one patient's photos in a three-column grid with section headers and passes new pictures
 * to the shared PhotoUploader. A picture can come from the camera, from the multi-picture picker
 * or from a photo path in the launching intent. A single picture is compressed into pendingItem
 * and opened in PatientDataPhotoModifyActivity with request code 8. When that screen returns, the
 * item gets its time and text, is prepended to the adapter and is queued for upload, while several
 * picked pictures skip that screen and go straight to upload. The activity listens to the uploader
 * only between onResume and onPause, and each resume merges the uploader's queued photos and asks
 * ReviewRecordQuery to reload the server records.
 */
package com.dordevel.yizhe.home;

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
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.easemob.chatui.activity.BaseActivity;
import com.dordevel.yizhe.fragment.PatientPhotoAdapter;
import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.photo.MultiPhotoActivity;
import com.dordevel.yizhe.photo.PhotoSelector;
import com.dordevel.yizhe.photo.utils.MediaSaveUtil;
import com.dordevel.yizhe.upload.PhotoUploader;
import com.dordevel.yizhe.util.AppStorage;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.api.ReviewRecordQuery;
import com.dordevel.yizhe.widget.MoreDialogFragment;
import com.dordevel.yizhe.widget.stickylistview.SHeadersGridView;
import com.dordevel.yizhe.base.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The jumpType read from the launching intent changes behaviour: 2 hides the add header, and 1
 * opens MyPatientActivity when the user leaves.
 */
public class PatientDataActivityold extends BaseActivity
        implements AdapterView.OnItemClickListener,
        PhotoUploader.UploadListener, MoreDialogFragment.DialogItemListener, SHeadersGridView.OnHeaderClickListener,
        SHeadersGridView.OnHeaderLongClickListener {


    /**
     * Image address given to each entry that the loop in onCreate adds.
     */
    String defaultHeaderUrl = "http://images.example/header/1f5facaacd5b38aeed552a88edfaaf70";
    private static String tag = PatientDataActivityold.class.getSimpleName();

    /**
     * Read from the EXTRA_REQUEST_ID extra; it keys the adapter, the uploads, the queued photos
     * and the record queries, and upload results for any other patient are ignored.
     */
    private String patientId;

    /**
     * Reassigned on each pass of handleSelectedItems, so after the loop it refers to the last item
     * handled.
     */
    private PhotoItem currentItem;

    /**
     * Replaced with a new list by each uploadPhotos call.
     */
    private ArrayList<PhotoItem> selectedItems;


    protected GridView gridView;

    protected PatientPhotoAdapter photoAdapter;


    private int activatedPosition = ListView.INVALID_POSITION;

    /**
     * The adapter handles the click first, then itemClickListener, which starts as the shared
     * defaultListener unless replaced.
     */
    @Override
    public void onItemClick(AdapterView<?> gridView, View view, int position, long id) {

        if (photoAdapter != null) {
            photoAdapter.onGridItemClick(view,position);
        }



        itemClickListener.handleItemClick(view, position);

    }

    @Override
    public boolean onHeaderLongClick(AdapterView<?> parent, View view, long id) {


        // Returning true consumes the long press, so no further long-click handling follows.
        return true;
    }

    @Override
    public void back(View view) {
        finishWithAnimation();
    }

    @Override
    protected void onCreate(Bundle extras) {
        super.onCreate(extras);


        Intent intent = getIntent();
        if(intent!=null){
            patientId = intent.getStringExtra("EXTRA_REQUEST_ID");
            jumpType = intent.getIntExtra("EXTRA_REQUEST_TYPE",0);
            // An empty id returns here, before the layout, grid or adapter are set up.
            if (TextUtils.isEmpty(patientId)) {
                return;
            }

            // A photo path in the intent goes straight to the modify screen; editPhoto only fills
            // pendingItem and starts another activity, so it can run before setContentView.
            String photoPath = intent.getStringExtra("EXTRA_PHOTO_PATH");
            if (!TextUtils.isEmpty(photoPath)) {
                editPhoto(photoPath);
            }
        }


        setContentView(R.layout.patient_data_activity);
        gridView = (GridView) findViewById(R.id.asset_grid);
        gridView.setOnItemClickListener(this);


        ImageView title_more = (ImageView)findViewById(R.id.title_more);
        title_more.setOnClickListener(new PatientDataClickListener(this));


        TextView gridHeader = (TextView)findViewById(R.id.addgridHeader);
        // Type 2, as passed to startWithType, hides the add header; any other type lets it open
        // the add menu through PatientDataSecondClickListener.
        if(jumpType==2){
            gridHeader.setEnabled(false);
            gridHeader.setVisibility(View.GONE);
        }else{
            gridHeader.setVisibility(View.VISIBLE);
            gridHeader.setText("点击添加资料");
            gridHeader.setOnClickListener(new PatientDataSecondClickListener(this));
        }


        gridView.setNumColumns(3);



        // The adapter also receives the same header view that was configured just above.
        photoAdapter = new PatientPhotoAdapter(getApplicationContext(),patientId,(TextView)findViewById(R.id.addgridHeader));
        gridView.setAdapter(photoAdapter);

        ((SHeadersGridView) gridView).setClipToPadding(false);
        ((SHeadersGridView) gridView).setHeadersIgnorePadding(true);
        ((SHeadersGridView) gridView).setOnHeaderClickListener(this);
        ((SHeadersGridView) gridView).setAreHeadersSticky(false);
        ((SHeadersGridView) gridView).setOnHeaderLongClickListener(this);

        // Adds two sample entries to the grid
        for (int i = 0;i<2;i++){
            PhotoItem mCurrentLocaUploadItem = null;
            if(mCurrentLocaUploadItem == null){
                mCurrentLocaUploadItem = new PhotoItem();
            }

            try {
                mCurrentLocaUploadItem.setUrl(defaultHeaderUrl);
                // The time is the parsed day in seconds, and the section uses month i+1 and day
                // i*3, so i=1 gives month 2, day 3 and the text 翻个3; a ParseException leaves the
                // time unset, but the entry is still added.
                mCurrentLocaUploadItem.setTime(new SimpleDateFormat("yyyy-MM-dd").parse("2015-"+(i+1)+"-"+(i*3)).getTime()/1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mCurrentLocaUploadItem.setSection("2015-"+(i+1)+"-"+(i*3));
            mCurrentLocaUploadItem.setText("翻个"+(i*3));

            // prependItem puts each entry at the front, so the second entry ends up above the
            // first.
            photoAdapter.prependItem(mCurrentLocaUploadItem);
            photoAdapter.notifyDataSetChanged();
        }


        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }

    }




    @Override
    protected void onPause() {
        super.onPause();

        // Paired with addListener in onResume, so the uploader does not call back into the
        // activity while it is paused.
        PhotoUploader.getInstance().removeListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        PhotoUploader.getInstance().addListener(this);
        // Merges the photos the uploader still holds for this patient, then starts a server reload
        // whose result goes to PatientPhotoCallback.
        loadExistingPhotos();

        reloadPatientData();
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onUploadResult(boolean succes, String patientId, PhotoItem model) {
        // Only a successful upload for this patient marks the item as uploaded; the grid is
        // refreshed for any result.
        if (succes && TextUtils.equals(patientId, this.patientId)) {
            if (photoAdapter != null) {
                photoAdapter.markUploaded(model);
            }
        }

        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHeaderClick(AdapterView<?> parent, View view, long id) {

    }

    /**
     * 1 offers camera and gallery, and 2 adds a view option first; any other value passes a null
     * array to the dialog.
     */
    void showPhotoMenu(int item){
        String[] itemStrArr = null;
        switch (item){
            case 1:
                itemStrArr = new String[]{"拍照上传", "手机相册上传"};
                break;
            case 2:
                itemStrArr = new String[]{"查看头像","拍照上传", "手机相册上传"};
                break;
        }
        MoreDialogFragment dlg = new MoreDialogFragment(this, itemStrArr, this);
        // Any exception from show is printed, and the menu is then not shown.
        try {
            dlg.show(getSupportFragmentManager(), "prompt");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(int pos, String str) {
        // Options are matched by their label, so the view option from showPhotoMenu(2) falls
        // through with no action.
        if(str.equals("拍照上传")){
            MediaSaveUtil.launchCamera(this);
        }else if(str.equals("手机相册上传")){
                if(photoAdapter != null){
                    // Caps the picker at 9 photos; case 7 of onActivityResult reads the picked
                    // paths from the selectimages extra.
                    PhotoSelector.getInstance().setMaxCount(9);
                }

            MultiPhotoActivity.start(this, 5, 7);
        }
    }


    @Override
    public void onCancelled() {

    }


    /**
     * One shared static instance serves as the first click handler of every activity instance.
     */
    private static GridItemListener defaultListener = new EmptyOldItemListener();



    private GridItemListener itemClickListener = defaultListener;

    public static void start(FragmentActivity context, String pid) {

        startWithType(context, pid, 0);
    }

    /**
     * Set to 0 by start(); 1 sends the user to MyPatientActivity when leaving, and 2 hides the add
     * header.
     */
    private int jumpType = 0;
    /**
     * The extra keys must match those that onCreate reads.
     */
    public static void startWithType(FragmentActivity context, String pid,int type) {

        Intent intent = new Intent();
        intent.putExtra("EXTRA_REQUEST_ID", pid);
        intent.putExtra("EXTRA_REQUEST_TYPE", type);
        intent.setClass(context, PatientDataActivityold.class);

        context.startActivity(intent);

    }

    /**
     * Holds the single picture waiting on the modify screen; case 8 of onActivityResult consumes
     * it and then clears it.
     */
    private PhotoItem pendingItem = null;

    /**
     * Type 1 and status 0 match gallery picks; the item enters the grid only once request 8
     * returns.
     */
    private void editPhoto(String photoPath) {

        pendingItem = new PhotoItem();
        pendingItem.type = 1;
        pendingItem.status = 0;
        pendingItem.setUrl(photoPath);
        pendingItem.localFilePath = photoPath;

        PatientDataPhotoModifyActivity.start(this, patientId, photoPath, 8, "");
    }

    /**
     * Used when more than one picture is picked. Each item skips the modify screen, gets status 10
     * and the current time in seconds. handleSelectedItems then uploads each of them.
     */
    private void uploadPhotos(ArrayList<String> photos){
        selectedItems = new ArrayList<PhotoItem>();
        for (String ps : photos) {
            // Each path is URL-decoded, so a %20 in it becomes a space before use.
            String path = "" + Uri.decode(ps);

            PhotoItem pickedItem = new PhotoItem();
            pickedItem.type = 1;
            pickedItem.status = 10;
            pickedItem.setUrl(path);
            pickedItem.localFilePath = path;
            pickedItem.setTime(System.currentTimeMillis() / 1000);
            pickedItem.setText("");

            if (photoAdapter != null) {
                // Items show in the grid before they are compressed and uploaded.
                photoAdapter.prependItem(pickedItem);
                photoAdapter.notifyDataSetChanged();
            }
            selectedItems.add(pickedItem);
        }
        handleSelectedItems(selectedItems);

    }

    /**
     * An empty list triggers a server reload. Otherwise each item, already in the grid, is
     * compressed, set to status 0 and queued for upload. A compression failure is printed and
     * that item is left unchanged.
     */
    private void handleSelectedItems(ArrayList<PhotoItem> pickedItems) {
        if(pickedItems.isEmpty()){
            reloadPatientData();
            photoAdapter.notifyDataSetChanged();
        }else {
            for (PhotoItem item : pickedItems) {
                try {
                    String path = "" + Uri.decode(item.getUrl());
                    // The compressed file's path replaces the picked path on the item, so the
                    // uploader sends the compressed file.
                    String press = MediaSaveUtil.compressPicture(this, path);
                    currentItem = item;
                    currentItem.type = 1;
                    currentItem.status = 0;
                    currentItem.setUrl(press);
                    currentItem.localFilePath = press;
                    // Each item gets its own callback bound to this activity.
                    PhotoUploader.getInstance().addPhoto(patientId, currentItem, new PatientDataLoadCallback(PatientDataActivityold.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (photoAdapter != null) {
                photoAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Implementations receive the clicked cell's view and adapter position after the adapter has
     * handled the click.
     */
    public interface GridItemListener {
        void handleItemClick(View view, int position);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //所有的startActivityForResult()都会返回此方法
        DebugLog.errorThrowable("fange", "requestcode："+requestCode+"" + "" + "  resultCode:"+resultCode, null);
        // Code 4 reads a camera shot, 7 reads picker paths and 8 reads the modify screen's result;
        // any other code is ignored.
        switch (requestCode) {
            case 4:
                try {
                    // The shot's file name is read back from shared preferences and joined to
                    // AppStorage.imageDir; type 0 marks a camera shot, unlike the type 1 of picked
                    // files.
                    if (resultCode == unsetCode) {
                        SharedPreferences share = this.getSharedPreferences("SAILFISH_SHARED_PREFERENCES", Context.MODE_PRIVATE);
                        String time = share.getString("SHARED_CAMERA_EXTRA_OUTPUT", "");
                        String path = "" + AppStorage.imageDir + "/" + time;
                        String press = MediaSaveUtil.compressPicture(this, path);
                        pendingItem = new PhotoItem();
                        pendingItem.type = 0;
                        pendingItem.status = 0;
                        pendingItem.setUrl(press);
                        pendingItem.localFilePath = press;
                        PatientDataPhotoModifyActivity.start(PatientDataActivityold.this, patientId, press,
                                8, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                if(data != null){
                    try {
                        ArrayList<String> photoSelectedImage = new ArrayList<String>();
                        ArrayList<String> photoSelectedImage2 = data.getStringArrayListExtra("selectimages");
                        if(photoSelectedImage2 == null){
                        }else {
                            if(photoSelectedImage2 != null){
                                // Two or more paths skip the modify screen, while a single path is
                                // compressed and opened in it.
                                if(photoSelectedImage2 != null && photoSelectedImage2.size() > 1){
                                    uploadPhotos(photoSelectedImage2);
                                }else {
                                    // Empty decoded paths are skipped, and the break stops after
                                    // the first usable path.
                                    for (int i = 0; i < photoSelectedImage2.size(); i++) {
                                        String path = "" + Uri.decode(photoSelectedImage2.get(i));
                                        if (TextUtils.isEmpty(path)) {
                                            continue;
                                        }
                                        String press = MediaSaveUtil.compressPicture(this, path);
                                        photoSelectedImage.add(press);
                                        pendingItem = new PhotoItem();
                                        pendingItem.type = 1;
                                        pendingItem.status = 0;
                                        pendingItem.setUrl(press);
                                        pendingItem.localFilePath = press;
                                        PatientDataPhotoModifyActivity.start(PatientDataActivityold.this, patientId, press,
                                                8, "");
                                        break;
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                break;
            case 8:
                try {
                    // The time extra defaults to the current time in milliseconds; the upload goes
                    // through addPhotoWithContext with this activity as context.
                    if (resultCode == unsetCode && data != null) {

                        if (pendingItem != null) {
                            long time = data.getLongExtra("time", System.currentTimeMillis());
                            String text = data.getStringExtra("text");
                            pendingItem.setTime(time);
                            pendingItem.setText(text);
                            if (photoAdapter != null) {
                                photoAdapter.prependItem(pendingItem);
                                photoAdapter.notifyDataSetChanged();
                            }
                            PhotoUploader.getInstance().addPhotoWithContext(patientId, pendingItem, new PatientDataLoadCallback(PatientDataActivityold.this), PatientDataActivityold.this);
                        }

                    }
                    findViewById(R.id.addgridHeader).setVisibility(View.GONE);//再次拍照/取消 影藏添加资料
                    // Cleared after every request-8 result, confirmed or not, so a cancelled edit
                    // drops the picture.
                    pendingItem = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Each call builds a fresh query keyed by patientId; the result arrives through
     * PatientPhotoCallback, not here.
     */
    public void reloadPatientData() {

        ReviewRecordQuery visitLoader = new ReviewRecordQuery();
        visitLoader.setTime(patientId);
        visitLoader.setLoadListener(new PatientPhotoCallback(this));
        visitLoader.reload();
    }


    /**
     * Adds each photo the uploader holds for this patient through addItem with true; nothing is
     * added before the adapter exists.
     */
    final void loadExistingPhotos(){

        if (photoAdapter != null) {
            ArrayList<PhotoItem> photos = PhotoUploader.getInstance().getPhotos(patientId);
            if (photos != null) {
                for (PhotoItem item : photos) {
                    photoAdapter.addItem(item, true);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event goes through finishWithAnimation; repeat events from a held
        // key fall to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithAnimation() {

        if(this.jumpType==1){
            MyPatientActivity.start(this);
        }
        // Starts one more reload for patientId, with no listener, before closing.
        ReviewRecordQuery loader = new ReviewRecordQuery();
        loader.setTime(patientId);
        loader.reload();
        this.finish();
        // 注意: finish()语句要放在overridePendingTransition()函数的前面
        overridePendingTransition(0, R.anim.anim_fade_out);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is saved only once one has been set.
        if (activatedPosition != ListView.INVALID_POSITION) {
            outState.putInt("activated_position", activatedPosition);
        }
    }
}
