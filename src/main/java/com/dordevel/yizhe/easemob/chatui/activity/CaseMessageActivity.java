/*
 * Shows one patient case record together with its row of case photos. Both parts are drawn first
 * from CacheStore entries keyed by the patient id and then re-requested over HTTP. The case
 * request is built by loadCaseInfo and the photo request inline in onCreate, each with a listener
 * object that is handed this activity. The "tp" value from a cached model is stored in caseType or
 * photoType before the matching request is built, so it is sent as a parameter. bindPhotos keeps
 * photoInfos in step with the adapter's list, and openPhotoViewer turns those entries into
 * PhotoItems for the full-screen viewer. onResume reloads the case info again when a
 * shared-preference flag is set.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.chatui.adapter.CaseImageAdapter;
import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.home.PatientDataPhotoActivity;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.DensityUtil;
import com.dordevel.yizhe.util.http.api.CaseInfoQuery;
import com.dordevel.yizhe.util.http.api.PatientCasePics;
import com.dordevel.yizhe.util.http.model.CaseInfoModel;
import com.dordevel.yizhe.util.http.model.CaseInfoModel.PatientModel;
import com.dordevel.yizhe.util.http.model.PatientCaseShowModel;
import com.dordevel.yizhe.util.http.model.PatientCaseShowModel.PatientCaseData;
import com.dordevel.yizhe.util.http.model.PatientPhotoModel;
import com.dordevel.yizhe.widget.DiagnosisItemView;
import com.dordevel.yizhe.widget.ExpandableLayoutItemMore;
import com.dordevel.yizhe.widget.HorizontalListView;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CaseMessageActivity extends BaseActivity implements View.OnClickListener{

	private TextView patientNameText;
	private TextView patientStateText;
	private TextView bloodTypeText;
	private TextView allergyText;
	private TextView hospitalText;
	private TextView departmentText;
	private TextView doctorTitleText;
	private ImageView patientIcon;
	private ImageView doctorIcon;
	private TextView heightText,weightText;
	private TextView doctorNameText;
	private ExpandableLayoutItemMore diagnosisLayout,historyLayout;
	private LinearLayout caseNumLayout;
	private TextView caseNumText;
	private HorizontalListView photoListView;
	/**
	 * List shown by photoAdapter; bindPhotos clears it and then replaces this reference with the
	 * list it receives.
	 */
	private ArrayList<PatientCaseData> casePhotos;
	private CaseImageAdapter photoAdapter;
	
	/**
	 * Labels indexed directly by CaseInfoModel.pblood in bindCaseInfo, so their order is
	 * significant.
	 */
	private ArrayList<String> bloodTypes;
	/**
	 * Filled by bindPhotos in the same order as the adapter's items and read by openPhotoViewer;
	 * created in onCreate.
	 */
	private List<PhotoInfo> photoInfos = null;
	/**
	 * Rebuilt from photoInfos on every openPhotoViewer call.
	 */
	private ArrayList<PhotoItem> photoItems = null;
	
	private CaseInfoModel caseInfo;
	private String tag = "CASEMESSAGEACTIVITY";
	String patientId = "";
	private String patientUrl = "";
	/**
	 * Prefix joined with patientId to form the CacheStore key for the cached case info.
	 */
	String cachePrefix  ="casemessageactivity" ;
	/**
	 * Zero means the "tp" parameter is left out of the case request; otherwise it takes the cached
	 * model's tp.
	 */
	private int caseType = 0;
	/**
	 * Same rule as caseType, but for the photo request.
	 */
	private int photoType = 0;
	private PatientCaseShowModel patientCaseData;
	private PhotoInfo currentPhoto;
	
	protected String photoCacheKey = "CASEMESSAGEZLKKEY";
	/**
	 * The cache is read here only to decide whether to show the loading indicator; the request is
	 * sent whether or not a cached copy exists. For example, with caseType 3 the request carries
	 * tp=3 and pid.
	 */
	private void loadCaseInfo(){
		CaseInfoQuery caseinfo = new CaseInfoQuery();
		RequestParams mParams = caseinfo.getParams();
		caseInfo = (CaseInfoModel) CacheStore.get(cachePrefix+patientId);
		if (caseInfo == null)
		{
			showLoading();
		}
		if (caseType != 0)
		{
			mParams.put("tp", String.valueOf(caseType));
		}
		mParams.put("pid", String.valueOf(patientId));
		caseinfo.setLoadListener(new CaseMessageInfoCallback(this));
		caseinfo.reload();
	}
	
	/**
	 * Serializable holder for one photo; time is a "yyyy-MM-dd" string, the format openPhotoViewer
	 * parses.
	 */
	public static class PhotoInfo implements Serializable
	{
		public String url;
		public String text;
		public String time;
		public String videoUrl;
	}
	
	 // 查看大图
    void openPhotoViewer(int position) {
		// With no photo info loaded, the method does nothing.
		if (photoInfos != null && photoInfos.size() > 0) {
			// Cleared first so that opening the viewer repeatedly does not add duplicate items.
			photoItems.clear();
			for (int i = 0; i < photoInfos.size(); i++)
			{
				PhotoInfo indi = photoInfos.get(i);
				PhotoItem item = new PhotoItem();
				PatientPhotoModel.JPhoto jp = new PatientPhotoModel.JPhoto();
				if (indi != null)
				{
					DebugLog.errorThrowable("doctor", "拿到的时间：sss：：："+indi.time, null);
					if (!TextUtils.isEmpty(indi.time))
					{
						try
						{
							DebugLog.errorThrowable("doctor", "拿到的时间：：：："+indi.time, null);
							// The date is parsed to midnight in local time, and the milliseconds
							// are divided by 1000 to give epoch seconds; if parsing fails, jp.time
							// keeps its default value.
							jp.time = (new SimpleDateFormat("yyyy-MM-dd")).parse(indi.time).getTime()/1000;
						}
						catch (ParseException e)
						{
							e.printStackTrace();
						}
					}
					jp.url = indi.url;
					jp.text = indi.text;
					jp.video_url = indi.videoUrl;
					item.setText(indi.text);
					item.setUrl(indi.url);
					// The section gets the raw date string, not the parsed seconds.
					item.setSection(indi.time);
					item.photo = jp;
					item.type = 2;
					photoItems.add(item);
				}
			}
			if (photoItems != null && photoItems.size() > 0)
			{
				// The clicked position is passed through unchanged as the viewer's starting index.
				PatientDataPhotoActivity.start(this, position, photoItems);
			}
			return;
		}
	}
	
	/**
	 * @param pid 病例Id
	 */
	public static void launch(Context context,String pid,String url){
		Intent intent = new Intent(context, CaseMessageActivity.class);
		intent.putExtra("USER_NAME_KEY", pid);
		intent.putExtra("Patienturl",url);
		((Activity)context).startActivity(intent);
	}
	
	
	/**
	 * The order matters because pblood is used as an index: 0 gives the first entry, 1 gives "A+",
	 * and so on up to 8 for "O-". A pblood outside 0–8 makes bindCaseInfo throw
	 * IndexOutOfBoundsException.
	 */
	private void initBloodTypes()
	{
		bloodTypes = new ArrayList<String>();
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
	 * A null list adds nothing. An empty list adds a single placeholder row. Otherwise one row is
	 * added per entry, skipping names that are empty or the literal "null". A time of 0 shows the
	 * name alone; any other time is treated as epoch seconds and multiplied by 1000L into a long
	 * before it is formatted as a date prefix.
	 */
	private void showHistory(ArrayList<PatientModel> ch)
	{	
		if (ch != null)
		{
			if (ch.isEmpty())
			{
				DiagnosisItemView itemView = new DiagnosisItemView(this);
				itemView.setText("暂无");
				itemView.setonDeleteClickListener(null);
				itemView.setDividerVisibility(View.GONE);
				
				historyLayout.addView(itemView);
			}
			else
			{
				for (PatientModel pamodel : ch)
				{
					DiagnosisItemView itemView = new DiagnosisItemView(this);
					itemView.setonDeleteClickListener(null);
					if (TextUtils.isEmpty(pamodel.name) || pamodel.name.equals("null"))
					{
						continue;
					}
					if (pamodel.time == 0)
					{
						itemView.setText(pamodel.name);
					}
					else
					{
						String tString = new SimpleDateFormat("yyyy-MM-dd").format(new Date(pamodel.time*1000L));
						itemView.setText(tString+" "+pamodel.name);
					}
					DebugLog.errorThrowable("doctor", "服务器返回的时间：："+"："+(pamodel.time), null);
					itemView.setDividerVisibility(View.GONE);
					
					historyLayout.addView(itemView);
				}
			}
		}
		

	}
	/**
	 * Stores obj in caseInfo, which onClick reads for hospital and doctor ids. Empty text fields
	 * leave the earlier text in place, but state, height and weight are hidden or blanked. A
	 * height or weight of "0" counts as absent; for example, ph "172" shows "身高：172cm".
	 */
	protected void bindCaseInfo(CaseInfoModel obj){
		caseInfo = obj;
		if (!TextUtils.isEmpty(obj.pname))
			patientNameText.setText("病人："+obj.pname);
		if (!TextUtils.isEmpty(obj.pstatus))
			{
			patientStateText.setText(obj.pstatus);
			patientStateText.setVisibility(View.VISIBLE);
			}
		else
			patientStateText.setVisibility(View.GONE);
		bloodTypeText.setText("血型："+bloodTypes.get(obj.pblood));
		if (!TextUtils.isEmpty(obj.pallergic))
			allergyText.setText("过敏："+obj.pallergic);
		if (!TextUtils.isEmpty(obj.ph) && !obj.ph.equals("0")){
			heightText.setText("身高："+obj.ph+"cm");
		}
		else
			heightText.setText("");
		if (!TextUtils.isEmpty(obj.pw) && !obj.pw.equals("0"))
			weightText.setText("体重："+obj.pw+"kg");
		else
			weightText.setText("");
		if (!TextUtils.isEmpty(obj.hospital))
			hospitalText.setText(obj.hospital);
		if (!TextUtils.isEmpty(obj.tname))
			departmentText.setText("科室："+obj.tname);
		if (!TextUtils.isEmpty(obj.dheader))
			imageLoader2.displayImage(obj.dheader,doctorIcon,displayOptions);
		if (!TextUtils.isEmpty(obj.face))
			imageLoader2.displayImage(obj.face,patientIcon, displayOptions);
		else
			patientIcon.setImageResource(R.drawable.default_face); 
		if (!TextUtils.isEmpty(obj.dname))
			doctorNameText.setText(obj.dname);
		if (!TextUtils.isEmpty(obj.djob))
			doctorTitleText.setText(obj.djob);
		// Both lists are emptied before they are refilled, so binding the cached copy and then the
		// fresh copy does not stack rows.
		diagnosisLayout.removeAllViews();
		addDiagnosisItem(obj.result);
		historyLayout.removeAllViews();
		showHistory(obj.ch);
	}
	/**
	 * Adds one row holding the whole result string, even when that string is empty or null.
	 */
	protected void addDiagnosisItem(String result){
		DiagnosisItemView itemView = new DiagnosisItemView(this);
		itemView.setonDeleteClickListener(null);
		itemView.setText(result);
		itemView.setDividerVisibility(View.GONE);
		
		diagnosisLayout.addView(itemView);
	}
	/**
	 * A non-null list hides the wsj_tv view and shows its items, even when the list is empty. A
	 * null list shows wsj_tv and empties the adapter.
	 */
	protected void bindPhotos(ArrayList<PatientCaseData> pics){
		if (pics != null)
		{
			findViewById(R.id.wsj_tv).setVisibility(View.GONE);
			// This clears the list the adapter currently holds before the reference is replaced
			// with pics.
			casePhotos.clear();
			photoInfos.clear();
			for (PatientCaseData data : pics)
			{
				// Each PhotoInfo is built at the same index as its PatientCaseData, so an adapter
				// click position maps straight into photoInfos.
				currentPhoto = new PhotoInfo();
				currentPhoto.time = data.add_time;
				currentPhoto.text = data.text;
				currentPhoto.url = data.url;
				currentPhoto.videoUrl = data.video_url;
				photoInfos.add(currentPhoto);
			}
			casePhotos = pics;
			// The count comes from the list size; for example, 5 pictures give "共5张".
			caseNumText.setText("共"+casePhotos.size()+"张");
			photoAdapter.setItems(casePhotos);
			photoAdapter.notifyDataSetChanged();
		}else
		{   
			findViewById(R.id.wsj_tv).setVisibility(View.VISIBLE);
			casePhotos.clear();
			photoAdapter.setItems(casePhotos);
			photoAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.patient_rl:
				
				if(patientId!="") 
					PatientMessageActivity.start(this, String.valueOf(patientId));
				break;
			case R.id.szyy_rl:
				// The hospital and doctor screens need caseInfo, so taps on these rows are ignored
				// until a case has been bound.
				if (caseInfo != null)
					HospitalMessageActivity.start(this, String.valueOf(caseInfo.tid));
				break;
			case R.id.zgys_rl:
				if (caseInfo != null)
					DoctorMessageActivity.start(this, String.valueOf(caseInfo.did));
				break;
			case R.id.zlk_num_lay:
				PatientCaseInfo.start(this, patientId);
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Lists and blood-type labels are set up before anything is bound. All views are looked up
		// before bindCaseInfo runs, because it writes into them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_case_message);
		finishScrollLeft = false;
		photoInfos = new ArrayList<PhotoInfo>();
		photoItems = new ArrayList<PhotoItem>();
		initBloodTypes();
		if (getIntent() != null){
			// The patient id and URL come from the extras that launch puts in.
			patientId = getIntent().getExtras().getString("USER_NAME_KEY");
			patientUrl=getIntent().getExtras().getString("Patienturl");
		}
		System.out.println("收到的病例id:"+patientId);
		// With no id in the intent, the current user's id from ProfileHolder is used instead.
		if (TextUtils.isEmpty(patientId)){
			patientId = ProfileHolder.getInstance().getUserId();
		}
		findViewById(R.id.back).setOnClickListener(new CaseMessageBackClickListener(this));
		findViewById(R.id.patient_rl).setOnClickListener(this);
		findViewById(R.id.szyy_rl).setOnClickListener(this);
		findViewById(R.id.zgys_rl).setOnClickListener(this);
		patientIcon = (ImageView)findViewById(R.id.patient_icon);
		patientNameText =(TextView)findViewById(R.id.patien_name);
		patientStateText = (TextView)findViewById(R.id.patien_state);
		bloodTypeText = (TextView)findViewById(R.id.patien_bloodtype);
		allergyText = (TextView)findViewById(R.id.patien_allergy);
		heightText = (TextView)findViewById(R.id.patien_height);
		weightText = (TextView)findViewById(R.id.patien_weight);
		hospitalText=(TextView)findViewById(R.id.hospital_tv);
		departmentText =(TextView)findViewById(R.id.hospital_tv_);
		doctorIcon = (ImageView)findViewById(R.id.doctor_icon);
		doctorNameText = (TextView)findViewById(R.id.mdoctor_name);
		doctorTitleText = (TextView)findViewById(R.id.doctor_title);
		diagnosisLayout = (ExpandableLayoutItemMore)findViewById(R.id.zdjg_result);
		historyLayout = (ExpandableLayoutItemMore)findViewById(R.id.hzls_result);
		
		caseNumLayout = (LinearLayout)findViewById(R.id.zlk_num_lay);
		caseNumLayout.setOnClickListener(this);
		caseNumText = (TextView)findViewById(R.id.zlk_num_tv);
		photoListView = (HorizontalListView)findViewById(R.id.horizontallistview);
		casePhotos = new ArrayList<>();
		photoAdapter = new CaseImageAdapter(this, casePhotos);
		photoListView.setAdapter(photoAdapter);
		photoListView.setOnItemClickListener(new CaseMessageItemClickListener(this));
		// A 400 dp minimum height is converted to pixels and applied only when the result is
		// positive.
		int c = (int)DensityUtil.dpToPx(400.0, this);
		if (c > 0)
			photoListView.setMinimumHeight(c);
		// The cached case is bound and its tp copied into caseType before loadCaseInfo runs, so
		// the request includes that tp.
		caseInfo = (CaseInfoModel) CacheStore.get(cachePrefix+patientId);
		if (caseInfo != null)
		{
			bindCaseInfo(caseInfo);
			caseType = caseInfo.tp;
		}
		loadCaseInfo();
		// The photos follow the same pattern: bind the cached copy, copy its tp into photoType,
		// then build the request so tp is sent when it is non-zero.
		patientCaseData = (PatientCaseShowModel) CacheStore.get(photoCacheKey+patientId);
		if (patientCaseData != null)
		{
			bindPhotos( patientCaseData.pics);
			photoType = patientCaseData.tp;
		}
		else
		{
			showLoading();
		}
		PatientCasePics protcol = new PatientCasePics();
		RequestParams mparams = protcol.getParams();
		mparams.put("pid", String.valueOf(patientId));
		if (photoType != 0){
			mparams.put("tp", String.valueOf(photoType));
		}
		protcol.setLoadListener(new CaseMessagePicsCallback(this));
		protcol.reload();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any loading indicator this screen is still showing.
		tryDismissLoading();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is only read here, not reset. While it stays true, every resume re-requests the
		// case info, including the first resume after onCreate.
		boolean re = getSharedPreferences("needpatientrefresh",MODE_PRIVATE).getBoolean("isneedfresh", false);
		if (re==true) 
		{
			loadCaseInfo();
		}
	}
	
}
