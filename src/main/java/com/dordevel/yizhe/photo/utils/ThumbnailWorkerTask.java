package com.dordevel.yizhe.photo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.dordevel.yizhe.photo.FilePickerActivity;
import com.dordevel.yizhe.util.StringUtils;

import java.lang.ref.WeakReference;

/**
* 缩略图加载线程
 */
class ThumbnailWorkerTask extends AsyncTask<Long, Object, Bitmap> {
	/**
	 * Decodes a micro thumbnail off the UI thread. Each ImageView carries its task inside an
	 * AsyncDrawable, so a newer request for the same view can find and cancel an older one.
	 */
	private static final String TAG = ThumbnailWorkerTask.class.getSimpleName();
	private long imageId = 0;
	private boolean isVideo = false;
    private final WeakReference<ImageView> imageViewRef;
    private int orientation;
    private Context context;
    private String path;

    /**
     * 加载缩略图线程
     * @param context
     * @param imageView
     * @param imageId 图片ID
     * @param orientation 图片角度
     * @param isVideo 是否视频
     * @param path 如果是视频文件，需要path
     */
    public ThumbnailWorkerTask(Context context, ImageView imageView, long imageId, int orientation, boolean isVideo, String path) {
    	this.context = context;
        // Held weakly so a pending load does not keep a discarded view alive.
        this.imageViewRef = new WeakReference<ImageView>(imageView);
        this.imageId = imageId;
        this.orientation = orientation;
        this.isVideo = isVideo;
        this.path = path;
    }

    /**
     * 获取缩略图加载线程
     * @param imageView
     * @return
     */
    private static ThumbnailWorkerTask getBitmapWorkerTask(ImageView imageView) {
       // Null when the view is null, shows no AsyncDrawable, or the task has already been
       // collected.
       if (imageView != null) {
           Drawable drawable = imageView.getDrawable();
           if (drawable instanceof AsyncDrawable) {
               AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
               return asyncDrawable.getTask();
           }
        }
        return null;
    }
    
    /**
     * 
     * @param context
     * @param imageView
     * @param defaultBitmap 加载前显示的缩略图
     * @param imageId 文件媒体ID
     * @param orientation 文件角度
     * @param isVideo 是否视频
     * @param path 视频文件路径，非空时优先使用
     */
    public static void loadThumbnail(Context context, ImageView imageView, Bitmap defaultBitmap, long imageId, int orientation, boolean isVideo, String path) {
        // Returns without work if this view is already loading the same id. Otherwise the
        // placeholder carrying the task is attached before execute, so the next call on this view
        // sees it.
        if (cancelPotentialWork(imageId, imageView)) {
            final ThumbnailWorkerTask task = new ThumbnailWorkerTask(context, imageView, imageId, orientation, isVideo, path);
            final AsyncDrawable asyncDrawable =  new AsyncDrawable(context.getResources(), defaultBitmap, task);
            imageView.setImageDrawable(asyncDrawable);
            // The id is passed as params[0], which decodeThumbnail reads as imageId[0].
            task.execute(imageId);
        }
    }
    
    /**
     * Returns true if the current load has been canceled or if there was no load in progress on this image view.
     * Returns false if the load in progress deals with the same image id. The load is not stopped in that case.
     * @param imageId
     * @param imageView
     * @return
     */
    public static boolean cancelPotentialWork(long imageId, ImageView imageView) {
        final ThumbnailWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final long curId =  bitmapWorkerTask.imageId;
            // A different id means the view was reused: cancel(true) stops the old load, and a
            // cancelled task never reaches onPostExecute.
            if (imageId != curId) {
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // no task associated with the imageView, or an existing task was cancelled
        return true;
    }
    
    /**
     * Loads the micro thumbnail of the media item, rotating image thumbnails by their orientation.
     * @param imageId
     * @return the thumbnail, or null if none could be loaded
     */
    protected Bitmap decodeThumbnail(Long... imageId) {
    	final BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inDither = false;
    	// RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha. That is enough for opaque
    	// thumbnails.
    	options.inPreferredConfig = Bitmap.Config.RGB_565;
    	Bitmap bitmap = null;
    	
    	if (isVideo) {
    		// A non-empty path makes the thumbnail from the file itself; otherwise it is looked up
    		// by media id.
    		if (!StringUtils.isEmpty(path)) {
    			 bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
    		} else {
    			bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), imageId[0], MediaStore.Images.Thumbnails.MICRO_KIND, options);
    		}
    	} else {
    		// Only image thumbnails are turned by the stored orientation; video frames are used as
    		// they are.
    		bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), imageId[0], MediaStore.Images.Thumbnails.MICRO_KIND, options);
    		bitmap = FilePickerActivity.rotateBitmap(bitmap, orientation, true);
    	}

        return bitmap;
    }

    /**
     * Shows the thumbnail if the image view is still around and the activity is not finishing.
     * @param bitmap
     */
    @SuppressWarnings("deprecation")
	protected void showThumbnail(Bitmap bitmap){
    	final ImageView imageView = imageViewRef.get();
    	// context must be an Activity or the cast throws. A null bitmap leaves the placeholder in
    	// place.
    	if (bitmap != null && imageView != null && !((Activity)context).isFinishing()) {
    		imageView.setImageBitmap(bitmap);
    	}
    }
    
    @Override
    // Decode image in background.
    protected Bitmap doInBackground(Long... params) {
        return decodeThumbnail(params);
    }

    @Override
    // Once complete, see if ImageView is still around and set bitmap.
    protected void onPostExecute(Bitmap value) {
    	showThumbnail(value);
    }

	/**
	 * Placeholder drawable that also records which task is loading into its view. The task is
	 * weakly held so a finished task can be collected.
	 */
	static class AsyncDrawable extends BitmapDrawable {
	private final WeakReference<ThumbnailWorkerTask> taskRef;
	
	public AsyncDrawable(Resources res, Bitmap bitmap, ThumbnailWorkerTask bitmapWorkerTask) {
	   super(res, bitmap);
	   taskRef = new WeakReference<ThumbnailWorkerTask>(bitmapWorkerTask);
	}
	
	public ThumbnailWorkerTask getTask() {
	   // May be null once the task has been collected.
	   return taskRef.get();
	}
	}
}
