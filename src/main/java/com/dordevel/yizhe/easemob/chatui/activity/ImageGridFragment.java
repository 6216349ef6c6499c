/*
 * Lets the user pick a phone video, or record a new one, and hands its path and duration back to
 * the host activity. onCreate reads every video from the media store into videos once. The grid
 * shows a record cell at position 0 and video i at position i+1, so every lookup subtracts one.
 * Thumbnails come from ImageFetcher, which keeps up to 40 bitmaps in an LruCache and starts a
 * ThumbnailTask on each miss; a finished task caches its bitmap and redraws the grid, which then
 * hits the cache. Picking and recording both end in returnVideo.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择手机里的视频；第一格是录像
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * onActivityResult reacts only to this request code, the one used to start
	 * RecorderVideoActivity.
	 */
	private static final int REQUEST_CODE_RECORD = 100;
	/** 超过这个大小的视频不能发送 */
	private static final long MAX_SIZE = 10 * 1024 * 1024;

	int imageThumbSize;
	int imageThumbSpacing;
	ImageAdapter imageAdapter;
	ImageFetcher imageFetcher;
	/**
	 * Filled once in onCreate; the entry at index i is drawn at grid position i+1.
	 */
	private final List<VideoEntity> videos = new ArrayList<VideoEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageThumbSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
		imageThumbSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
		imageAdapter = new ImageAdapter();
		imageFetcher = new ImageFetcher();
		// The query runs synchronously before onCreateView, so the adapter already holds every
		// entry at the first layout.
		loadVideos();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_grid_fragment, container, false);
		GridView gridView = (GridView) view.findViewById(R.id.gridView);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(new GridScrollListener(this));
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(this, gridView));
		return view;
	}

	private void loadVideos() {
		// The column order DATA, DURATION, SIZE matches the indexes 0, 1 and 2 read below. A null
		// cursor leaves the list empty, so only the record cell shows.
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE },
				null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
		if (cursor == null)
			return;
		while (cursor.moveToNext()) {
			VideoEntity entity = new VideoEntity();
			entity.path = cursor.getString(0);
			// Milliseconds, as the media store stores them; getView divides by 1000 for the label.
			entity.duration = cursor.getInt(1);
			entity.size = cursor.getLong(2);
			videos.add(entity);
		}
		cursor.close();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the record cell; the recording comes back later through onActivityResult,
		// not here.
		if (position == 0) {
			startActivityForResult(new Intent(getActivity(), RecorderVideoActivity.class), REQUEST_CODE_RECORD);
			return;
		}
		// Shifted by one for the record cell, so position 3 reads videos[2].
		VideoEntity entity = videos.get(position - 1);
		// Files over 10 * 1024 * 1024 = 10485760 bytes are refused with a toast, and the picker
		// stays open.
		if (entity.size > MAX_SIZE) {
			((BaseActivity) getActivity()).showToast(0, "暂不支持大于10M的视频！");
			return;
		}
		returnVideo(entity.path, entity.duration);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Needs the recorder's own RESULT_CODE and a data intent; its "uri" extra is then queried
		// for path and duration.
		if (requestCode == REQUEST_CODE_RECORD && resultCode == RecorderVideoActivity.RESULT_CODE && data != null) {
			Cursor cursor = getActivity().getContentResolver().query((android.net.Uri) data.getParcelableExtra("uri"),
					new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION }, null, null, null);
			if (cursor != null) {
				// An empty cursor sets no result, so the picker stays open.
				if (cursor.moveToFirst())
					returnVideo(cursor.getString(0), cursor.getInt(1));
				cursor.close();
			}
		}
	}

	private void returnVideo(String path, int duration) {
		// The caller reads the "path" and "dur" extras; dur is in milliseconds.
		getActivity().setResult(BaseActivity.RESULT_OK_CODE, new Intent().putExtra("path", path).putExtra("dur", duration));
		getActivity().finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		imageFetcher.setPauseWork(false);
	}

	static class VideoEntity {
		String path;
		int duration;
		long size;
	}

	/**
	 * 视频缩略图在后台生成；滑动时可以暂停
	 */
	class ImageFetcher {
		private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);
		private boolean paused = false;

		/**
		 * While paused, misses show only the default image. Unpausing redraws the grid, so those
		 * cells call loadImage again and start their tasks.
		 */
		void setPauseWork(boolean pause) {
			paused = pause;
			if (!pause)
				imageAdapter.notifyDataSetChanged();
		}

		void loadImage(String path, ImageView imageView) {
			// The cache is keyed by file path.
			Bitmap bitmap = cache.get(path);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.default_image);
				// Each miss while not paused starts a task; the cell keeps the placeholder until
				// the redraw that follows onThumbnail.
				if (!paused)
					new ThumbnailTask(this, path).execute();
			}
		}

		void onThumbnail(String path, Bitmap bitmap) {
			// A null bitmap, which createVideoThumbnail returns when it cannot read a frame, is
			// not cached. The cell keeps the default image, and a later redraw tries again.
			if (bitmap != null) {
				cache.put(path, bitmap);
				// The redraw makes getView call loadImage again, which now finds the cached
				// bitmap.
				imageAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Makes one video frame in doInBackground off the main thread; onPostExecute hands it to the
	 * fetcher on the main thread.
	 */
	static class ThumbnailTask extends AsyncTask<Void, Void, Bitmap> {
		private final ImageFetcher fetcher;
		private final String path;

		ThumbnailTask(ImageFetcher fetcher, String path) {
			this.fetcher = fetcher;
			this.path = path;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			fetcher.onThumbnail(path, bitmap);
		}
	}

	class ImageAdapter extends BaseAdapter {
		/**
		 * 0 means unset; getView then leaves the inflated layout params alone.
		 */
		private int itemHeight = 0;

		void setItemHeight(int height) {
			// Setting the same height again returns early, so repeated layout passes cause no
			// extra redraw.
			if (height == itemHeight)
				return;
			itemHeight = height;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// One more than the number of videos for the record cell, so an empty list still shows
			// one cell.
			return videos.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// The record cell has no entity and maps to null.
			return position == 0 ? null : videos.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused; their image and label are both reset below, so no old
			// thumbnail stays.
			if (convertView == null)
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.choose_griditem, parent, false);
			if (itemHeight > 0)
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
			TextView durationView = (TextView) convertView.findViewById(R.id.chatting_length_iv);
			if (position == 0) {
				imageView.setImageResource(R.drawable.actionbar_camera_icon);
				durationView.setText("拍摄录像");
			} else {
				VideoEntity entity = videos.get(position - 1);
				imageFetcher.loadImage(entity.path, imageView);
				// Whole seconds plus a quote mark: 65432 ms shows as 65".
				durationView.setText(entity.duration / 1000 + "\"");
			}
			return convertView;
		}
	}
}
