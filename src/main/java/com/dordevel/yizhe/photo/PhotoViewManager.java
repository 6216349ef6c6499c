/*
 * Full-screen pager that shows media items one per page and lets the user tick them, up to
 * PhotoSelector's maximum. start passes the folder, type, start position and a fromDir flag.
 * initData then pages either through FilePickerAdapter.currentItems (fromDir) or through a new
 * list of the selected items. The shared position field ties the pager to the check box:
 * PageChangeListener moves it and refreshes title and tick, toggleSelect selects or deselects the
 * item there, and each change rewrites the finish button's count. A done result from request 113
 * is passed straight up.
 */
package com.dordevel.yizhe.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.dordevel.yizhe.photo.utils.FilePickerAdapter;
import com.dordevel.yizhe.photo.utils.MediaItem;
import com.dordevel.yizhe.photo.utils.SelectGridAdapter;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewManager extends BaseActivity {

	/**
	 * 结果码: a finished selection goes up as RESULT_OK_CODE; back asks the folder grid to redraw
	 * (FilePhotoPickerActivity.RESULT_REFRESH), as the ticks may have changed here.
	 */
	public static final int RESULT_SELECTED = RESULT_OK_CODE, RESULT_DONE = RESULT_OK_CODE,
			RESULT_BACK = FilePhotoPickerActivity.RESULT_REFRESH;

	private static String TAG = PhotoViewManager.class.getSimpleName();
	private PhotoPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private ImageView backButton;
	private TextView selectCountNote;
	private ImageView checkBox;
	private RelativeLayout topBar;
	private TextView titleText;
	private RelativeLayout topBarLayout;
	private RelativeLayout footBar;
	private TextView finishText;
	private int position;
	private int fromType;
	private List<MediaItem> photoItems;
	SelectGridAdapter photoSelector;
    private String dirPath;
    private boolean fromDir;
	/**
	 * Failed loads show the sorry icon. Views are reset before loading, and files are cached on
	 * disk. Images are decoded at exact scale in RGB_565 (2 bytes per pixel), turned by EXIF
	 * orientation and faded in over 300 ms.
	 */
	protected ImageLoader imageLoader4 = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions2 = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.icon_toast_sorry).resetViewBeforeLoading()
			.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(300)).build();

	/**
	 * The listener exists before onCreate, so initViews and every pager page attach the same
	 * instance.
	 */
	public PhotoViewManager(){
		clickListener = new PhotoViewClickListener(this);	
	}
	
	/**
	 * Writes the count against the maximum; for example, 3 of 9 gives 完成\n 3/9. Below 1, the
	 * select-count note shows and the top bar is unselected.
	 */
	private void updateFinishButton(int index) {
		finishText.setText("完成"+"\n "+ index +"/"+String.valueOf(PhotoSelector.getInstance().getMaxCount()));
		if (index < 1) {
			selectCountNote.setVisibility(View.VISIBLE);
			topBar.setSelected(false);
		} else {
			selectCountNote.setVisibility(View.GONE);
			topBar.setSelected(true);
		}
	}
	
	/**
	 * In folder mode this shows the 1-based page; for example, index 0 of 12 gives 1/12. Otherwise
	 * index is ignored and the title shows the selected count over total.
	 */
	private void updateTitle(int index, int total) {
		if (fromDir) {
			titleText.setText(new StringBuilder(String.valueOf(String.valueOf(index+1))).append("/").append(
	                String.valueOf(total)).toString());
		} else {
		    titleText.setText("已选" + photoSelector.getCount() + "/" + String.valueOf(total));
		}
	}

	/**
	 * context must be an Activity, since it is cast; results come back to it under request code
	 * 119.
	 */
	public static void start(Context context, String dir, int fromType, int position, boolean fromDir) {
		Intent intent = new Intent( context, PhotoViewManager.class );
		intent.putExtra("dir", dir);
		intent.putExtra("type", fromType);
		intent.putExtra("position", position);
        intent.putExtra("fromDir", fromDir);
		((Activity) context).startActivityForResult(intent,
				119);
	}

	private void initData(Intent intent) {
        if (intent != null) {
			fromType = intent.getIntExtra("type", 0);
			position = intent.getIntExtra("position", 0);
			dirPath = intent.getStringExtra("dir");
			// fromDir defaults to true when the extra is missing.
			fromDir = intent.getBooleanExtra("fromDir", true);
			photoItems = new ArrayList<MediaItem>();
			
			photoSelector = new SelectGridAdapter(this);
            // Outside folder mode every page is a selected item, so the tick starts selected
            // without a check.
            if (!fromDir) {
                for (MediaItem item : SelectGridAdapter.getSelectedItems()) {
                    photoItems.add(item);
                }
                updateTitle(position, photoItems.size());
                checkBox.setImageResource(R.drawable.cameraroll_icon_selected);
            } else {
                // If currentItems is null, photoItems stays empty, the pager has no pages and the
                // check box icon is left unset here.
                if (FilePickerAdapter.currentItems != null) {
                    // The pager uses the same list object as FilePickerAdapter.currentItems, not a
                    // copy; position must be a valid index into it, or get throws.
                    photoItems = FilePickerAdapter.currentItems;
                    updateTitle(position, photoItems.size());
                    if (photoSelector.isSelected(photoItems.get(position))) {
                        checkBox.setImageResource(R.drawable.cameraroll_icon_selected);
                    } else {
                        checkBox.setImageResource(R.drawable.cameraroll_icon_normal);
                    }
                }
            }


            pagerAdapter = new PhotoPagerAdapter(photoItems);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(new PageChangeListener());
			viewPager.setCurrentItem(position);
			// The finish button starts from the selector's count.
			updateFinishButton(photoSelector.getCount());
		}
	}

	/**
	 * Must run before initData, which writes to checkBox, titleText, finishText and
	 * selectCountNote found here.
	 */
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.photo_viewpager);

		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(clickListener);
		checkBox = (ImageView) findViewById(R.id.check_box);
		checkBox.setOnClickListener( clickListener );
		selectCountNote = (TextView) findViewById(R.id.select_count_note);
		topBar = (RelativeLayout) findViewById(R.id.select_finish);
		topBar.setOnClickListener( clickListener );
		// Starts selected; updateFinishButton resets it from the count.
		topBar.setSelected(true);
		finishText = (TextView) findViewById(R.id.select_finish_text);
		titleText = (TextView) findViewById(R.id.photo_title);
		topBarLayout = (RelativeLayout) findViewById(R.id.mytopbar);
		footBar = (RelativeLayout) findViewById(R.id.myfootbar);
		
		if (selectCountNote != null) {
			int maxCount = PhotoSelector.getInstance().getMaxCount();
			selectCountNote.setText("请选择至多"+ maxCount + "张照片");
		}
	}

    /**
     * Shows the limit dialog only when the static selected list already holds the maximum;
     * otherwise it does nothing.
     */
    private void showMaxSelectDialog() {
		if (SelectGridAdapter.getSelectedItems().size() >= PhotoSelector.getInstance().getMaxCount()) {
        	new AlertDialog.Builder(PhotoViewManager.this)
    				.setMessage("您最多只能选"+PhotoSelector.getInstance().getMaxCount()+"张照片")
    				.setPositiveButton("我知道了", null)
    				.show();
        }
	}

	private View.OnClickListener clickListener;

	/**
	 * Acts on the item at position, which PageChangeListener keeps in step with the visible page.
	 * Any exception, such as get on an empty photoItems, is dropped, and the finish button and
	 * title still refresh.
	 */
	final void toggleSelect() {

		try {
			if (photoSelector.isSelected(photoItems.get(position))) {
				checkBox.setImageResource(R.drawable.cameraroll_icon_normal);
				photoSelector.deselect(photoItems.get(position));			
			} else {
				// At the limit nothing is selected and only the dialog may appear.
				if (photoSelector.getCount() < PhotoSelector.getInstance().getMaxCount()){
				    checkBox.setImageResource(R.drawable.cameraroll_icon_selected);
				    photoSelector.select(photoItems.get(position), null);
				}else{
					showMaxSelectDialog();
				}
			}

		} catch (Exception e) {
		}
		updateFinishButton(photoSelector.getCount());
		// Outside folder mode the title shows the selected count, so it is rewritten after each
		// toggle; a deselected page stays in photoItems and in the pager.
		if (!fromDir) {
		    updateTitle(0, photoItems.size());
		}
	}	

	@Override
	protected void onActivityResult( int one, int two, Intent intent )
	{
		super.onActivityResult(one, two, intent);
        // A done result from request 113 is passed up with its Intent, and this viewer finishes
        // too.
        if ( 113 == one && two == RESULT_DONE) {
            setResult(RESULT_DONE, intent);
            finish();
        }
		
	}
	

	/**
	 * Finishes with RESULT_BACK without calling super.
	 */
	public void onBackPressed() {
		setResult(RESULT_BACK);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Intent intent = getIntent();

		// With no Intent, super.onCreate and all view setup are skipped.
		if ( intent != null ) {

			super.onCreate( savedInstanceState );
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.photoview_activity);
			getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN );
			// initViews must come before initData, which uses the views it finds.
			initViews();
			this.initData( intent );
		}
	}

	/**
	 * Builds one inflated page per item. instantiateItem returns the page view itself, so
	 * isViewFromObject compares by identity and destroyItem removes that view.
	 */
	class PhotoPagerAdapter extends PagerAdapter {
		final PhotoViewManager manager = PhotoViewManager.this;

		private List<MediaItem> items;
		private LayoutInflater inflater;

		PhotoPagerAdapter(List<MediaItem> photoItems) {
			this.items = photoItems;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.photo_item_view, null);
			final ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.photo_image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.photo_loading);
			imageView.setOnClickListener(clickListener);
			
			String imageUri = "file://" +  Uri.decode(items.get(position).path);
			// The progress listener gets this page's spinner.
			imageLoader4.displayImage(imageUri, imageView, displayOptions2,
					new ImageLoadingProgressListener(this, spinner));
			view.addView(imageLayout);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * No page state is saved, and restoreState ignores what it is given.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}
	
	
	private class PageChangeListener implements
	ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int id) {
			Log.d(TAG,
					"onPageScrollStateChanged " + id);
		}

		@Override
		public void onPageScrolled(int id, float f, int i2) {
			Log.d(TAG, "onPageScrolled "
					+ id + "  v=" + f + "   i2=" + i2);
		}

		/**
		 * Moves the shared position, then refreshes the title and the tick for the new page.
		 */
		@Override
		public void onPageSelected(int id) {
			Log.d(TAG, "onPageSelected " + id);

			position = id;
			updateTitle(position, photoItems.size());

			if (photoSelector.isSelected(photoItems.get(position))) {
				checkBox.setImageResource(R.drawable.cameraroll_icon_selected);
			} else {
				checkBox.setImageResource(R.drawable.cameraroll_icon_normal);
			}
		}
	}

}
