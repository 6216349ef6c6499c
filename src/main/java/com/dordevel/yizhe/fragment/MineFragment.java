/*
 * Builds the account tab: it inflates the mine_fragment layout and wires its rows to web pages,
 * activities, a call dialog and the chat notification switch. It also keeps a cached case list, a
 * version check and the user info up to date. onActivityCreated binds the views and then calls
 * onSuccess with the activity, which marks the fragment for refreshing and starts the version
 * check, the feedback page request and the user info load. From then on, each onResume repeats the
 * version check and feedback request and also reloads the case list. Network results come back
 * through separate callback and listener objects that each receive this fragment, and mineHandler
 * carries follow-up work onto its thread.
 */
package com.dordevel.yizhe.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.update.UpdateListener;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.easemob.core.settings.SettingsHolder;
import com.dordevel.yizhe.easemob.chatui.activity.AllBillActivity;
import com.dordevel.yizhe.easemob.chatui.activity.CaseBookActivity;
import com.dordevel.yizhe.easemob.chatui.activity.SettingAbout;
import com.dordevel.yizhe.easemob.chatui.utils.CommonUtils;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.prefs.AppPreferences;
import com.dordevel.yizhe.mine.MessageConfig;
import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.util.JsonUtil;
import com.dordevel.yizhe.util.UserInfoLoader;
import com.dordevel.yizhe.util.WebContainerActivity;
import com.dordevel.yizhe.util.http.api.CaseListQuery;
import com.dordevel.yizhe.util.http.api.PagesWebRequest;
import com.dordevel.yizhe.util.http.api.VersionUpdate;
import com.dordevel.yizhe.util.http.model.CaseListModel;
import com.dordevel.yizhe.base.R;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class MineFragment extends BaseFragment implements OnClickListener{
	private EMChatOptions chatOptions;
	private ImageView noDisturbingImage,noDisturbingImage2;
	private RelativeLayout useAgreementLayout,feedbackLayout,casebookLayout,billLayout,noDisturbingLayout;
	RelativeLayout newVersionsLayout;
	private RelativeLayout aboutAppLayout,contactUsLayout;
	private HashMap<String, String> secondaryValueMap;
	private TextView dialogTitleView,dialogContentText,cancelButton,okButton;
	HashMap<String, String> valueMap;
	Dialog confirmDialog;
	TextView telNumberText,versionText,showPatientBookText,hospitalTitleText;
	ImageView newVersionRedDot;
	/**
	 * Case list read from CacheStore under "CASEBOOKACTIVITY" plus the user id; while it is null,
	 * loadCaseList shows a loading dialog.
	 */
	CaseListModel caseListModel;
	/**
	 * Held so that a title set before the view exists is applied once messageTitleView is bound;
	 * empty strings never replace it.
	 */
	private String title="";	
	private View rootView;
	
	/**
	 * Builds the tab with ARG_POSITION 3 in its arguments.
	 */
	public static BaseFragment newInstance() {
		MineFragment fragment = new MineFragment();
		Bundle args = new Bundle();
		args.putInt("ARG_POSITION", 3);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Requests a page by id through PagesWebRequest and hands the id and tag to a
	 * TokenResponseHandler tied to this fragment; with no network it only shows a toast and sends
	 * nothing.
	 */
	private void fetchData(final String json , final String tag){
		if(!CommonUtils.isNetWorkConnected(getActivity())){ 
			showToast(R.string.network_isnot_available,null);
		}else{
			PagesWebRequest web = new PagesWebRequest();
			web.fetchPage(""+json, null, new TokenResponseHandler(this,json,tag));
		}
	}
	
	ImageView userIcon;
	TextView userNameView;
	private TextView messageTitleView;
	private boolean viewReady;
	
	
	protected String label = "";

	/**
	 * Set when onSuccess takes its refresh branch; until then onResume loads nothing.
	 */
	private boolean needsRefresh = false;

	// Retries the version check until the fragment is attached to an activity.
	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			if (MineFragment.this.getActivity() == null) {
				mineHandler.postDelayed(this, 1000);
			} else {
				loadAppInfo(null);
			}
		}
	};
	
	/**
	 * getParams runs before the listener is attached, and reload starts the request; the loading
	 * dialog appears only when no cached list is held.
	 */
	private void loadCaseList() {
		CaseListQuery case_list = new CaseListQuery();
		case_list.getParams();
		if(caseListModel == null){
			showLoadingDialog(MineFragment.this.getActivity());
		}
		case_list.setLoadListener(new CaseListCallback(this));
		case_list.reload();
	}
	
	/**
	 * Ignores obj and asks for page 4 under tag "yjfk", the same key that the feedback row reads
	 * from the ALLURL preferences.
	 */
	private void reportFeedback(final Object obj)
	{
		fetchData(""+4,"yjfk");
	}
	/**
	 * Refreshes only for a null or non-String obj; a String result only reapplies the title. From
	 * onActivityCreated, obj is the activity, so the branch runs and that activity is also used
	 * for the connectivity lookup.
	 */
	@Override
	public void onSuccess(final Object obj)
	{
		super.onSuccess(obj);
		

		if (!TextUtils.isEmpty(title)) {
			if (messageTitleView != null)
				messageTitleView.setText(title);
		}

		if ((obj == null) || (!(obj instanceof String))) {
		
			needsRefresh = true;
			if(caseListModel == null){
				// Same cache key as onActivityCreated and onResume.
				caseListModel = (CaseListModel) CacheStore
					.get("CASEBOOKACTIVITY" + ProfileHolder.getInstance().getUserId());
			}
			
			// Without an activity, the version check is deferred to refreshRunnable; otherwise obj
			// goes to loadAppInfo, where only an Integer shows a progress dialog, so the activity
			// passed from onActivityCreated starts a check with no dialog.
			if (MineFragment.this.getActivity() == null) {
				mineHandler.postDelayed(refreshRunnable, 1000);
			} else {
				loadAppInfo(obj);
			}
			
			reportFeedback(obj);
			// Loads the profile for the current uid; MineUserInfoListener receives the result
			// together with this fragment.
			new UserInfoLoader().fetchUserInfo(getActivity(), ProfileHolder.getInstance().getUserInfo().get_uid(), new MineUserInfoListener(this));
		
			// The connectivity lookup only prints to the console; the try block keeps a failure in
			// it, such as a null activity or network info, from escaping onSuccess.
			try{
					Activity act = getActivity();
					if(obj != null && obj instanceof Activity)
					{
						act = (Activity) obj;
					}

			        ConnectivityManager connManager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
			        NetworkInfo wifinetinfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			        NetworkInfo mobnetinfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			        System.out.println("支付密码是啥？？？能吃么。。。"+wifinetinfo.isConnected()+"      mob:"+ mobnetinfo.isConnected()+"   ww:"+wifinetinfo.isAvailable()+"  mm:"+mobnetinfo.isAvailable()+"        ddd::"+CommonUtils.isNetWorkConnected(act));

					}catch(Exception e){
					e.printStackTrace();
					}
			
		}

	}
	


	/**
	 * Null or empty titles are ignored; a stored title is shown now if the view is bound, else
	 * when onActivityCreated or onSuccess runs.
	 */
	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			this.title = title;
			if (messageTitleView != null)
				messageTitleView.setText(title);
		}
	}

	/**
	 * Created with the fragment; VersionCheckListener is given this fragment for its update
	 * events.
	 */
	UpdateListener eventListener = new VersionCheckListener(this);

	/**
	 * Posts type 4 and the current version name to VersionUpdate; VersionCheckCallback gets objs
	 * back with the result. Example: the new_versions row calls loadAppInfo(0), an Integer, so a
	 * progress dialog shows, while null or an Activity runs without one.
	 */
	public void loadAppInfo(final Object objs) {
		VersionUpdate versionUpdate = new VersionUpdate();
		RequestParams mparams = versionUpdate.getParams();
		mparams.put("type", "4");
		mparams.put("ver",
				"" + CommonUtils2.getAppVersionName(MineFragment.this.getActivity()));

		if(objs != null && objs instanceof Integer){
			showProgressDialog();
		}
		versionUpdate.setLoadListener(new VersionCheckCallback(this, objs));
		versionUpdate.reload();
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When restored state marks a conflict, nothing is bound, no listeners are set and
		// onSuccess is not called, so needsRefresh stays false from this path.
		if (savedInstanceState != null&&savedInstanceState.getBoolean("isConflict", false))
			return;
    	valueMap = new HashMap<String, String>();
    	secondaryValueMap = new HashMap<String, String>();
    	confirmDialog = new Dialog(getActivity(),R.style.showPatientMessageAppDialogStyle);
		View confirmDialogView = View.inflate(getActivity(), R.layout.dialog_exitlogin, null);
		// The dialog is sized from the screen: on a 1080 by 1920 display it is 1080*4/5 = 864 wide
		// and 1920*1/4 = 480 high.
		confirmDialog.setContentView(confirmDialogView,new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels*4/5,getResources().getDisplayMetrics().heightPixels*1/4));
		dialogContentText = (TextView) confirmDialogView.findViewById(R.id.dialog_show_context_textview);
		// Looked up in the activity's layout, not this fragment's; its text is the number that the
		// contact dialog offers to call.
		telNumberText = (TextView) getActivity().findViewById(R.id.tel_tvs);
		dialogTitleView = (TextView)confirmDialogView.findViewById(R.id.dialog_show_title_textview);
		cancelButton = (TextView)confirmDialogView.findViewById(R.id.dialog_cancel);
		okButton = (TextView)confirmDialogView.findViewById(R.id.dialog_ok);

		
		
		
		
		casebookLayout = (RelativeLayout) getView().findViewById(R.id.casebook);
		casebookLayout.setOnClickListener(this);
		getView().findViewById(R.id.use_help).setOnClickListener(this);
		billLayout = (RelativeLayout) getView().findViewById(R.id.bill);
		billLayout.setOnClickListener(this);
		feedbackLayout = (RelativeLayout) getView().findViewById(R.id.feedback);
		feedbackLayout.setOnClickListener(this);
		noDisturbingLayout = (RelativeLayout) getView().findViewById(R.id.no_disturbing);
		noDisturbingLayout.setOnClickListener(this);
		useAgreementLayout = (RelativeLayout) getView().findViewById(R.id.use_agreement);
		useAgreementLayout.setOnClickListener(this);
		newVersionsLayout = (RelativeLayout) getView().findViewById(R.id.new_versions);
		newVersionsLayout.setOnClickListener(this);
		aboutAppLayout = (RelativeLayout) getView().findViewById(R.id.abourt_app);
		aboutAppLayout.setOnClickListener(this);
		contactUsLayout = (RelativeLayout) getView().findViewById(R.id.contact_us);
		contactUsLayout.setOnClickListener(this);
		userIcon = (ImageView) getView().findViewById(R.id.userIcon);
		noDisturbingImage = (ImageView) getView().findViewById(R.id.no_disturbing_image);
		noDisturbingImage2 = (ImageView) getView().findViewById(R.id.no_disturbing_image2);
		userNameView = (TextView) getView().findViewById(R.id.userName);
		versionText = (TextView)getView().findViewById(R.id.tel_tv);
		versionText.setText("v "+CommonUtils2.getAppVersionName(getActivity()));
		showPatientBookText = (TextView) getView().findViewById(R.id.show_patient_book);
		hospitalTitleText = (TextView) getView().findViewById(R.id.hostitle_teachtitle);
		newVersionRedDot = (ImageView) getView().findViewById(R.id.new_versions_red_image);
		// Cached list for this user, read so the count can show before any network load.
		caseListModel = (CaseListModel) CacheStore
				.get("CASEBOOKACTIVITY" + ProfileHolder.getInstance().getUserId());
		messageTitleView = (TextView)MineFragment.this.getView().findViewById(R.id.message_title);
		// hospitalTitleText shows the phone number stored at login.
		String number = AppPreferences.getInstance(null).getString(AppPreferences.loginPhoneNumKey);
		hospitalTitleText.setText(number);
		chatOptions = EMChatManager.getInstance().getChatOptions();
		// Any one of the four chat notification flags counts as on and shows noDisturbingImage;
		// only all four off shows noDisturbingImage2. The no_disturbing click reads this
		// visibility as its current state.
		if (chatOptions.getNotificationEnable() || chatOptions.getNoticedBySound() || chatOptions.getNoticedByVibrate() ||chatOptions.getUseSpeaker() ) {
			noDisturbingImage.setVisibility(View.VISIBLE);
			noDisturbingImage2.setVisibility(View.GONE);
		}else {
			noDisturbingImage.setVisibility(View.GONE);
			noDisturbingImage2.setVisibility(View.VISIBLE);
		}
		// Shows the cached case count through mineHandler.
		mineHandler.sendEmptyMessage(0);
		
		if (!TextUtils.isEmpty(title)) {
				messageTitleView.setText(title);
		}
		
		((View) this.getView().findViewById(R.id.set)).setOnClickListener(new MineSetupClickListener(this));
		
		((View) this.getView().findViewById(R.id.chose_case_imagebutton)).setOnClickListener(new MineCaseBookClickListener(this));
		
		((View) this.getView().findViewById(R.id.quick_response_code)).setOnClickListener(new QrCodeClickListener(this));
		
		((View) this.getView().findViewById(R.id.userHeadLayout)).setOnClickListener(new UserHeadClickListener(this));
		// The tab loads its data itself, as the other tabs do.
		onSuccess(getActivity());
	}
	
	/**
	 * Bound to the Looper of the thread that constructs the fragment. Message 0 shows the case
	 * count, 2 reloads app info and 3 starts the update check.
	 */
	Handler mineHandler = new MineHandler(this);
	
	
	@Override
	public void onClick(View v) {
		// URLs for the web rows come from the ALLURL preferences; a missing key yields null, which
		// is passed to the web activity as is.
		SharedPreferences sp = getActivity().getSharedPreferences("ALLURL", Context.MODE_PRIVATE);
		switch (v.getId()) {
		case R.id.feedback:
			String yjfk = sp.getString("yjfk", null);
			WebContainerActivity.startWebActivityWithShare(getActivity(), yjfk, false, true);
			break;
		case R.id.use_help:
			String url = sp.getString("help", null);
			WebContainerActivity.startWebActivityWithShare(getActivity(), url, false, true);
			break;
		
		case R.id.use_agreement:
			String use_a = sp.getString("yhxy", null);
			WebContainerActivity.startWebActivityWithShare(getActivity(), use_a, false, true);
			break;
		
		case R.id.bill:
			AllBillActivity.launch(getActivity(), null);	
			break;
		
		case R.id.casebook:
			ProfileHolder.getInstance().getUserId();
			// Opens without a patient id, unlike the chose_case button, which passes the user's.
			CaseBookActivity.start(getActivity(), null, 0);
			break;
		
		case R.id.new_versions:
			// Integer 0 makes loadAppInfo show a progress dialog for this user-started check.
			loadAppInfo(0);
			break;
		case R.id.abourt_app:
			String gywm = sp.getString("gywm", null);
			
			Intent intent = new Intent(getActivity(), SettingAbout.class);
			startActivity(intent);
			break;
			
		case R.id.no_disturbing:
			// A visible image means notifications are on, so a tap turns all four flags off in
			// both the chat options and SettingsHolder, or turns all four on; this toggle never
			// keeps a partial mix.
			if (noDisturbingImage.getVisibility() == View.VISIBLE) {
				noDisturbingImage.setVisibility(View.INVISIBLE);
				noDisturbingImage2.setVisibility(View.VISIBLE);
				
				chatOptions.setNoticeBySound(false);
				chatOptions.setNotificationEnable(false);
				chatOptions.setNoticedByVibrate(false);
				chatOptions.setUseSpeaker(false);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				SettingsHolder.getInstance().getModel().setSoundEnabled(false);
				SettingsHolder.getInstance().getModel().setNotificationEnabled(false);
				SettingsHolder.getInstance().getModel().setVibrateEnabled(false);
				SettingsHolder.getInstance().getModel().setSpeakerEnabled(false);
			}else{
				noDisturbingImage.setVisibility(View.VISIBLE);
				noDisturbingImage2.setVisibility(View.INVISIBLE);
				
				chatOptions.setNoticeBySound(true);
				chatOptions.setNotificationEnable(true);
				chatOptions.setNoticedByVibrate(true);
				chatOptions.setUseSpeaker(true);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				SettingsHolder.getInstance().getModel().setSoundEnabled(true);
				SettingsHolder.getInstance().getModel().setNotificationEnabled(true);
				SettingsHolder.getInstance().getModel().setVibrateEnabled(true);
				SettingsHolder.getInstance().getModel().setSpeakerEnabled(true);
			}			
			// Saves 1 when notifications end up on and 0 when off, read from the image just
			// updated.
			saveNotifySwitch(noDisturbingImage.getVisibility() == View.VISIBLE ? 1 : 0);
			break;
			
		case R.id.contact_us:

			// Each tap installs fresh listeners on the shared dialog buttons, replacing the
			// previous ones; the number is read again when OK is pressed.
			String prompt2 = "您确定要拨打"+telNumberText.getText().toString()+"吗？";
			dialogContentText.setText(prompt2);
			okButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					// ACTION_CALL places the call directly instead of opening the dialer.
					Intent intent = new Intent(Intent.ACTION_CALL,Uri	.parse("tel:"+telNumberText.getText().toString()));
					startActivity(intent);
					confirmDialog.dismiss();
				}
			});
			cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					confirmDialog.dismiss();
				}
			});
			confirmDialog.show();
			break;
			
		default:
			break;
		}
	}

	/**
	 * Stores the push notify switch in the user's message config, which PushWakeService reads
	 * before it shows a push.
	 */
	private void saveNotifySwitch(int notifySwitch) {
		// A missing config is replaced with a new one so the switch is still saved; the JSON goes
		// under the per-user key, and a serialization failure is only printed, leaving the stored
		// value unchanged.
		AppPreferences preferences = AppPreferences.getInstance(null);
		MessageConfig config = preferences.getMessageConfig();
		if (config == null) {
			config = new MessageConfig();
		}
		config.setNotifySwitch(notifySwitch);
		try {
			preferences.putString(AppPreferences.getUserKey("message_config_"),
					JsonUtil.getMapper().writeValueAsString(config));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Removes the support library's saved fragments entry from the restored bundle before
		// later lifecycle steps see it.
		if (savedInstanceState != null) {
			String FRAGMENTS_TAG = "android:support:fragments";
			savedInstanceState.remove(FRAGMENTS_TAG);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.mine_fragment, container, false);

		return rootView;
	}



	@Override
	public void onResume() {
		super.onResume();

		// True only after onSuccess has refreshed once, so the first resume after binding repeats
		// that version check and feedback request and adds a case list reload.
		if (needsRefresh) {

			// The cache is read again only when no list is held yet.
			if(caseListModel == null){
				caseListModel = (CaseListModel) CacheStore
					.get("CASEBOOKACTIVITY" + ProfileHolder.getInstance().getUserId());
			}
			
			if (MineFragment.this.getActivity() == null) {
				mineHandler.postDelayed(refreshRunnable, 1000);
			} else {
				loadAppInfo(null);
			}
			
			loadCaseList();
			reportFeedback(null);

		}

	}



	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewReady = true;
	}

}
