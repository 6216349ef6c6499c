/*
 * Lets the user pick an image, checks it meets a minimum size, and shows it in a crop view for
 * cropping to a requested output size. The caller passes the source image as the Intent data, plus
 * extras for output size, output URI, type and mode. Large images are subsampled when decoded and
 * rotated to match their EXIF orientation before display. Back and save clicks go to listener
 * objects built with this activity. CropTask does the crop and JPEG write on a background thread,
 * then returns RESULT_OK_CODE and finishes.
 */
package com.dordevel.yizhe.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.dordevel.yizhe.photo.FilePickerActivity;
import com.dordevel.yizhe.util.ExifUtil;
import com.dordevel.yizhe.util.ScreenUtil;
import com.dordevel.yizhe.widget.CropImageView;
import com.dordevel.yizhe.widget.ToastUtil;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

import java.io.FileNotFoundException;

public class ImageCropActivity extends BaseActivity {
    private CropImageView cropView;
    /**
     * Default crop output size in pixels, replaced by the outputX and outputY extras when they are
     * present.
     */
    private int outputWidth = 680;
    private int outputHeight = 680;
    private String outputUri;
    private int type;
    private int mode;
    /**
     * Format CropTask uses when compressing the cropped bitmap, at quality 75.
     */
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    /**
     * Set to true only after the source bitmap has been decoded and handed to the crop view.
     */
    boolean cropped = false;

    /**
     * Minimum source dimensions, checked only for type 1. These are static, so a mode 3 launch
     * that copies the output size into them changes the limit for every later launch in the same
     * process.
     */
    public static int minHeight = 120;
    public static int minWidth = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);

        findViewById(R.id.back).setOnClickListener(new ImageCropBackListener(this));

        findViewById(R.id.finish).setOnClickListener(new ImageCropSaveListener(this));

        cropView = (CropImageView) findViewById(R.id.src_pic);
        Intent intent = getIntent();
        // A missing intent, extras bundle or data URI each shows an error toast and finishes
        // without setting a result.
        if (intent == null) {
            ToastUtil.showDefaultToast(this, "参数错误");
            finish();
        } else {
            Bundle extra = intent.getExtras();
            if (extra == null) {
                ToastUtil.showDefaultToast(this, "参数错误");
                finish();
            } else {
                outputWidth = extra.getInt("outputX", outputWidth);
                outputHeight = extra.getInt("outputY", outputHeight);
                outputUri = extra.getString("output", "");
                // type picks the bar title and turns on the minimum-size check when it is 1; the
                // type1 key is read as mode, and only mode 3 is acted on. Absent keys read as 0.
                type = extra.getInt("type");
                mode = extra.getInt("type1");

                //照片修改功能时，限制最小尺寸的功能
                if (mode == 3) {
                    minHeight = outputHeight;
                    minWidth = outputWidth;
                }

                switch (type) {
                    case 1:
                        setBarTitle("选取头像");
                        break;
                    case 2:
                        setBarTitle("选取背景");
                        break;
                    default:
                        setBarTitle("选取图像");
                        break;
                }

                Uri imageUri = intent.getData();
                if (imageUri == null) {
                    ToastUtil.showDefaultToast(this, "参数错误");
                    finish();
                    return;
                }
                try {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // Bounds-only pass: it fills outWidth and outHeight without allocating pixels,
                    // so the size check costs no bitmap memory. Each decode opens a new stream
                    // because the earlier one has already been read.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, opts);
                    //个人头像图片尺寸不能过小
                    boolean needReload = (type == 1 && (opts.outHeight < minHeight || opts.outWidth < minWidth));
                    boolean needReloadCover = (type == 1 && (opts.outHeight < minHeight || opts.outWidth < minWidth));
                    // A source that is too small ends the activity with RESULT_OK_CODE and the
                    // qualified extra set to false, which InfoModifyRequstActivity turns into a
                    // size warning instead of adding a photo.
                    if (needReload || needReloadCover) {
                        Intent data = new Intent();
                        data.putExtra("qualified", false);
                        setResult(RESULT_OK_CODE, data);
                        finish();
                        return;
                    }
                    Bitmap oriImage;
                    // Images more than twice the screen size in either direction are subsampled.
                    // Example: a 4000x3000 image on a 1000x500 screen gives 4000/1000/2 = 2 and
                    // 3000/500/2 = 3, so inSampleSize is 3.
                    if (opts.outHeight > 2.0f * ScreenUtil.getScreenHeight() || opts.outWidth > 2.0f * ScreenUtil.getScreenWidth()) {
                        int heightRatio = Math.round(opts.outHeight / ScreenUtil.getScreenHeight() / 2.0f);
                        int widthRatio = Math.round(opts.outWidth / ScreenUtil.getScreenWidth() / 2.0f);
                        opts.inJustDecodeBounds = false;
                        opts.inSampleSize = Math.max(heightRatio, widthRatio);
                        oriImage = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, opts);
                    } else {
                        oriImage = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                    }
                    // Rotation is applied after decoding so the crop view shows the photo upright.
                    int degree = ExifUtil.getRotationDegree(this, imageUri);
                    if (degree != 0) {
                        Bitmap sourceBitmap = FilePickerActivity.rotateBitmap(oriImage, degree, true);
                        cropView.setImageBitmap(sourceBitmap);
                    } else {
                        cropView.setImageBitmap(oriImage);
                    }
                    cropped = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showDefaultToast(this, "文件无法打开");
                    finish();
                }
            }
        }
    }

    /**
     * Crops to outputWidth by outputHeight off the main thread, writes the result to outputUri,
     * then reports RESULT_OK_CODE on the main thread and closes the activity.
     */
    class CropTask extends AsyncTask<Void, Void, Void> {
        private Bitmap croppedBitmap;

        @Override
        protected void onPreExecute() {
        }

        protected Void doInBackground(Void... params) {
            Uri saveUri = Uri.parse(outputUri);
            croppedBitmap = cropView.getCroppedBitmap(outputWidth, outputHeight);
            try {
                // If the output stream cannot be opened the error is only printed, and
                // onPostExecute still sets the result and finishes.
                croppedBitmap.compress(format, 75, getContentResolver().openOutputStream(saveUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void params) {
            setResult(RESULT_OK_CODE);
            // The bitmap has already been written out, so it is recycled before the activity
            // closes.
            croppedBitmap.recycle();
            finish();
        }
    }
}
