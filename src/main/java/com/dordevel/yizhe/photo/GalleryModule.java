/*
 * Lists media directories for MultiPhotoActivity through a DirPickerAdapter, using lifecycle
 * callbacks in the style of a Fragment. onAttach stores the host, which onCreateView and the other
 * methods depend on. onCreateView clears the shared SelectGridAdapter selection, configures the
 * adapter, and starts a VideoScanner or MediaLoader that reports to GalleryDirLoadedListener.
 * onResume redraws the selection bar for mediaType 1. returnSelectedImages turns the selection
 * into the host's result, or shows a dialog when nothing is picked. Results from child screens
 * come back through onActivityResult, and resetPicker cancels loading and hands control back to
 * the host.
 */
package com.dordevel.yizhe.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.photo.utils.DirPickerAdapter;
import com.dordevel.yizhe.photo.utils.MediaItem;
import com.dordevel.yizhe.photo.utils.MediaLoader;
import com.dordevel.yizhe.photo.utils.SelectGridAdapter;
import com.dordevel.yizhe.photo.utils.VideoScanner;

import java.util.ArrayList;

public class GalleryModule extends AbsModule {
    /**
     * Set in onAttach; every use assumes the host is a MultiPhotoActivity.
     */
    MultiPhotoActivity activity;
    private ListView listView;
    private FrameLayout waitingBar;
    private MediaLoader loader;
    String dirPath = "";
    private RelativeLayout gridLayout;
    private TextView countNote1;
    private TextView countNote2;
    private Button previewButton;
    DirPickerAdapter listAdapter;
    View noContentMask;
    private RelativeLayout finishButton;
    private TextView finishText;
    int mediaType;
    private String session = "";
    /**
     * Created with the Looper of the thread that builds the module; used to delay the first-use
     * runnable.
     */
    private Handler handler = new Handler();
    /**
     * Forwarded to the DirPickerAdapter in onCreateView.
     */
    int fromType=0;

    public GalleryModule(String dirPath, String session, int mediaType, int fromType) {
        this.dirPath = dirPath;
        this.session = session;
        this.mediaType = mediaType;
        this.fromType=fromType;
    }

