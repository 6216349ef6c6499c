/*
 * Lets the user attach one image to a bank transfer to a doctor and upload it. The image comes
 * from the camera, the album picker or a zoom step, and the doctor comes from the launch extras or
 * an ATM data list. Each path goes through onActivityResult, which sets picturePath and calls
 * saveCompressedBitmap. That method writes a JPEG copy and repoints picturePath at it. The commit
 * button then uploads whatever picturePath names, together with doctorId, and previewPhoto shows
 * that same path.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.home.PatientDataPhotoActivity;
import com.dordevel.yizhe.photo.MultiPhotoActivity;
import com.dordevel.yizhe.photo.PhotoSelector;
import com.dordevel.yizhe.photo.utils.MediaSaveUtil;
import com.dordevel.yizhe.util.AppStorage;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.api.CaseUploadRequest;
import com.dordevel.yizhe.util.http.api.QueryAskDoctorRequest;
import com.dordevel.yizhe.util.http.model.BankAtmModel;
import com.dordevel.yizhe.util.http.model.PatientPhotoModel;
import com.dordevel.yizhe.widget.MoreDialogFragment;
import com.dordevel.yizhe.widget.MoreDialogFragmentOne;
import com.dordevel.yizhe.base.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * picturePath is the state shared by the image branches, preview and upload: the last branch to
 * run wins, and upload sends nothing while it is empty.
 */
public class BankATMActivity extends com.dordevel.yizhe.base.BaseActivity implements View.OnClickListener,MoreDialogFragment.DialogItemListener{
    private ImageView photoView;
    private ImageView xiaopiaoImageView;
    private Bitmap sampleBitmap;
	private Button commitButton;
	/**
	 * These extra keys are written in start and read back in initViews, so both sides must keep
	 * using the same constants.
	 */
	private static String  doctorNameExtraKey = "ATM.DOCTOR.BUY.FOR.DOCTOR.name";
	private static String  doctorIdExtraKey = "ATM.DOCTOR.BUY.FOR.DOCTOR.ID";
	String doctorId;
	TextView doctorNameView;
	private String picturePath;
	 ArrayList<PhotoItem> photoList;
	 ArrayList<BankAtmModel.AtmData> atmDataList;
	/**
	 * flag 1 offers camera and album, and flag 2 adds a view option in front of them. flag 3 turns
	 * atmDataList into "name -- level" items and skips entries that are null or have an empty
	 * name.
	 */
	void showSelectionDialog(int flag){
		String[] itemStrArr = null;
		switch(flag){
		case  1:itemStrArr = new String[] {"拍照上传","手机相册上传"};
		    break;
		case 2:itemStrArr = new String[] {"查看头像","拍照上传","手机相册上传"};
			break;
		case 3:if(atmDataList!=null && atmDataList.size()>0){
			StringBuffer sb = new StringBuffer();
			for(int i = 0;i<atmDataList.size();i++){
				BankAtmModel.AtmData ad = atmDataList.get(i);
				if(ad == null || TextUtils.isEmpty(ad.name))
					continue;
				if(!TextUtils.isEmpty(ad.level))
				sb.append(ad.name + " -- "+ad.level+",");
				else
					sb.append(ad.name + " -- "+",");
				   }
			// Every item is comma-terminated, and split drops trailing empty strings. For example,
			// "A -- L1,B -- ," becomes ["A -- L1", "B -- "], with no blank item at the end.
			itemStrArr = sb.toString().split(",");
		}
		break;
		default:
			break;
		}
       // Flags 1 and 2 route picks to onItemSelected through this activity. Flag 3 routes picks to
       // itemClickListener instead, and shows no dialog when no usable entry was found.
       if(flag!=3){
    	 MoreDialogFragment dlg = new MoreDialogFragment(this, itemStrArr, this);
		try {
			// If show throws, the exception is caught and printed, so the dialog simply does not
			// appear and the activity keeps running.
			dlg.show(getSupportFragmentManager(), "prompt");
		} catch (Exception e) {
			e.printStackTrace();
		}
       }else{
    	   try{
    	   if(itemStrArr!=null && itemStrArr.length >0){
    	   MoreDialogFragmentOne  mdfo = new MoreDialogFragmentOne(this, itemStrArr, itemClickListener) ;     		   
    	   mdfo.show(getSupportFragmentManager(), "prompt");
    	   }
    	   }catch(Exception e){
    		   e.printStackTrace();
    	   }
       }
	}
    /**
     * The caller must be an Activity, because the result is delivered to its onActivityResult
     * under REQCODE.
     */
    public static void start(Activity context, String did,int REQCODE,String doctorName){
		Intent intent = new Intent(context,BankATMActivity.class);
		intent.putExtra(doctorIdExtraKey, did);
		intent.putExtra(doctorNameExtraKey, doctorName);
		context.startActivityForResult(intent,REQCODE);
	}
    /**
     * Receives picks from the flag-3 doctor list; the listener is given this activity to act on.
     */
    private MoreDialogFragmentOne.ItemActionListener itemClickListener = new BankAtmPickListener(this);
	@Override
	public void onCancelled() {
		
	}

