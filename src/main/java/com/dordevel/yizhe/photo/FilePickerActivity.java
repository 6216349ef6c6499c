/*
 * Shows the media found in one directory, named by the "dir" extra, and for one media family a
 * strip of current selections with a finish button. onCreate reads the extras and picks a loader.
 * When DirPickerActivity.isVideoType(mediaType) is false it uses a VideoScanner and hides the
 * strip; otherwise it uses a MediaLoader and builds the strip. The loader runs against dirPath and
 * reports through DirListLoadedListener. The selection itself lives in SelectGridAdapter's static
 * list, which updateSelection mirrors in the count text and scroll position and which the finish
 * button turns into the result. A local broadcast receiver registered in onCreate closes the
 * screen, and onDestroy unregisters it.
 */
package com.dordevel.yizhe.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.photo.utils.FilePickerAdapter;
import com.dordevel.yizhe.photo.utils.MediaItem;
import com.dordevel.yizhe.photo.utils.MediaLoader;
import com.dordevel.yizhe.photo.utils.SelectGridAdapter;
import com.dordevel.yizhe.photo.utils.VideoScanner;

import java.util.ArrayList;

public class FilePickerActivity extends BaseActivity implements FilePickerAdapter.SelectionCallback {

	/** 结果码: a selection goes up as RESULT_OK_CODE, the folder picker passes it on. */
	public static final int RESULT_SELECTED = RESULT_OK_CODE, RESULT_BACK = RESULT_CANCELED, RESULT_REFRESH = 2,
			RESULT_CLOSE = 3, RESULT_CANCEL = 4;
    private static final String TAG = FilePickerActivity.class.getSimpleName();
    /**
     * Stays "" when there are no extras; an empty or null value skips loading and shows the
     * no-content mask instead.
     */
    private String dirPath = "";
    /**
     * Defaults to 2 and is replaced by the "mediaType" extra; it chooses the loader and whether
     * the selection strip exists.
     */
    public int mediaType = 2;
    private String session = "";
    private int span = 0;
    private FrameLayout waitingBar;
    private MediaLoader loader;
    private ListView dirListView;
    private int type;
    private GridView gridView;
    private RelativeLayout finishButton;
    private HorizontalScrollView scrollView;
    private FinishEditReceiver finishReceiver;
    /**
     * Created only in the strip branch of onCreate, so it is null in the VideoScanner branch.
     */
    SelectGridAdapter gridAdapter;
    /**
     * Thumbnail width in pixels, set in initGridView and reused by updateSelection to work out how
     * wide the filled strip is.
     */
    private int itemWidth;
    /**
     * Gap between thumbnails in pixels, also used as the strip's left padding.
     */
    private int itemSpacing;
    View noContentMask;


    /**
     * Closes this screen with a slide-out animation when the FINISH_EDIT local broadcast arrives;
     * onCreate registers it only when a directory was given.
     */
    private class FinishEditReceiver extends BroadcastReceiver {
         @Override
         public void onReceive(Context context, Intent intent) {
               if ("****.util.FINISH_EDIT".equals(intent.getAction())) {
                    finish();
                     overridePendingTransition(R.anim.slide_stand,R.anim.slide_out_bottom);
               }
         }
    }