    public GalleryModule() {

    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetPicker();
        }
    };


    /**
     * Relies on loader having been set in onCreateView; it stops loading before returning control
     * to the host.
     */
    private void resetPicker() {
        loader.cancel();
        activity.quitFromModule();
    }

    MediaLoader.LoadCallback loaderCallback = new GalleryDirLoadedListener(this);

    /**
     * 预览按钮监听
     */
    View.OnClickListener previewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    class FirstDialogFlagRunnable implements Runnable {
        GalleryModule parent;
        SharedPreferences mPrefer;

        FirstDialogFlagRunnable(GalleryModule parent, SharedPreferences prefer) {
            this.parent = parent;
            this.mPrefer = prefer;
        }

        @Override
        public void run() {
        }
    }

    /**
     * Needs at least one item. For two picks the result carries "selectimages" [a, b] and
     * "imagesrotate" with their orientations at the same indexes, and the host closes with
     * RESULT_OK_CODE.
     */
    final void returnSelectedImages() {
        ArrayList<MediaItem> selection = SelectGridAdapter.getSelectedItems();
        if (selection.size() >= 1) {
            Intent intent = new Intent();
            ArrayList<String> images = new ArrayList<String>();
            ArrayList<Integer> rotates = new ArrayList<Integer>();

            for (MediaItem item : selection) {
                images.add(item.path);
                rotates.add(item.orientation);
            }
            intent.putStringArrayListExtra("selectimages", images);
            intent.putIntegerArrayListExtra("imagesrotate", rotates);
             activity.setResult(BaseActivity.RESULT_OK_CODE, intent);
            activity.finish();
        } else {
            // With an empty selection the host stays open and a dialog built from string resources
            // shows instead.
            new AlertDialog.Builder(activity).setMessage(getString(R.string.slideshow_select_pic_min_1))
                    .setPositiveButton(getString(R.string.slideshow_select_know), null).show();
        }
    }

    @Override
    public void loadData() {
        // Cancels any running load and quits to the host.
        resetPicker();
        if (!DirPickerActivity.isVideoType(mediaType)) {
            DirPickerActivity.isLongVideoType(mediaType);
        }
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public void release() {
        DirPickerActivity.isVideoType(mediaType);
    }

    public void showWaitingBar() {
        if (waitingBar != null) {
            waitingBar.setVisibility(View.VISIBLE);
            waitingBar.bringToFront();
        }
    }

    public void hideWaitingBar() {
        if (waitingBar != null) {
            waitingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
             Log.d("test", " GalleryModule:requestCode=" + requestCode + " resultCode=" + resultCode + " data="
                    + data.toString());
        }
        // A RESULT_OK_CODE from any of these three request codes finishes the pick using the
        // shared selection, not the returned data.
        if (113 == requestCode
                || 112 == requestCode
                || 119 == requestCode) {
            if (resultCode == BaseActivity.RESULT_OK_CODE) {
                returnSelectedImages();
            }
        } else {
            // For mediaType 2 this state is also set as the host's result and the slide-out
            // animation is applied; other types only reset.
            if (resultCode == FilePickerActivity.STATE_IDLE) {
                if (this.mediaType == 2) {
                    activity.setResult(FilePickerActivity.STATE_IDLE);
                    resetPicker();
                    activity.overridePendingTransition(R.anim.slide_stand, R.anim.slide_out_bottom);
                } else {
                    resetPicker();
                }
            } else if (resultCode == FilePickerActivity.STATE_ACTIVE) {
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host is any other activity type.
        this.activity = (MultiPhotoActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.record_dir_picker_activity, container, false);

        // Cleared each time the view is built, so a new listing starts with no selection.
        SelectGridAdapter.clearSelection();
        // 显示首次的提示
        if (DirPickerActivity.isVideoType(mediaType)) {
            // The flag is read from the "recorder" preferences, and the runnable is posted after
            // 200 ms only while the flag is false.
            SharedPreferences prefer = activity.getSharedPreferences("recorder", Context.MODE_PRIVATE);
            boolean  showDialog = prefer.getBoolean("show_photo_first_dialog", false);
            if (!showDialog) {
                handler.postDelayed(new FirstDialogFlagRunnable(this, prefer), 200);
            }
        }
        listView = (ListView) rootView.findViewById(R.id.dir_picker_listview);
        LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflator.inflate(R.layout.listview_dir_footer, null, false);
        listView.addFooterView(view);
        waitingBar = (FrameLayout) rootView.findViewById(R.id.waitingBar);
        noContentMask = rootView.findViewById(R.id.no_content_mask);
        noContentMask.setVisibility(View.GONE);

        // Hidden here; onResume shows it again for mediaType 1.
        gridLayout = (RelativeLayout) rootView.findViewById(R.id.select_image_grid);
        previewButton = (Button) rootView.findViewById(R.id.select_photo_preview);
        previewButton.setOnClickListener(previewClickListener);
        finishButton = (RelativeLayout) rootView.findViewById(R.id.select_finish);
        finishButton.setOnClickListener(finishClickListener);
        finishButton.setSelected(false);
        finishText = (TextView) rootView.findViewById(R.id.select_finish_text);
        countNote1 = (TextView) rootView.findViewById(R.id.select_count_note1);
        countNote2 = (TextView) rootView.findViewById(R.id.select_count_note2);

        listAdapter = new DirPickerAdapter(activity, listView);
        listAdapter.setFromType(fromType);
        listAdapter.setVideoType(this.mediaType);
        listAdapter.setSession(this.session);
        listView.setAdapter(listAdapter);
        gridLayout.setVisibility(View.GONE);
            TextView mText = (TextView) rootView.findViewById(R.id.text);
            showWaitingBar();
            // This branch shows a length note for the video kinds and scans with a VideoScanner;
            // the other branch hides the note and uses a MediaLoader.
            if (!DirPickerActivity.isVideoType(mediaType)) {
                mText.setVisibility(View.VISIBLE);
                if (DirPickerActivity.isLongVideoType(mediaType)) {
                    if (mText != null) {
                        mText.setText("可选择长度在8秒至60分钟的视频");
                    }
                } else if (mText != null) {
                    mText.setText("仅支持小于30分钟视频");
                }

                loader = new VideoScanner(mediaType);
                // Passes a null directory, unlike FilePickerActivity, which passes its own dir.
                loader.start(activity, loaderCallback, null);
            } else {
                mText.setVisibility(View.INVISIBLE);
                // 加载图片
                loader = new MediaLoader();
                loader.start(activity, loaderCallback, null);
            }
        if (countNote2 != null) {
            // The limit comes from the PhotoSelector singleton, the same one the finish text uses.
            int mMaxImageCount = PhotoSelector.getInstance().getMaxImageCount();
            countNote2.setText("请选择至多" + mMaxImageCount + "张照片");
        }
        return rootView;
    }

    View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 把数据返回给调用的Activity
           returnSelectedImages();
        }
    };

    @Override
    public void onDestroy() {
        // Cancels before super, relying on loader from onCreateView.
        loader.cancel();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only mediaType 1 shows the bar; other types leave it hidden.
        if (this.mediaType == 1) {
            gridLayout.setVisibility(View.VISIBLE);
            int count = SelectGridAdapter.getSelectedItems().size();
            // With 3 picked and a limit of 9 the label reads "完成\n 3/9".
            finishText.setText("完成\n " + count + "/" + String.valueOf(PhotoSelector.getInstance().getMaxImageCount()));

            if (count > 0 && count < 1) {
                activity.onSwitchDone(false);
                countNote1.setVisibility(View.VISIBLE);
                countNote2.setVisibility(View.VISIBLE);
                previewButton.setVisibility(View.GONE);
                finishButton.setVisibility(View.VISIBLE);
                finishButton.setSelected(false);
            } else if (count == 1) {
                activity.onSwitchDone(false);
                countNote1.setVisibility(View.GONE);
                countNote2.setVisibility(View.GONE);
                previewButton.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.VISIBLE);
                finishButton.setSelected(false);
            } else if (count >= 2) {
                activity.onSwitchDone(false);
                countNote1.setVisibility(View.GONE);
                countNote2.setVisibility(View.GONE);
                previewButton.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.VISIBLE);
                finishButton.setSelected(true);
            } else {
                activity.onSwitchDone(true);
                countNote1.setVisibility(View.VISIBLE);
                countNote2.setVisibility(View.VISIBLE);
                previewButton.setVisibility(View.GONE);
                finishButton.setVisibility(View.GONE);
                listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(), listView.getPaddingRight(), 0);
            }
        }
    }

}
