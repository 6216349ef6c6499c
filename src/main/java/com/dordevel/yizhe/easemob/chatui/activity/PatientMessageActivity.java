/*
 * Shows and edits one patient's profile, with the patient id taken from the launching Intent.
 * onCreate binds any cached InfoModel at once, then sends a CaseInfoFetch request whose callback
 * receives the fresh data. The edit dialogs (text, date and blood type) only write into the
 * on-screen TextViews, and save() reads those views back into a PatientModify request. A new
 * avatar goes through a chooser, then camera or gallery (results 4 and 5), then a crop (result 6).
 * The crop's output file name passes through SharedPreferences between startCrop and
 * onActivityResult, and save() uploads that file.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.mine.ImageCropActivity;
import com.dordevel.yizhe.photo.utils.MediaSaveUtil;
import com.dordevel.yizhe.util.AppStorage;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.ScreenUtil;
import com.dordevel.yizhe.util.http.api.CaseInfoFetch;
import com.dordevel.yizhe.util.http.api.CaseUploadRequest;
import com.dordevel.yizhe.util.http.api.PatientModify;
import com.dordevel.yizhe.util.http.model.InfoModel;
import com.dordevel.yizhe.view.ClearEditText;
import com.dordevel.yizhe.widget.MoreDialogFragment;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 患者信息页面Activity
 */
public class PatientMessageActivity extends BaseActivity implements View.OnClickListener ,MoreDialogFragment.DialogItemListener{

	/**
	 * Intent extra key that start() writes and onCreate reads to get the patient id.
	 */
	private static final String PATIENTMESSAGE_NAME_KEY = "PATIENTMESSAGE_NAME_KEY";

	/**
	 * Set from CacheStore in onCreate, and null when nothing was cached. uploadPicture shows a
	 * loading indicator only when it is null, and the doctor row refuses to open while it is null
	 * or its did is 0.
	 */
	InfoModel info;
	private ImageView iconView;
	private TextView nameView,weightView;
	private RelativeLayout patientRelaLayout,doctorInfoLayout;
	private CheckBox manCheck, ladyCheck;

	Dialog dialog = null;
	/**
	 * The position of each entry is the blood code. bindPatientInfo maps code to text with get(),
	 * and save maps text to code with indexOf(), where text not in the list gives -1.
	 */
	ArrayList<String> bloodTypes = new ArrayList<String>();
	private TextView identityView, birthdayView;
	TextView bloodTypeView ;
	private TextView phoneView, doctorView, heightView;
	/**
	 * Absolute path of the cropped avatar. It is filled in by onActivityResult case 6 and read by
	 * save().
	 */
	private String picturePath;

	private String patientId = "";
	/**
	 * Version value from the cached model; 0 means the request is sent without a "tp" parameter.
	 */
	private long patientTp = 0;

	private RequestParams requestParams;

	//是否有新头像图片路径
	boolean hasNewPicture = false;