    /**
     * Rotates about the bitmap's centre; createBitmap with the matrix sizes the result to the
     * rotated bounds, so 90 degrees on 200x100 gives 100x200. An angle of 0 or a null source
     * returns the source itself, and an OutOfMemoryError leaves the result null.
     */
    public static Bitmap rotateBitmap(Bitmap srcBitmap, int rotateAngle, boolean needReycle) {
        Matrix matrix = null;
        Bitmap newBitmap = null;
        if (rotateAngle == 0 || srcBitmap == null) {
            newBitmap = srcBitmap;
        } else {
            matrix = new Matrix();
            matrix.setRotate(rotateAngle, srcBitmap.getWidth() / 2f, srcBitmap.getHeight() / 2f);
            try {
                newBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix,
                        true);
            } catch (OutOfMemoryError e) {
            }

            // Runs after the copy attempt whether or not it succeeded, so with needReycle the
            // source is recycled even when null is returned.
            if (needReycle && srcBitmap != null && !srcBitmap.isRecycled()) {
                srcBitmap.recycle();
            }
        }
        return newBitmap;
    }

    /**
     * Relies on countNote, finishText, scrollView and finishButton, which only the strip branch of
     * onCreate assigns. The filled width counts one gap before each thumbnail plus one after the
     * last: at density 2 (108 px items, 30 px gaps) three items give 3*108+4*30=444 px. The strip
     * scrolls to 0 if the view is wider, otherwise to the overflow, e.g. 996-720=276 for seven
     * items in a 720 px view.
     */
    void updateSelection(int imageSetSize) {
        if (imageSetSize == 0) {
            countNote.setVisibility(View.VISIBLE);
        } else {
            countNote.setVisibility(View.GONE);
        }
        finishText.setText("完成\n (" + imageSetSize + ")");
        // Before layout this is 0, so the strip then scrolls to the full g_width.
        int sv_width = scrollView.getWidth();
        int g_width = itemWidth * imageSetSize + itemSpacing * (imageSetSize + 1);
        if (sv_width > g_width) {
            scrollView.scrollTo(0, 0);
        } else {
            scrollView.scrollTo(g_width - sv_width, 0);
        }

         // The finish button shows its selected state only from two selections upward.
         if(imageSetSize >= 2){
            finishButton.setSelected(true);
         }else{
            finishButton.setSelected(false);
         }
    }

    private TextView countNote;
    private TextView finishText;

    // 初始化GridView相关参数
    private void initGridView() {
        // Needs gridView already looked up, which onCreate does just before calling this.
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        scrollView.setHorizontalScrollBarEnabled(false);

        getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // 54 dp and 15 dp converted to pixels with the screen density.
        itemWidth = (int) (54 * dm.density);
        itemSpacing = (int) (15 * dm.density);
        int gridPadding = 0;

        // 设置显示数量、根据结果修改mGridWidth

        int maxImageCount = 6;

        // Width for six columns with seven gaps: at density 2 that is 6*108+7*30=858 px.
        int mGridWidth = itemWidth * maxImageCount + itemSpacing * (maxImageCount + 1);
        LinearLayout.LayoutParams imageGridParams = new LinearLayout.LayoutParams(mGridWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(imageGridParams);
        gridView.setColumnWidth(itemWidth);
        // Left padding equal to one gap matches the extra gap term in updateSelection's width.
        gridView.setPadding(itemSpacing, gridPadding, 0, gridPadding);
        gridView.setHorizontalSpacing(itemSpacing);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(maxImageCount);

        // Tapping any thumbnail opens FilePhotoPickerActivity for the same session, directory and
        // media type under request code 112.
        gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent();
                intent.setClass(FilePickerActivity.this, FilePhotoPickerActivity.class);
                intent.putExtra("session", session);
                intent.putExtra("dir", dirPath);
                intent.putExtra("isFromCamera",false);
                intent.putExtra("isFromGallery",true);
                intent.putExtra("mediaType", mediaType);
                intent.putExtra("isThirdIn",false);
                intent.putExtra("type", type);
                startActivityForResult(intent, 112);
                FilePickerActivity.this.overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_stand);

            }
        });
    }

    /**
     * Built during field initialisation, so it exists before onCreate hands it to loader.start.
     */
    MediaLoader.LoadCallback loaderCallback = new DirListLoadedListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the child screen started with 113 ends with RESULT_OK_CODE, its data is passed up
        // unchanged and this screen closes.
        if (113 == requestCode && resultCode == RESULT_OK_CODE) {//选择完成后返回上个页面
            setResult(RESULT_OK_CODE, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
            if (!DirPickerActivity.isVideoType(mediaType)) {
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
    }

    /**
     * bringToFront keeps the bar above the list, which is filled later.
     */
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.record_dir_picker_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // If extras exist but "dir" is absent, getString yields null, which the dirPath check
        // below treats like an empty path.
        if (extras != null) {
            dirPath = extras.getString("dir");
            session = extras.getString("session");

            mediaType = extras.getInt("mediaType", 2);
            type = extras.getInt("type", 0);
            span = extras.getInt("span", 0);
        }
        dirListView = (ListView) findViewById(R.id.dir_picker_listview);
        dirListView.setDivider(null);
        dirListView.setDividerHeight(0);

        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView =  inflator.inflate(R.layout.listview_file_footer, null, false);
        dirListView.addFooterView(footerView);

        TextView view = (TextView) footerView.findViewById(R.id.total_num);
        waitingBar = (FrameLayout) findViewById(R.id.waitingBar);

        noContentMask = findViewById(R.id.no_content_mask);
        noContentMask.setVisibility(View.GONE);
       if (dirPath == null || dirPath.length() == 0) {
            noContentMask.setVisibility(View.VISIBLE);
        } else {
            TextView mText = (TextView) findViewById(R.id.text);
            showWaitingBar();
            if (!DirPickerActivity.isVideoType(mediaType)) {
                findViewById(R.id.select_image_grid).setVisibility(View.GONE);
                loader = new VideoScanner(mediaType);
            }else{
                findViewById(R.id.select_image_grid).setVisibility(View.VISIBLE);
                // 新选择照片的界面
                gridView = (GridView) findViewById(R.id.gridview);
                initGridView();
                gridAdapter = new SelectGridAdapter(FilePickerActivity.this);
                gridView.setAdapter(gridAdapter);

                // Adds 80 dp of bottom padding to the list footer in the strip branch.
                footerView.setPadding(footerView.getPaddingLeft(), footerView.getPaddingTop(), footerView.getPaddingRight(), FilePhotoPickerActivity.dpToPx(this, 80.0));

                finishButton = (RelativeLayout) findViewById(R.id.select_finish);
                finishButton.setOnClickListener(finishClickListener);
                finishButton.setSelected(false);
                finishText = (TextView) findViewById(R.id.select_finish_text);
                countNote = (TextView) findViewById(R.id.select_count_note);
                // Starts from the static selection, so picks carried over from other screens show
                // at once.
                ArrayList<MediaItem> items = SelectGridAdapter.getSelectedItems();
                updateSelection(items.size());

                loader = new MediaLoader();
            }
             // Both branches set loader, so it is never null here.
             loader.start(this, loaderCallback, dirPath);

            // 注册照片完成后关闭后续选择广播
            finishReceiver = new FinishEditReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("****.util.FINISH_EDIT");
            LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);
        }
    }

    /**
     * Acts as the back button.
     */
    View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
             onBackPressed();
        }
    };

    /**
     * Builds two parallel lists in the same order, so rotates.get(i) belongs to images.get(i), and
     * returns them with RESULT_OK_CODE.
     */
    View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 把数据返回给调用的Activity
            Intent intent = new Intent();
            ArrayList<String> images = new ArrayList<String>();
            ArrayList<Integer> rotates = new ArrayList<Integer>();
            for (MediaItem item : SelectGridAdapter.getSelectedItems()) {
                images.add(item.path);
                rotates.add(item.orientation);
            }
            intent.putStringArrayListExtra("selectimages", images);
            intent.putIntegerArrayListExtra("imagesrotate", rotates);
            intent.putExtra("isFromCamera",false);
            intent.putExtra("isFromLongVideo",true);
            FilePickerActivity.this.setResult(RESULT_OK_CODE, intent);
            FilePickerActivity.this.finish();
        }
    };

    /**
     * 预览按钮监听
     */
    View.OnClickListener previewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 注销结束编辑广播
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
    }

    @Override
    public void onSelectionChanged(ArrayList<MediaItem> selection) {
        if (selection != null) {
             updateSelection(selection.size()) ;
        }
    }
}
