/*
 * Downsamples, rotates and re-saves camera photos, and launches the system camera with a prepared
 * output file. compressPicture is the main path. It picks a sample ratio from the file size, reads
 * the EXIF rotation, decodes with decodeFile, rotates with rotateBitmap and writes a JPEG to a new
 * path from createPictureFile. That path comes from getStorageDir, which falls back from the app's
 * external files folder to its external cache folder and then to a fixed folder on shared storage.
 */
package com.dordevel.yizhe.photo.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.dordevel.yizhe.util.AppStorage;
import com.dordevel.yizhe.widget.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaSaveUtil {
    /**
     * 1 MiB (1,048,576 bytes). compressPicture returns files smaller than this unchanged, and
     * multiples of it choose the sample ratio.
     */
    private static int sizeThresholdBytes = 1*1024*1024;
    
    /**
     * 计算拍照根据输出定义的采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeigh) {
        // Width and height are taken crossed, but either branch divides the larger side by 960 in
        // integer division and rounds after adding 0.5. For 3000x2000, 3000/960 = 3 and round(3.5)
        // = 4; any side below 960 gives round(0.5) = 1.
        int width = opts.outHeight;
        int height = opts.outWidth;
        int scale = 1;
        int maxWH = 960;
        System.out.println("水电费山东分身乏术地方分：：：："+scale+"   width:"+height+"  height:"+width);
		if(width < height){
			scale = (int)Math.round(height/maxWH+0.5);
			// In this branch opts.outWidth is also overwritten with 960 until the next decode
			// fills it again.
			opts.outWidth = maxWH;
		}else{
			scale =  (int)Math.round(width/maxWH+0.5);
		}
		System.out.println("out:"+height+"   out height:"+width+"   in:"+scale);
        return scale;
    }

    /**
     * 获取图片角度
     * @param imagePath 文件路径
     * @return 根据图片地址返回可能需要旋转的角度值
     */
    public static int readExifRotation(String imagePath) {
        // Only the three pure rotation tags map to 90, 180 or 270; flips, transposes, a normal or
        // missing tag, and IO failures all give 0.
        int angle = 0;
        try {
            ExifInterface exifReader = new ExifInterface(imagePath);
            int orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, 
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return angle;
    }
    
    /**
     * 旋转图片
     * */
    public static Bitmap rotateBitmap(int rotation, Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // Returns a rotated bitmap, so 90 or 270 swaps width and height; filtering smooths the
        // resample.
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        return bitmap;
    }

	/**
	 * 缩放decode图片文件
	 * */
	public static Bitmap decodeFile(String imgPath,int ratio){
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A ratio of 4 gives a quarter of the width and height. Decoder exceptions are caught and
		// give null.
		options.inSampleSize = ratio;
		try{
			bitmap = BitmapFactory.decodeFile(imgPath,options);
		}catch(Exception e){
			e.printStackTrace();
		}
		return bitmap;
	}

    public static Bitmap decodeScaledBitmap(String imgPath, Uri uri, Context context){ 
    	BitmapFactory.Options options2 = new BitmapFactory.Options();
    	options2.inJustDecodeBounds = true;
		// This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
		// sample size can be chosen before the real decode.
		BitmapFactory.decodeFile(imgPath,options2);
		//这里比例前大后小
		options2.inSampleSize = calculateInSampleSize(options2,960,800);
		// Large factors are pushed further, e.g. 5 becomes 8 and 6 becomes 10.
		if(options2.inSampleSize > 4){
			options2.inSampleSize = options2.inSampleSize*2-2;
		}
        options2.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath,options2);
        System.out.println("结果呢？？？..."+options2.outWidth+"   "+options2.outHeight+"  ... ::"+options2.inSampleSize+"  bitmap::"+bitmap);
		
        return bitmap;
    }
    
    /**
     * 拍照文件名生成格式
     * @param dateTaken
     * @return
     */
    private static String formatVideoName(long dateTaken, Context context) {
        Date date = new Date(dateTaken);
        // The name has second resolution, so two pictures created in the same second get the same
        // path.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'VID'_yyyyMMdd_HHmmss");
        return dateFormat.format(date);
    }
    
    /**
     * 拍照压缩
     * @param context
     * @param sourcePath
     * @return 返回拍照压缩路径的路径
     */
    public static String compressPicture(Context context, String sourcePath) {
    	File f = new File(sourcePath);
    	String newImgPath = sourcePath;
    	// Example: a 3 MiB file fails the first two bounds and gets ratio 4, and a 10 MiB file
    	// gets 10.
    	if(f.length() >= sizeThresholdBytes){
	        int ratio = 2;
	        if(f.length() < 2*sizeThresholdBytes){
	        	ratio = 2;
	        } else if(f.length() < 4*sizeThresholdBytes){
	        	ratio = 4;
	        } else if(f.length() < 8*sizeThresholdBytes){
	        	ratio = 8;
	        } else {
					ratio = 10;
	        }
	        int angle = readExifRotation(sourcePath);
	        
	        Bitmap bitmap = decodeFile(sourcePath,ratio);
	        if (bitmap == null) {
	            Log.e("MediaSaveUtil", "savePicture failed bmp=null");
	            // An empty string tells the caller the step failed, both here and when the output
	            // file cannot be opened.
	            return "";
	        }
	        // Rotation runs on the already downsampled bitmap, and an angle of 0 skips it.
	        if (Math.abs(angle) > 0) {
	            bitmap = rotateBitmap(angle, bitmap);
	        }
	
	        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
	        int quality = 100;
	        OutputStream stream = null;
	        String fielname = createPictureFile(context);
	
	        try {
	            stream = new FileOutputStream(fielname);
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	            return "";
	        }
	        // Writes a JPEG at quality 100, so any size reduction comes from the sample ratio
	        // alone.
	        bitmap.compress(format, quality, stream);
	
	        if (stream != null) {
	            try {
	                stream.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	            stream = null;
	        }
			if(null != bitmap && !bitmap.isRecycled()){
				bitmap.recycle();
				bitmap = null;
			}
			newImgPath = fielname;
    	}else{
    		return newImgPath;
    	}
    	return newImgPath;
    }
	
	/**
	 * 启动摄像头
	 * @param ctx
	 */
	public static void launchCamera(Context ctx) {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	      	intent.putExtra("camerasensortype", 2); // 调用前置摄像头 
	      	intent.putExtra("autofocus", true); // 自动对焦 
	      	intent.putExtra("fullScreen", false); // 非全屏 
	      	intent.putExtra("showActionIcons", false);
	      	String outputFileName = AppStorage.generateFileName();
			// The generated name is saved under SHARED_CAMERA_EXTRA_OUTPUT before launch, so it is
			// still available after this method returns and the result arrives.
			SharedPreferences share = ctx.getSharedPreferences("SAILFISH_SHARED_PREFERENCES", ctx.MODE_PRIVATE);
			share.edit().putString("SHARED_CAMERA_EXTRA_OUTPUT", outputFileName)
			.commit();
			intent.putExtra(MediaStore.EXTRA_OUTPUT ,Uri.fromFile( new File(AppStorage.storageDir, outputFileName) ));
			intent.putExtra("android.intent.extra.videoQuality", 1);
			intent.putExtra("orientation" , 0);
			// A context that is not an Activity throws ClassCastException here. The catch turns
			// that, like any other launch failure, into the no-camera toast; request code 4 marks
			// the result.
			Activity act = (Activity)ctx;
			act.startActivityForResult(intent, 4);
		} catch( Exception e){
			e.printStackTrace();
			ToastUtil.showDefaultToast(ctx, "没有监测到摄像头");
		}
	}

    public static boolean isStorageAvailable() {
        // True when external storage is mounted, or when it is not removable, whatever its mount
        // state.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !isStorageRemovable();
    }

    /**
     * 获取存储根目录
     * @return
     */
    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);

        if (dir == null) {
        	dir = context.getExternalCacheDir();
        } else {
        	return dir;
        }
        // Reached only when both app-specific folders are null. The fixed folder is created if
        // absent, and null is returned when storage is unavailable.
        if (dir == null) {
	        if (isStorageAvailable()) {
	            dir = new File(Environment.getExternalStorageDirectory(), "android/data/com.dordevel/yizhep/files");
	            System.out.println("是否存在文件："+dir.exists());
	            if (!dir.exists()) {
	                dir.mkdirs();
	            }
	        } else {
	            dir = null;
	        }
        }
        return dir;
    }
    
    @TargetApi(9)
    private static boolean isStorageRemovable() {
    	// Before API 9, storage is treated as removable, so availability then depends on the mount
    	// state alone.
    	if (Build.VERSION.SDK_INT >= 9) {
    		return Environment.isExternalStorageRemovable();
    	} else {
    		return true;
    	}
    }
    
    /**
     * 创建图片文件路径，自组织文件夹
     * @param context
     * @return
     */
    private static String createPictureFile(Context context) {
        String name = formatVideoName(System.currentTimeMillis(), context);

        name = name + ".jpg";
        File dir = new File(getPictureDirectory(context));
        dir.mkdirs();
        return new File(dir, name).getPath();
    }
    
    /**
     * 获取文件存储路径，自组织文件夹
     * @param context
     * @return
     */
    private static String getPictureDirectory(Context context) {
        // If getStorageDir returns null, File(null, "pictures") is the relative path pictures.
        File dir = new File(getStorageDir(context), "pictures");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