	/**
	 * MENU_TYPE 1 offers camera and gallery, and 2 adds a view-avatar entry first. Any other value
	 * leaves the item array null. The chosen item's text comes back through onItemSelected, since
	 * this activity is passed as the listener.
	 */
	private void showPhotoDialog(int MENU_TYPE) {

		String[] itemStrArr = null;

		switch (MENU_TYPE) {
			case 1://无头像
				itemStrArr = new String[]{"拍照上传", "手机相册上传"};
				break;
			case 2://有头像
				itemStrArr = new String[]{"查看头像", "拍照上传", "手机相册上传"};
				break;
			default:
				break;
		}


		MoreDialogFragment dlg = new MoreDialogFragment(PatientMessageActivity.this, itemStrArr, PatientMessageActivity.this);
		try {
			dlg.show(getSupportFragmentManager(), "prompt");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Casts ctx to Activity, so it must be called with an Activity context.
	 */
	public static void start(Context ctx, String patientid) {
		Intent intent = new Intent(ctx, PatientMessageActivity.class);
		intent.putExtra(PATIENTMESSAGE_NAME_KEY, patientid);
		((Activity) ctx).startActivity(intent);
	}


	/**
	 * 启动resize裁切图像界面
	 */
	public static void startCrop(Uri mImageCaptureUri, Context context) {
		// The crop output name is committed to preferences before the crop starts, so that
		// onActivityResult case 6 can rebuild the same path later. commit() writes synchronously,
		// so the value is in place before the result arrives.
		String fileName = AppStorage.generateFileName();
		SharedPreferences share = context.getSharedPreferences("PIC_ZOOM_OUTPUT_DB", Context.MODE_PRIVATE);
		share.edit().putString("PIC_ZOOM_OUTPUT_FILE_KEY2", fileName).commit();

		// Output size 120, type 1 and the output URI as a string are read by ImageCropActivity.
		// The request code 6 matches the crop branch of onActivityResult.
		Uri mImageCaptureUriOutput = Uri.fromFile(new File(AppStorage.outputDir, fileName));
		Intent intent = new Intent(context, ImageCropActivity.class);
		intent.setDataAndType(mImageCaptureUri, "image/*");
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("type", 1);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUriOutput.toString());
		try {
			Activity activity = (Activity) context;
			activity.startActivityForResult(intent, 6);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The "hint" argument is the field's current text and is preloaded into the editor. The dialog
	 * is sized at 4/5 of the screen width by 1/3 of its height, so a 1080x1920 screen gives
	 * 864x640. Each call replaces the dialog field with a new Dialog.
	 */
	private void showEditDialog(final TextView targetView, String title,final String hint) {
		dialog = new Dialog(this, R.style.showPatientMessageAppDialogStyle);
		final View view = View.inflate(this, R.layout.dialog_patient_info, null);
		dialog.setContentView(view, new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels * 4 / 5, getResources().getDisplayMetrics().heightPixels * 1 / 3));
		TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
		TextView ok = (TextView) view.findViewById(R.id.dialog_ok);
		TextView tTextview = (TextView) view.findViewById(R.id.dialog_show_title_textview);
		final ClearEditText edittext = (ClearEditText) view.findViewById(R.id.dialog_edittext);

		edittext.setText(hint);

		// Puts the cursor after the preloaded text.
		edittext.setSelection(edittext.getText().length());
		// The confirm handler receives both the editor and the target view, so it can copy the
		// edited value back into the row.
		ok.setOnClickListener(new PatientMessageEditConfirmClick(this,edittext,targetView));

		cancel.setOnClickListener(new PatientMessageDismissClick(this));
		if (!TextUtils.isEmpty(title)) {
			tTextview.setText(title);
		} else {
			tTextview.setText("");
		}

		dialog.show();

	}

	/**
	 * The file is uploaded against patientId, and PatientMessageTokenHandler receives the outcome.
	 * The loading indicator is shown only when no cached model was bound.
	 */
	private void uploadPicture(String filePath) {

		if(info == null) {
			showLoading();
		}

		CaseUploadRequest upload = new CaseUploadRequest();
		upload.uploadFileForPid(this, filePath,patientId,new PatientMessageTokenHandler(this));

	}


	/**
	 * Insertion order defines the blood codes: 0 is unknown, 1 is A+, and so on through 8 for O-.
	 * onCreate calls this once, before any binding that indexes the list.
	 */
	private void initBloodTypes(){
		bloodTypes.add("未知");
		bloodTypes.add("A+");
		bloodTypes.add("B+");
		bloodTypes.add("AB+");
		bloodTypes.add("O+");
		bloodTypes.add("A-");
		bloodTypes.add("B-");
		bloodTypes.add("AB-");
		bloodTypes.add("O-");
	}

	/**
	 * The picker opens on today's date, and the chosen date is handled by
	 * PatientBirthdayDateSetListener.
	 */
	private void showDatePicker(){
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog datePicker = new DatePickerDialog(this,new PatientBirthdayDateSetListener(this),calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
		try {
			datePicker.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	@Override
	public void onItemSelected(int MENU_TYPE, String tag) {
		// Items are matched by their visible text. The view-avatar entry matches neither branch
		// and does nothing. Gallery uses request code 5, which onActivityResult sends on to the
		// crop.
		if (tag.equals("拍照上传")) {
			MediaSaveUtil.launchCamera(PatientMessageActivity.this);
		} else if (tag.equals("手机相册上传")) {
			AppStorage.pickFromGallery(PatientMessageActivity.this, 5);
		}
	}

	@Override
	public void onCancelled() {

	}

	public void showBloodTypeDialog(final Context context) {
		// Nothing is shown unless the context is an Activity that is not finishing.
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}

		LinearLayout localLinearLayout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.diagnosis_list_dialog, null);
		ListView mListView = (ListView) localLinearLayout.findViewById(R.id.list);
		final Dialog mCustomDialog = new Dialog(context, R.style.custom_dialog);
		ArrayAdapter<String> mSortAdapter = new ArrayAdapter<String>(context, R.layout.simple_list_item2, android.R.id.text1, bloodTypes);
		mListView.setAdapter(mSortAdapter);
		// The item-click handler gets the dialog so it can close it after a blood type is picked.
		mListView.setOnItemClickListener(new PatientMessageItemClick(PatientMessageActivity.this,mCustomDialog));

		WindowManager.LayoutParams localLayoutParams = mCustomDialog.getWindow().getAttributes();
		// The sheet sits at the bottom and is stretched to the full screen width.
		localLayoutParams.gravity = Gravity.BOTTOM;
		localLinearLayout.setMinimumWidth(ScreenUtil.getScreenWidth());

		mCustomDialog.onWindowAttributesChanged(localLayoutParams);
		mCustomDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The later setCanceledOnTouchOutside(true) call takes effect, so a touch outside the
		// dialog closes it.
		mCustomDialog.setCanceledOnTouchOutside(false);
		mCustomDialog.setCancelable(true);
		mCustomDialog.setCanceledOnTouchOutside(true);
		mCustomDialog.setContentView(localLinearLayout);
		mCustomDialog.show();
	}

	/**
	 * 绑定患者信息
	 * @param model
	 */

	protected void bindPatientInfo(InfoModel model) {

		// With no header URL, the default face is shown.
		if (!TextUtils.isEmpty(model.header)) {
			imageLoader2.displayImage(model.header, iconView, displayOptions);
		} else {
			iconView.setImageResource(R.drawable.default_face);
		}

		// Name and doctor are only overwritten when the model has a value, so earlier text stays
		// otherwise.
		if (!TextUtils.isEmpty(model.name)) {
			nameView.setText(model.name);
		}
		
		// Codes other than 1 and 2 leave both boxes as they were.
		switch (model.gender) {
		case 1:// 男
			manCheck.setChecked(true);
			ladyCheck.setChecked(false);
			break;
		case 2:// 女
			manCheck.setChecked(false);
			ladyCheck.setChecked(true);
			break;
		default:
			break;
		}

		birthdayView.setText(model.birthday);
		// blood is used directly as a list index, so a value outside 0 to 8 throws
		// IndexOutOfBoundsException.
		bloodTypeView.setText(bloodTypes.get(model.blood));
		
		// "0" is shown as empty because save() sends "0" for an empty field. An emptied field
		// therefore round-trips back to an empty view.
		if (!TextUtils.isEmpty(model.identity) && !model.identity.equals("0")) {
			identityView.setText(model.identity);
		} else {
			identityView.setText("");
		}
		if (!TextUtils.isEmpty(model.phone) && !model.phone.equals("0")) {
			phoneView.setText(model.phone);
		} else {
			phoneView.setText("");
		}
		if (!TextUtils.isEmpty(model.height) && !model.height.equals("0")) {
			heightView.setText(model.height);
		} else {
			heightView.setText("");
		}

		if (!TextUtils.isEmpty(model.dname)) {
			doctorView.setText(model.dname);
		}

		if (!TextUtils.isEmpty(model.weight) && !model.weight.equals("0")) {
			weightView.setText(model.weight);
		} else {
			weightView.setText("");
		}

	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		DebugLog.debugThrowable("dev", "requestCoderequestCoderequestCode:" + requestCode, null);

		switch (requestCode) {
		case 4://拍照返回
			if (resultCode == RESULT_OK_CODE) {
				// The camera's file name is read from preferences and resolved in cameraDir before
				// cropping.
				String fileName = getSharedPreferences("SAILFISH_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("SHARED_CAMERA_EXTRA_OUTPUT", "");
				File mTempFile = new File(AppStorage.cameraDir, fileName);
				Uri uri = Uri.fromFile(mTempFile);
				startCrop(uri, PatientMessageActivity.this);

			}
			break;
		case 5://选择相册返回
			if (resultCode == RESULT_OK_CODE) {

				if (data != null) {
					startCrop(data.getData(), PatientMessageActivity.this);
				}

			}
			break;
		case 6://裁剪照片
			if (resultCode == RESULT_OK_CODE) {
				// The "qualified" flag defaults to true, so only an explicit false shows the
				// 480*480 minimum message. In that case the picture path and flag are left
				// unchanged.
				if (data != null && !data.getBooleanExtra("qualified", true)) {
					new AlertDialog.Builder(this).setMessage(String.format("图片尺寸不能小于%d*%d", Integer.valueOf(480), Integer.valueOf(480))).setPositiveButton("我知道了", null).show();
					break;
				}

				// The same preference key written by startCrop locates the cropped file in
				// outputDir.
				String fileName = getSharedPreferences("PIC_ZOOM_OUTPUT_DB", Context.MODE_PRIVATE).getString("PIC_ZOOM_OUTPUT_FILE_KEY2", "");
				picturePath = AppStorage.outputDir + "/" + fileName;

				// This is the only place the flag is set, which makes save() upload picturePath.
				hasNewPicture = true;

				String fileNameTmp = getSharedPreferences("PIC_ZOOM_OUTPUT_DB", Context.MODE_PRIVATE).getString("PIC_ZOOM_OUTPUT_FILE_KEY2", "");
				File iconFile = new File(AppStorage.outputDir, fileNameTmp);
				// decodeFile returns null when the file cannot be decoded, and in that case the
				// image view is cleared.
				Bitmap bitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
				iconView.setImageBitmap(bitmap);
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.patient_rela://更换头像
			showPhotoDialog(1);
			break;
		case R.id.lady:
			// The checkbox has already toggled itself when onClick runs, so the other box is set
			// to the opposite state. For example, tapping a checked "man" unchecks it and checks
			// "lady", which leaves exactly one checked.
			if (ladyCheck.isChecked()) {
				manCheck.setChecked(false);
			} else {
				manCheck.setChecked(true);
			}
			break;
		case R.id.man:
			if (manCheck.isChecked()) {
				ladyCheck.setChecked(false);
			} else {
				ladyCheck.setChecked(true);
			}
			break;
		case R.id.patientmessage_number_layout://联系电话
			showEditDialog(phoneView, "联系电话", phoneView.getText().toString().trim() + "");
			break;
		case R.id.doctor_info_relativelayout://专属医生
			// Opening the doctor page needs the doctor id from a bound model.
			if (info == null || info.did == 0) {
				showToast(0, "请重新进入该页面");
				return;
			}
			DoctorMessageActivity.start(this, info.did + "");
			break;
		case R.id.patientmessage_sfz_layout://身份证号码
			showEditDialog(identityView, "身份证号码", identityView.getText().toString().trim() + "");
			break;

		case R.id.birthday_lay://生日
			showDatePicker();
			break;
		case R.id.bloodtype_lay://血型
			showBloodTypeDialog(this);
			break;
		case R.id.patientmessage_height_layout://身高
			showEditDialog(heightView, "身高", heightView.getText().toString().trim() + "");
			break;
		case R.id.patientmessage_weight_layout://体重
			showEditDialog(weightView, "体重", weightView.getText().toString().trim() + "");
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_patient_message);

		if (getIntent() != null) {
			// The id is the extra written by start().
			patientId = getIntent().getExtras().getString(PATIENTMESSAGE_NAME_KEY);
		}
		iconView = (ImageView) findViewById(R.id.patient_icon);
		nameView = (TextView) findViewById(R.id.patient_name);
		patientRelaLayout = (RelativeLayout) findViewById(R.id.patient_rela);
		findViewById(R.id.bloodtype_lay).setOnClickListener(this);
		findViewById(R.id.birthday_lay).setOnClickListener(this);
		identityView = (TextView) findViewById(R.id.patient_sfz);

		birthdayView = (TextView) findViewById(R.id.patient_birthday);
		bloodTypeView = (TextView) findViewById(R.id.patient_bloodtype);
		phoneView = (TextView) findViewById(R.id.patient_phonenumber);
		phoneView.setInputType(InputType.TYPE_CLASS_PHONE);

		manCheck = (CheckBox) findViewById(R.id.man);
		manCheck.setOnClickListener(this);
		ladyCheck = (CheckBox) findViewById(R.id.lady);
		doctorView = (TextView) findViewById(R.id.patient_mdoctor);
		heightView = (TextView) findViewById(R.id.patient_height);
		heightView.setInputType(InputType.TYPE_CLASS_PHONE);

		weightView = (TextView) findViewById(R.id.patient_weight);
		weightView.setInputType(InputType.TYPE_CLASS_PHONE);

		doctorInfoLayout = (RelativeLayout) findViewById(R.id.doctor_info_relativelayout);
		doctorInfoLayout.setOnClickListener(this);

		findViewById(R.id.patientmessage_sfz_layout).setOnClickListener(this);
		findViewById(R.id.patientmessage_number_layout).setOnClickListener(this);
		ladyCheck.setOnClickListener(this);
		
		findViewById(R.id.patientmessage_weight_layout).setOnClickListener(this);
		findViewById(R.id.patientmessage_height_layout).setOnClickListener(this);
		
		initBloodTypes();

		
		findViewById(R.id.patient_rela).setOnClickListener(this);

		// The cached model of this patient is shown at once, then refreshed by the request below. tp
		// is sent only when the cache gave a nonzero value.
		info = (InfoModel) CacheStore.get("PATIENTMESSAGE_KEY" + patientId);
		if (info != null) {

			bindPatientInfo(info);
			patientTp = info.tp;
		}

		CaseInfoFetch request = new CaseInfoFetch();
		requestParams = request.getParams();
		requestParams.put("sid", patientId);
		if(patientTp != 0){
			requestParams.put("tp", patientTp + "");
		}
		request.setLoadListener(new PatientInfoCallback(this));
		// PatientInfoCallback receives the response.
		request.reload();
		findViewById(R.id.back).setOnClickListener(new PatientMessageBackClick(this));
	}

	@Override
	public void save(View view) {

		// The avatar upload, if any, runs as a separate request before this profile request is
		// sent.
		PatientModify request = new PatientModify();
		RequestParams params = request.getParams();
		params.put("id", patientId + "");
		if (!TextUtils.isEmpty(picturePath) && hasNewPicture) {//新上传图像
			uploadPicture(picturePath);
		}

		if (TextUtils.isEmpty(phoneView.getText().toString())) {
			// An empty field gives "" + "" + "0", so the server gets "0". bindPatientInfo later
			// shows that "0" as empty.
			params.put("phone", phoneView.getText().toString() + "" + "0");
		} else {
			params.put("phone", phoneView.getText().toString() + "");
		}
		// If neither box is checked, "sex" is left out of the request.
		if (manCheck.isChecked()) {
			params.put("sex", 1 + "");
		} else if (ladyCheck.isChecked()) {
			params.put("sex", 2 + "");
		}

		if (TextUtils.isEmpty(identityView.getText().toString())) {
			params.put("identity", identityView.getText().toString() + "" + "0");
		} else {
			params.put("identity", identityView.getText().toString() + "");
		}

		// Dashes are stripped from the birthday, so "1990-05-12" is sent as "19900512".
		params.put("birthday", birthdayView.getText().toString().replace("-","")+"");
		params.put("blood", bloodTypes.indexOf(bloodTypeView.getText().toString()) + "");

		if (TextUtils.isEmpty(heightView.getText().toString())) {
			params.put("height", heightView.getText().toString() + "" + "0");
		} else {
			params.put("height", heightView.getText().toString() + "");
		}

		if (TextUtils.isEmpty(weightView.getText().toString())) {
			params.put("weight", weightView.getText().toString() + "" + "0");
		} else {
			params.put("weight", weightView.getText().toString() + "");
		}

		// PatientMessageSaveCallback handles the reply to the profile request.
		request.setLoadListener(new PatientMessageSaveCallback(PatientMessageActivity.this));

		request.reload();

	}
}