	@Override
	public void onItemSelected(int position, String smes) {
		// Picks are matched by label text, not position, so these strings must equal those built
		// in showSelectionDialog. The view option matches neither branch and does nothing.
		if(smes.equals("拍照上传")){
			   MediaSaveUtil.launchCamera(this);
          }else if(smes.equals("手机相册上传")){
        	  // The picker is limited to one image, which is why case 7 only reads the first
        	  // returned path.
        	  PhotoSelector.getInstance().setMaxCount(1);
       		MultiPhotoActivity.start(this, 5, 7);
          }		
	}
	
	/**
	 * Decodes a scaled bitmap and writes it at JPEG quality 70 into AppStorage.imageDir, under a
	 * name stamped to the second. Two calls within the same second therefore write to the same
	 * file. It returns the decoded bitmap and leaves picturePath pointing at the new copy.
	 */
	private Bitmap saveCompressedBitmap(String imagePath, Uri imageUri) {
		Bitmap bitmap = MediaSaveUtil.decodeScaledBitmap(imagePath, imageUri, this);
		SharedPreferences shareTmp = getSharedPreferences(
				"PIC_ZOOM_OUTPUT_DB", MODE_PRIVATE);
		 String fileNameTmp = shareTmp.getString("PIC_ZOOM_OUTPUT_FILE_KEY2",
		 "");
		String fileName = "samll_IMG_"	+ new SimpleDateFormat("yyyyMMdd_HH-mm-ss").format(new Date(System.currentTimeMillis())) + ".jpg";
		File dataDir = AppStorage.imageDir;
		File f = new File(dataDir, fileName);
		FileOutputStream fos = null;
		try {
			// picturePath is replaced before the stream opens, so after any caller it names the
			// compressed copy rather than the source image.
			picturePath = f.getAbsolutePath();
			System.out.println("街区之后的路径：：："+picturePath+"  file:"+imagePath);
			fos = new FileOutputStream(f.getAbsolutePath());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
		return bitmap;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Bitmap bm;
		DebugLog.errorThrowable("devlog",
				"requestCoderequestCoderequestCode:" + requestCode, null);
		// Request codes: 4 is the camera output, 5 a gallery Uri, 6 the zoom output and 7 the
		// multi-photo picker.
		switch (requestCode) {
		case 4:
			// The file name is read from the SAILFISH_SHARED_PREFERENCES entry, joined to
			// AppStorage.imageDir, and the result is then compressed.
			if (resultCode == RESULT_OK_CODE) {
				SharedPreferences share = getSharedPreferences(
						"SAILFISH_SHARED_PREFERENCES", MODE_PRIVATE);
				String fileName = share.getString(
						"SHARED_CAMERA_EXTRA_OUTPUT", "");
				File f = new File(AppStorage.imageDir, fileName);
				picturePath = AppStorage.imageDir + "/" + fileName;
				SharedPreferences shareTmp = getSharedPreferences(
						"PIC_ZOOM_OUTPUT_DB", MODE_PRIVATE);
				String fileNameTmp = shareTmp.getString(
						"PIC_ZOOM_OUTPUT_FILE_KEY2", "");
				sampleBitmap = saveCompressedBitmap(picturePath, null);
				DebugLog.errorThrowable("web", " imagesss:" + fileNameTmp
						+ "  000:" + picturePath, null);
				if (sampleBitmap != null) {
					xiaopiaoImageView.setImageBitmap(sampleBitmap);
				}
			}
			break;
		// The Uri's DATA column gives a file path that is fed to saveCompressedBitmap. Any
		// failure, such as a missing column, is caught and leaves the previous image in place.
		case 5:
			if (resultCode == RESULT_OK_CODE) {
				ContentResolver resolver = getContentResolver();
				if (data != null) {
					try {
						Uri originalUri = data.getData(); // 获得图片的uri
						bm = MediaStore.Images.Media.getBitmap(
								resolver, originalUri); // 显得到bitmap图片
						String[] proj = {MediaStore.Images.Media.DATA};
						Cursor cursor = managedQuery(originalUri, proj, null,
								null, null);
						cursor.moveToFirst();
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						picturePath = cursor.getString(column_index);
						sampleBitmap = saveCompressedBitmap(picturePath,
								null);
						// The view shows the full-size bitmap, while picturePath now names the
						// compressed copy.
						xiaopiaoImageView.setImageBitmap(bm);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case 6:
			if (resultCode == RESULT_OK_CODE) {
				if (data != null) {
					// A missing "qualified" extra defaults to true. Only an explicit false shows
					// the 480*480 minimum-size dialog, and the break then leaves picturePath
					// unchanged.
					boolean suc = data.getBooleanExtra("qualified",
						true);
					if (!suc) {
						new AlertDialog.Builder(this)
								.setMessage(
										String.format(
												"图片尺寸不能小于%d*%d",
												480,480))
								.setPositiveButton("我知道了", null)
								.show();
						break;
					}
				}
			// The zoomed file name is read from PIC_ZOOM_OUTPUT_DB, and picturePath is rebuilt
			// under AppStorage.imageDir before compressing.
			SharedPreferences share = getSharedPreferences(
						"PIC_ZOOM_OUTPUT_DB", MODE_PRIVATE);
				String fileName = share.getString(
						"PIC_ZOOM_OUTPUT_FILE_KEY2", "");
				picturePath = AppStorage.imageDir + "/" + fileName;
				SharedPreferences shareTmp = getSharedPreferences(
						"PIC_ZOOM_OUTPUT_DB", MODE_PRIVATE);
				String fileNameTmp = shareTmp.getString(
						"PIC_ZOOM_OUTPUT_FILE_KEY2", "");
				DebugLog.errorThrowable("web", " imagesss:" + fileNameTmp
						+ "  000:" + picturePath, null);
				sampleBitmap = saveCompressedBitmap(picturePath,
						null);
				if (sampleBitmap != null) {
					xiaopiaoImageView.setImageBitmap(sampleBitmap);
				}
			}
			break;
		case 7:
			// resultCode is not checked here, and returned paths are Uri-decoded. If no path comes
			// back, the previous picturePath is compressed again.
			if (data != null) {
				ArrayList<String> imagePath = new ArrayList<String>();
				imagePath = data
						.getStringArrayListExtra("selectimages");
				if (imagePath != null && imagePath.size() >= 1) {
					String s = imagePath.get(0);
					picturePath = s + "";
					picturePath = Uri.decode(picturePath);
				}
				Bitmap bitmap = saveCompressedBitmap(picturePath,
						null);
				xiaopiaoImageView.setImageBitmap(bitmap);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View arg0) {
	 switch(arg0.getId()){
	 case R.id.atm_back:
		 this.finish();
		 break;
	 case R.id.caram_photo:showSelectionDialog(1);
		 break;
	 case R.id.xiaopiao_imageview:previewPhoto();
		 break;
	 // Tapping the doctor name requests the ATM data list.
	 case R.id.change_doctor_button_imageview:loadAtmData();
		 break;
	 case R.id.atm_commit_button:
		 uploadFile(picturePath);
		 break;
	 default:
		 break;
	 }		
	}
	/**
	 * With no image chosen, this only dismisses the loading dialog. Otherwise it posts the file
	 * and doctorId to /order/atmBankTransfer, and BankAtmJsonHandler takes the response.
	 */
	private void uploadFile(String file){
		CaseUploadRequest upload = new CaseUploadRequest();
		if (TextUtils.isEmpty(file)) {
			tryDismissLoading();
		} else {
			showLoading();
			upload.setUrl("/order/atmBankTransfer");
			upload.uploadFileForDoctor(this , file, doctorId,
					new BankAtmJsonHandler(this), -1);
		}
	}
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.bankatmlayout);
		initViews();
	}
	private void initViews(){
		findViewById(R.id.atm_back).setOnClickListener(this);
		photoView = (ImageView)findViewById(R.id.caram_photo);
		doctorNameView = (TextView)findViewById(R.id.change_doctor_button_imageview);
		xiaopiaoImageView = (ImageView)findViewById(R.id.xiaopiao_imageview);
		commitButton = (Button)findViewById(R.id.atm_commit_button);
		doctorNameView.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	    xiaopiaoImageView.setOnClickListener(this);
		photoView.setOnClickListener(this);
		// A sample drawable is the starting bitmap until a capture replaces it.
		sampleBitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.sample);
		photoList = new ArrayList<PhotoItem>();
		String name = getIntent().getStringExtra(doctorNameExtraKey);
		// An empty name leaves the layout's own text in place.
		if(!TextUtils.isEmpty(name)){
		doctorNameView.setText(name);
		}
		doctorId = getIntent().getStringExtra(doctorIdExtraKey);
	}
	private void previewPhoto(){
	PhotoItem itm = new PhotoItem();
	PatientPhotoModel.JPhoto jp = new PatientPhotoModel.JPhoto();
	jp.url = picturePath;
	if(!TextUtils.isEmpty(picturePath) && !picturePath.contains("file:///"))
		jp.url = "file:///"+picturePath;
	System.out.println(" 点击图片的路径:"+jp.url);
    itm.photo = jp;
    itm.flag = 1;
    // The list is cleared first, so the viewer always receives exactly one item, at index 0.
    photoList.removeAll(photoList);
    photoList.add(0, itm);
    PatientDataPhotoActivity.start(this, 0, photoList);
}
	/**
	 * Starts the query; BankAtmDataCallback receives this activity to deliver the result.
	 */
	private void loadAtmData(){
		QueryAskDoctorRequest adlp = new QueryAskDoctorRequest();
		adlp.setLoadListener(new BankAtmDataCallback(this));
		adlp.reload();
	}

}
