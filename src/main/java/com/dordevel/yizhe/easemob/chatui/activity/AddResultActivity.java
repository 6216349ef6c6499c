/*
 * Lets the user collect record images (from the camera, or from a multi-photo picker with an
 * optional crop step), pick a date, type a value, and upload the images one at a time. onCreate
 * calls b(), which reads the chart id and limits from the launching Intent and binds the views and
 * the adapter over uploadItems. onActivityResult turns each returned picture into a PhotoItem for
 * the adapter. Saving resets uploadIndex and calls uploadNextImage, which passes each item's path
 * to uploadFile.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordevel.yizhe.easemob.chatui.adapter.AddResultAdapter;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.mine.ImageCropActivity;
import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.photo.MultiPhotoActivity;
import com.dordevel.yizhe.photo.PhotoSelector;
import com.dordevel.yizhe.photo.utils.MediaSaveUtil;
import com.dordevel.yizhe.util.AppStorage;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.api.CaseUploadRequest;
import com.dordevel.yizhe.view.ClearEditText;
import com.dordevel.yizhe.widget.HorizontalListView;
import com.dordevel.yizhe.widget.MoreDialogFragment;
import com.dordevel.yizhe.base.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AddResultActivity extends BaseActivity implements View.OnClickListener, 
AddResultAdapter.ImageAdapterListener, MoreDialogFragment.DialogItemListener{
	private ImageView backButton;
	private RelativeLayout dateLayout;
	private TextView dateText;
	private HorizontalListView resultList;
	private ClearEditText indexInput;
	private Button saveButton;
	private Intent intent;
	/**
	 * Seconds since the epoch, taken when the activity object is constructed.
	 */
	protected long startTime = System.currentTimeMillis() / 1000;
	/**
	 * Backs the horizontal list through the adapter built in b(); the save button and
	 * uploadNextImage both read this same list.
	 */
	ArrayList<PhotoItem> uploadItems;
	
	/**
	 * Type 1 offers two labels and type 2 offers three; any other type leaves the array null. The
	 * labels must match the strings tested in onItemSelected. A failure to show the fragment is
	 * caught and only printed.
	 */
	void showUploadDialog(int type) {
		String[] itemStrArr = null;
        switch (type) {
            case 1: {
                itemStrArr = new String[] {
                        "拍照上传",
                        "手机相册上传"
                };
                break;
            }
            case 2: {
                itemStrArr = new String[] {
                		"查看头像",
                        "拍照上传",
                        "手机相册上传"
                };
                break;
            }
        }
        final MoreDialogFragment dlg = new MoreDialogFragment(this, itemStrArr, this);
        try {
            dlg.show(getSupportFragmentManager(), "prompt");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generates a new file name and stores it in shared preferences before launching the crop
     * screen, because the name is needed again in onActivityResult case 6, after this call has
     * returned. The crop result comes back with request code 6 and a 120 by 120 output size. ctx
     * must be an Activity; any other Context fails the cast, and the exception is caught and
     * printed.
     */
    public static void startCrop(Uri uri, Context ctx) {
        String fileName = AppStorage.newImageFileName();
        SharedPreferences share = ctx.getSharedPreferences(PIC_ZOOM_OUTPUT_DB, 0);
        share.edit().putString(PIC_ZOOM_OUTPUT_FILE_KEY2, fileName).commit();
        Uri imageUri = Uri.fromFile(new File(AppStorage.cropDir, fileName));

        Intent intent = new Intent(ctx, ImageCropActivity.class);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);

        intent.putExtra("type", 1);
        intent.putExtra("output", imageUri.toString());

        try {
        	Activity act = (Activity) ctx;
            act.startActivityForResult(intent, 6);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    private Handler resultHandler = new AddResultHandler(this);

    /**
     * Builds a single upload request from the current screen state: the type and chart id from the
     * launching Intent, the typed value as the name, and the date in whole seconds.
     */
    private void uploadFile(String file) {
    	DebugLog.errorThrowable("jdoe", "ss拿到的文件路径～～～～～:" + file, null);
    	CaseUploadRequest upload = new CaseUploadRequest();
	    upload.setType(changeTimeType);
	    String name = indexInput.getText().toString();
	    int index_id = chartId;
	    long time = 0;
	    // The text is parsed with the same pattern that b() uses to fill it. For example,
	    // 1700000000000 ms divided by 1000 gives 1700000000 seconds for the int argument. If the
	    // text is empty, time stays 0 and 0 is sent.
	    if (!TextUtils.isEmpty(dateText.getText().toString())) {
	    	try {
				time = new SimpleDateFormat("yyyy年MM月dd日").parse(dateText.getText().toString()).getTime();
			} catch (ParseException e) {
				// 数据格式错误
				dateError = true;
				e.printStackTrace();
			}
	    }
	    
	    upload.setUrl("/datum/recordupload");
	    // The user id from the profile must be a decimal string, or parseInt throws before the
	    // request is sent.
	    upload.uploadFaceWithHandler(this, file, index_id, (int)(time / 1000), name, new AddResultJsonHandler(this), Integer.parseInt(ProfileHolder.getInstance().getProfile().getUserId()), 1, 1);
	    
	    
    }
    
    private int chartId = 0;
    private final static String PIC_ZOOM_OUTPUT_DB = "PIC_ZOOM_OUTPUT_DB";
	private final static String PIC_ZOOM_OUTPUT_FILE_KEY2 = "PIC_ZOOM_OUTPUT_FILE_KEY2";
	private String cropFilePath = null;
	
	/**
	 * Must run after setContentView, since every findViewById here depends on that layout. Missing
	 * Intent extras default to 0.
	 */
	private void b() {  
    	intent = getIntent();
        if (intent != null) {
        	chartId = intent.getIntExtra("intent.chart.id.intent", 0);
        	changeTimeType = intent.getIntExtra("intent.record.change.time.type.key", 0);
        	yMax = intent.getIntExtra("INTENT.RECORD.Y.MAX.VALUE", 0);
        	yMin = intent.getIntExtra("INTENT.RECORD.Y.MIN.VALUE", 0);
        }
        uploadItems = new ArrayList<PhotoItem>();
        backButton = (ImageView)findViewById(R.id.patient_case_info_back);
        dateLayout = (RelativeLayout)findViewById(R.id.add_reesult_change_date_layout);
        dateText = (TextView)findViewById(R.id.add_result_change_time_value_text);
        resultList = (HorizontalListView)findViewById(R.id.add_result_horizontalListview);
        indexInput = (ClearEditText)findViewById(R.id.add_result_input_index_value_edittext);
        saveButton = (Button)findViewById(R.id.save_add_result);
        
        backButton.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        
        adapter = new AddResultAdapter(uploadItems, this);
        resultList.setAdapter(adapter);
        adapter.setOnClickButtonListener(this);
        adapter.notifyDataSetChanged();
        resultList.setOnItemClickListener(new AddResultItemClickListener(this));
        // Fills in today's date so that a save without opening the picker still has a parseable
        // date.
        dateText.setText(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis())));
	}
	private int changeTimeType = 0;
	private int yMax = 0;
	private int yMin = 0;
	private AddResultAdapter adapter = null;
	
	int uploadIndex = 0;
	/**
	 * Uploads the item at uploadIndex. An item that is null or has an empty URL is skipped with a
	 * toast, and the method calls itself with the next index. When the bad item is the last one,
	 * the loading indicator is dismissed instead. An index past the end does nothing.
	 */
	final void uploadNextImage() {
		if (uploadItems != null) {
			if (uploadItems.size() > 0) {
				if (uploadItems.size() > uploadIndex) {
					if (uploadItems.get(uploadIndex) != null && !TextUtils.isEmpty(uploadItems.get(uploadIndex).getUrl())) {
						DebugLog.errorThrowable("jdoe", "图片路径出现问题～正常～～～ ", null);
						String filepaths = uploadItems.get(uploadIndex).getUrl();
						if(filepaths.contains("file://")){
			        		filepaths = filepaths.replace("file://", "");
			        	}
						uploadFile(filepaths);
					}else {
						DebugLog.errorThrowable("jdoe", "图片路径出现问题～～～", null);
						if (uploadItems.size() > uploadIndex + 1) {
							showToast(Toast.LENGTH_SHORT, "图片路径为null或者没有图片，请查看后在上传！" + uploadItems.size() + "   loadimage:" + uploadIndex);
							uploadIndex ++;
							uploadNextImage();
						}else {
							tryDismissLoading();
						}
					}
				}
				
			}
		}
	}
	
	boolean dateError = true;
	/**
	 * Opens the dialog on today's calendar date. DateSetHandler receives the chosen date.
	 */
	final void showDatePicker() {
	    Calendar c = Calendar.getInstance();
	    DatePickerDialog dialog = new DatePickerDialog(this,
	        new DateSetHandler(this), c.get(Calendar.YEAR), c.get(Calendar
	            .MONTH), c.get(Calendar.DAY_OF_MONTH));
	    try {
	        dialog.show();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	 @Override
    public void onCancelled() {

    }

    @Override
    public void onItemSelected(int pos, String str) {
        if (str.equals("拍照上传")) {
            MediaSaveUtil.launchCamera(this);
        } else if (str.equals("手机相册上传")) {
        	PhotoSelector.getInstance().setMaxCount(3);
    		MultiPhotoActivity.start(this,5,7);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	DebugLog.errorThrowable("jdoe", "requestCode:" + requestCode + "    resultCode: " + resultCode, null);
    	SharedPreferences share;
    	String fileName;
        switch (requestCode) {
        case 4:{
        	if (resultCode == BaseActivity.RESULT_CODE_OK) {
        		share = getSharedPreferences("SAILFISH_SHARED_PREFERENCES", 0);
        		fileName = share.getString(
                        "SHARED_CAMERA_EXTRA_OUTPUT", "");
                String filePath = AppStorage.cameraDir + "/" + fileName;
                String press = MediaSaveUtil.compressPicture(this, filePath);
            	PhotoItem mCurrentLocaUploadItem  = new PhotoItem();
            	mCurrentLocaUploadItem.type = 0;
                mCurrentLocaUploadItem.status = 0;
                mCurrentLocaUploadItem.setUrl(press);
                mCurrentLocaUploadItem.localFilePath = press;
                mCurrentLocaUploadItem.setUrl("file://" + Uri.decode(press));
                if(adapter != null){
            		adapter.addItem(mCurrentLocaUploadItem);
            		adapter.notifyDataSetChanged();
            	}
            }
        }break;
        case 5:{
        	if(resultCode == BaseActivity.RESULT_CODE_OK && data != null){
        		// Sends the picked image URI on to the crop screen, so a code-5 result is followed
        		// by a code-6 result.
        		startCrop(data.getData(), this);
        	}
        }break;
        case 6: {
            if (resultCode == BaseActivity.RESULT_CODE_OK) {
            	// A missing "qualified" extra counts as qualified; only an explicit false shows
            	// the minimum-size dialog and skips the rest.
            	if (data != null && !data.getBooleanExtra("qualified", true)) {
                    new AlertDialog.Builder(this).setMessage(
                                    String.format("图片尺寸不能小于%d*%d",
                                            480,480)).setPositiveButton("我知道了", null).show();
                	break;
                }
                // Reads back the file name that startCrop saved, so that the crop output can be
                // found in cropDir.
                share = getSharedPreferences(PIC_ZOOM_OUTPUT_DB, 0);
                fileName = share.getString(
                        PIC_ZOOM_OUTPUT_FILE_KEY2, "");
                cropFilePath = AppStorage.cropDir + "/" + fileName;
                share = getSharedPreferences(PIC_ZOOM_OUTPUT_DB, 0);
                String fileNameTmp = share.getString(
                        PIC_ZOOM_OUTPUT_FILE_KEY2, "");
                Bitmap bitmap=BitmapFactory.decodeFile(new File(AppStorage.cropDir, fileNameTmp).getAbsolutePath());
                Map map = new HashMap();
                map.put("BOTTOM.IMAGEVIEW.ID.KEY", bitmap);
                map.put("url", cropFilePath);
            }
            break;
        }
        case 7: {
        	// Unlike the other cases, resultCode is not checked here; only a non-null Intent
        	// carrying the "selectimages" list is processed.
        	if (data != null) {
        		ArrayList<String> mFilePaths = new ArrayList<String>();
            	mFilePaths = 	(ArrayList<String>)data.getStringArrayListExtra("selectimages");
                if (mFilePaths != null) {
                	ArrayList<String> finals = new ArrayList<String>();
                	if(mFilePaths!=null){
        				for(int m=0;m<mFilePaths.size();m++){
        					// Each selected path is decoded and compressed; empty paths are
        					// skipped. Each item also takes a copy of the typed value at the
        					// moment it is added.
        					String path = String.valueOf(Uri.decode(mFilePaths.get(m)));
        					if(!TextUtils.isEmpty(path)){
        						String pressPath = MediaSaveUtil.compressPicture(this, path);
        						finals.add(pressPath);
        						PhotoItem mCurrentLocaUploadItem = new PhotoItem();
        				    	mCurrentLocaUploadItem.type = 1;
        				        mCurrentLocaUploadItem.status = 0;
        				        DebugLog.errorThrowable("jdoe", "path:" + pressPath + "  file path:" + "file://" + Uri.decode(new File(pressPath).getAbsolutePath()) + "   size:" + mFilePaths.size(), null);
        				        mCurrentLocaUploadItem.setUrl("file://" + Uri.decode(pressPath));
        				        mCurrentLocaUploadItem.localFilePath = pressPath;
        				        mCurrentLocaUploadItem.setText(indexInput.getText().toString());
        				        if(adapter != null){
        				    		adapter.addItem(mCurrentLocaUploadItem);
        				    		adapter.notifyDataSetChanged();
        				    	}
        					}
        				}
        			}
        		}
        	}
        }break;
        default:
            break;
        }
    }
    
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.patient_case_info_back:
			this.finish();
			break;
		case R.id.add_reesult_change_date_layout:
			showDatePicker();
			break;
		case R.id.save_add_result:
			// Resetting the index makes every save start from the first item. Message 0 goes to
			// resultHandler before the first upload starts.
			uploadIndex = 0;
			if (uploadItems != null && uploadItems.size() > 0) {
				resultHandler.sendEmptyMessage(0);
				uploadNextImage();
			}else{
				showToast(Toast.LENGTH_SHORT, "请选择需要上传的图片");
			}
		    break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_result); 
		b();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 按下键盘上返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}
	
}
