/*
 * Shows a list of patient photos and videos full screen in a swipeable pager, starting at a given
 * index. The list, start index and type arrive as intent extras from start or startWithType. Type
 * 0 shows the edit control, which reopens the current item in PatientDataPhotoModifyActivity and
 * closes this screen. PhotoPagerAdapter builds a zoomable image page or a video page for each
 * item. As the shown page changes, it pauses the last video, starts the new one and fills the
 * shared description and date views, while tapping a photo toggles the title bar and description
 * and the pager's lock state survives recreation through the saved bundle.
 */
package com.dordevel.yizhe.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordevel.yizhe.easemob.chatui.widget.photoview.PhotoView;
import com.dordevel.yizhe.easemob.chatui.widget.photoview.PhotoViewEvents;
import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.widget.HackyViewPager;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.ImageOptions;
import com.dordevel.yizhe.base.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PatientDataPhotoActivity extends BaseActivity implements View.OnClickListener,
		PhotoViewEvents.OnPhotoTapListener {
	private ViewPager viewPager;
	private PhotoPagerAdapter pagerAdapter;
	private static TextView backButton;

	private TextView uploadingTimeView;
	private TextView inspectTimeView;
	/**
	 * Index from the intent, 0 by default, used as the pager's first page.
	 */
	private int startPosition;
	private RelativeLayout rootLayout;
	/**
	 * Deserialized from the mArrayList extra; editData indexes it with the adapter's current
	 * position, so it must stay in step with the adapter's copy.
	 */
	private ArrayList<PhotoItem> photoItems;

	/**
	 * 0 shows the edit control; any other value hides it.
	 */
	private int type = 0;

	/**
	 * The list travels as a Serializable extra; no type is set here, so onCreate reads 0 and the
	 * edit control shows.
	 */
	public static void start(Context context, int startPosition,ArrayList<PhotoItem> photoItems) {
		Intent intent = new Intent();
		intent.putExtra("mArrayList",photoItems);
		intent.setClass(context, PatientDataPhotoActivity.class);
		intent.putExtra("mPatientStartPositon", startPosition);
		context.startActivity(intent);
	}

	public static void startWithType(Context context, int startPosition,ArrayList<PhotoItem> photoItems,int type) {
		Intent intent = new Intent();
		intent.putExtra("mArrayList",photoItems);
		intent.setClass(context, PatientDataPhotoActivity.class);
		intent.putExtra("mPatientStartPositon", startPosition);
		intent.putExtra("type",type);
		context.startActivity(intent);
	}

	/**
	 * False until onCreate assigns the pager.
	 */
	private boolean isHackyPager(){
		return viewPager!=null && viewPager instanceof HackyViewPager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finishScrollLeft = false;

		Intent intent = getIntent();
		if (intent != null) {
			startPosition = intent.getIntExtra("mPatientStartPositon", 0);

			photoItems = (ArrayList<PhotoItem>) intent.getSerializableExtra("mArrayList");

			type = intent.getIntExtra("type",0);
		}

		setContentView(R.layout.patient_data_photo_activity);

		if(type==0){
			findViewById(R.id.bianji_textview).setVisibility(View.VISIBLE);

		}else{
			findViewById(R.id.bianji_textview).setVisibility(View.GONE);

		}

		viewPager = (HackyViewPager)findViewById(R.id.view_pager);

		inspectTimeView = (TextView)findViewById(R.id.inspect_time);
		rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
		backButton = (TextView)findViewById(R.id.back_back);



		uploadingTimeView = (TextView)findViewById(R.id.uploading_time);

		titleBar = findViewById(R.id.title);
		descriptionLayout = findViewById(R.id.description_layout);


		pagerAdapter = new PhotoPagerAdapter();
		// The adapter gets its own copy of the list in the same order, so its positions match
		// photoItems by index.
		ArrayList<PhotoItem> mPhotoList = new ArrayList<PhotoItem>();
		for (int i = 0; i < photoItems.size(); i++) {
			mPhotoList.add(photoItems.get(i));
		}
		try {
			pagerAdapter.setItems(mPhotoList);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(startPosition);
			// Restores the lock written by onSaveInstanceState; any exception in this block is
			// printed and the pager keeps whatever was set before it.
			if (savedInstanceState != null) {
				boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
				((HackyViewPager) viewPager).setLocked(isLocked);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	View titleBar;
	View descriptionLayout;
	@Override
	public void onPhotoTap(View view, float x, float y) {
		// The background is set to black in both branches; only the title bar and description
		// toggle.
		if(descriptionLayout.getVisibility()==View.VISIBLE){
			descriptionLayout.setVisibility(View.GONE);
			titleBar.setVisibility(View.GONE);
			rootLayout.setBackgroundResource(R.color.black);
		}else{
			rootLayout.setBackgroundResource(R.color.black);
			descriptionLayout.setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Each page object is the view itself, which isViewFromObject compares by identity.
	 */
	class PhotoPagerAdapter extends PagerAdapter {
		final PatientDataPhotoActivity activity = PatientDataPhotoActivity.this;
		ArrayList<PhotoItem> items;
		protected boolean locked = false;
		private int currentPosition;
		private Object primaryItem;

		/**
		 * Returns null for a null page and for pages without that child, such as plain photo
		 * pages.
		 */
		private VideoView videoOf(Object page) {
			return page == null ? null : (VideoView) ((View) page).findViewById(R.id.videoview);
		}

		/**
		 * The last position given to setPrimaryItem; editData uses it to pick the item to edit.
		 */
		public int getCurrentPosition() {
			return currentPosition;
		}
		public void setItems(ArrayList<PhotoItem> items) {
			this.items = items;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// Reports zero pages until setItems is called.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createItemView(container, position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public View createItemView(ViewGroup container, int position) {
			View view = null;
			PhotoItem item = items.get(position);
			// A non-empty video_url selects the video layout. Playback starts in setPrimaryItem, so
			// off-screen neighbours the pager builds ahead of time wait until they are shown.
			if(!TextUtils.isEmpty(item.photo.video_url)){
				view = View.inflate(PatientDataPhotoActivity.this, R.layout.vedio_lay, null);
				view.setOnClickListener(new PhotoToggleClickListener(this));
				ImageView phone_url = (ImageView) view.findViewById(R.id.phone_url);
				final ImageView loading_end = (ImageView) view.findViewById(R.id.loading_end);
				final VideoView mvideoview = (VideoView) view.findViewById(R.id.videoview);
				final ProgressBar progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
				progressBar1.setVisibility(View.VISIBLE);
				loading_end.setOnClickListener(new VideoPlayClickListener(this,mvideoview,position,loading_end));
				MediaController mc = new MediaController(PatientDataPhotoActivity.this);
				mc.setVisibility(View.INVISIBLE);
				mvideoview.setMediaController(mc);
				mvideoview.setOnPreparedListener(new VideoPreparedListener(this,phone_url,progressBar1));
				mvideoview.setOnCompletionListener(new VideoCompletionListener(this,mvideoview,loading_end));
				mvideoview.setOnErrorListener(new VideoErrorListener(this,mvideoview,loading_end));
				mvideoview.setVisibility(View.VISIBLE);
				mvideoview.setVideoPath(item.photo.video_url);
				// The item's url image fills phone_url as a cover while the video prepares;
				// VideoPreparedListener receives both that view and the progress bar.
				ImageLoader.getInstance().displayImage(item.getUrl(), phone_url, ImageOptions.displayOptions);
				container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}else{
				PhotoView photoView = new PhotoView(container.getContext());
				ImageLoader.getInstance().displayImage(item.getUrl(), photoView, ImageOptions.displayOptions);
				photoView.setOnPhotoTapListener(PatientDataPhotoActivity.this);
				view = photoView;
				container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			return view ;
		}



		@Override
		public void setPrimaryItem(ViewGroup functionContainer, int position,
				Object functionItemView) {
			currentPosition =position;
			// The pager calls this method repeatedly while scrolling; the identity check pauses
			// and starts video only when the page really changes.
			if (functionItemView != primaryItem) {
				VideoView oldVideo = videoOf(primaryItem);
				if (oldVideo != null) {
					oldVideo.pause();
				}
				VideoView newVideo = videoOf(functionItemView);
				if (newVideo != null) {
					newVideo.start();
				}
				primaryItem = functionItemView;
			}
			// Only items with flag 0 update the text, so other items leave the previous page's
			// text. photo.time is in seconds and the L suffix makes the product a long, so a time
			// of 5 formats from 5000 ms.
			if (items.get(position).flag == 0) {
				TextView description_tv = (TextView)findViewById(R.id.description_tv);
				description_tv.setText(items.get(position).photo.text);
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
				inspectTimeView.setText("检查日期："+sf.format(items.get(position).photo.time * 1000L));

			}
			super.setPrimaryItem(functionContainer, position, functionItemView);
		}
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(this,"onclick",Toast.LENGTH_LONG).show();
	}

	public void black(View view){
		finish();
	}

	public void editData(View view){
		// Passes the current item's id, url, code 9 and its time in milliseconds as a string, then
		// finishes, so this viewer does not stay in the back stack.
		PatientDataPhotoModifyActivity.start(this, photoItems.get(pagerAdapter.getCurrentPosition()).getId(), photoItems.get(pagerAdapter.getCurrentPosition()).getUrl(), 9, photoItems.get(pagerAdapter.getCurrentPosition()).photo.time*1000L+"");
		finish();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The flag is written only for a HackyViewPager; onCreate reads it back and treats a
		// missing flag as unlocked.
		if(isHackyPager()){
			outState.putBoolean("isLocked", ((HackyViewPager) viewPager).isLocked());
		}
		super.onSaveInstanceState(outState);
	}
}
