/*
 * Doctor picker built on the multi-choice contact screen: its loadContacts override fills contacts
 * from the chat contact list, skipping blacklisted users, sorts it by name and marks preselected
 * doctors. Because the base onCreate calls loadContacts before this onCreate continues, the loader
 * cannot see the patient extras read later. The request type from the intent decides the back
 * button's label, the exit animation and whether more than one pick is allowed. Confirmation,
 * adding a doctor and group creation run through helper listeners, handlers and background tasks,
 * which show progressDialog and can close it with dismissProgress.
 */
package com.dordevel.yizhe.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.util.http.api.UserInfoApi;
import com.dordevel.yizhe.util.http.model.SimpleUserInfo;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultiChoiceDoctorActivity extends MultiChoiceContactActivity {
	static String groupIdExtraKey = "EXTRA_GROUP_ID";
	private List<String> blacklistUsernames;
	
	private String diagnosisPatientName;

	String diagnosisPatientId;

	ProgressDialog progressDialog;

	/**
	 * Starts this screen for a result, using requestType both as the intent extra and as the
	 * request code the caller receives back.
	 */
	public static void start3(Activity context, int requestType, ArrayList<String> list) {
		Intent intent = new Intent();
		intent.putExtra("EXTRA_REQUEST_TYPE", requestType);
		intent.putStringArrayListExtra("EXTRA_SELECT_LIST",list); 
		intent.setClass(context, MultiChoiceDoctorActivity.class);
		context.startActivityForResult(intent, requestType);
	}

	static void requestAddDoctor(MultiChoiceDoctorActivity activity, String userId) {
		activity.addDoctor(userId);
	}
    
	/**
	 * Shows a progress dialog, then asks UserInfoApi for the user's info, passing a
	 * DoctorRequestHandler for the reply; a failure to show the dialog is logged and the request
	 * still goes out.
	 */
	void addDoctor(String userId) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在处理，请稍后...");
		progressDialog.setCanceledOnTouchOutside(false);
		
		try {
			progressDialog.show();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		UserInfoApi userInfoApi = new UserInfoApi();
		userInfoApi.loadUserInfo(this, userId, new DoctorRequestHandler(this, userId));
	}
	
	/**
	 * Starts CreateGroupTask on a new thread only when a diagnosis patient id came in the intent
	 * and at least one contact is picked.
	 */
	final void createConsultation() {
		try {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在创建会诊...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if(diagnosisPatientId!=null) {
			if(selectedPositions.size()>0) {
				(new Thread(new CreateGroupTask(this))).start();
			} 
		}
	}
	
	/**
	 * Rebuilds contacts from the chat contact map, leaving out the two list keys and anyone on the
	 * blacklist. If the blacklist could not be loaded it stays null, and every entry is skipped,
	 * leaving contacts empty.
	 */
	private void loadContactList() {
		ArrayList<String> unknownUserNames = new ArrayList<String>();
		contacts.clear();
		Map<String, User> users = DemoApplication.getInstance().getContactList();
		Iterator<Map.Entry<String, User>> iterator = users.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, User> entry = iterator.next();
			if (entry.getKey().equals("item_new_friends") || entry.getKey().equals("item_groups"))
				continue;
			if(blacklistUsernames == null)
				continue;

			if(blacklistUsernames.contains(entry.getKey()))
				continue;
			
			if (blacklistUsernames != null && !blacklistUsernames.contains(entry.getKey())) {
				String username = entry.getValue().getUsername();
				
				User user = new User();
				user.setUsername(username);
				// Users found in UserInfoCache get their avatar and a nick; unknown ones keep only
				// the username.
				SimpleUserInfo userInfo = UserInfoCache.getInstance().getUser(username);
				if (userInfo==null) {
					unknownUserNames.add(user.getUsername());
				} else {
					user.avatarUrl = userInfo.head;
					user.setNick(username);
				}

				contacts.add(user);
			}
		}
		
		unknownUserNames.size();
		// Sorting must happen before positions are recorded, because selectedPositions and
		// initialPositions index into the sorted list.
		sortContacts();
		for (int i=0;i<contacts.size();i++) {
			User u = contacts.get(i);
			if(preselectedUsernames.contains(u.getUsername())) {
				selectedPositions.add(i);
				initialPositions.add(i);
				headerAdapter.addUser(u);
				// Removing the matched name means a username appearing twice in contacts is picked
				// only once, at its first sorted position.
				preselectedUsernames.remove(u.getUsername());
			}
		}
	}
	
	/**
	 * Dialog dismissal errors are only logged, so callers can call this even when the window is
	 * going away.
	 */
	final void dismissProgress() {
		if(progressDialog!=null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void loadContacts() {

		try {
			// Any exception leaves blacklistUsernames unchanged; on first load that is null, which
			// empties the list.
			blacklistUsernames = EMContactManager.getInstance().getBlackListUsernames();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		loadContactList();

	}
	
	/**
	 * Maps each picked index to its username; order follows HashSet iteration, not the list.
	 */
	public ArrayList<String> getSelectedUsernames() {
		ArrayList<String> members = new ArrayList<String>();
		Iterator<Integer> iterator = selectedPositions.iterator();
		while (iterator.hasNext()) {
			int id = iterator.next();
			members.add(contacts.get(id).getUsername());
		}
		
		return members;
	}
	
	@Override
	public void back(View view) {
		// Request types 17, 11 and 22 close with a fade-out; any other type, or none, slides back
		// to the right.
		Intent in = getIntent();
		if ((in.getIntExtra("EXTRA_REQUEST_TYPE", 0)==17) ||
				(in.getIntExtra("EXTRA_REQUEST_TYPE", 0)==11) ||
					(in.getIntExtra("EXTRA_REQUEST_TYPE", 0)==22)) {
			finish();
			overridePendingTransition(0, R.anim.anim_fade_out);
		} else {
			finish();
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		}
	}
	
	public void sortContacts() {
		Collections.sort(contacts, new UserNameComparator(this));
	}

	/**
	 * 创建私有群
	 */
	public void createGroupChat() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在创建群聊...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		new Thread(new PrivateGroupTask(this)).start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs the base setup first, which already loads and marks contacts; everything below only
		// adjusts the UI and reads extras.
		super.onCreate(savedInstanceState);
		
		titleView7.setText("选择联系人");
		
		Intent in = getIntent();
		TextView back = (TextView) this.findViewById(R.id.back_tv);
		if (!TextUtils.isEmpty(in.getStringExtra(groupIdExtraKey))) { 
			hasGroupId = true;
		}
		
		// Types 17 and 11 keep the default back button; 22 swaps it for a cancel view; anything
		// else labels it as a previous step.
		if(in.getIntExtra("EXTRA_REQUEST_TYPE", 0)==17
				||
			in.getIntExtra("EXTRA_REQUEST_TYPE", 0)==11) {
			 
		} else if(in.getIntExtra("EXTRA_REQUEST_TYPE", 0)==22) {
			back.setVisibility(View.GONE);
			findViewById(R.id.back_cancle).setVisibility(View.VISIBLE);
		} else {
			back.setText("上一步");
		}
		
		// requestType comes from the base onCreate, so a missing extra gives 12 there, while the
		// checks above default to 0.
		if(requestType==16) {
			this.multiSelectAllowed = false;
		}
		
		findViewById(R.id.next_tv).setOnClickListener(new ConfirmClickListener(this));
		
		Intent intent = getIntent();
		if(intent!=null) {
			diagnosisPatientId = intent.getStringExtra("DIAGNOSIS_PATIENT");
			diagnosisPatientName = intent.getStringExtra("EXTRA_DIAGNOSIS_PATIENT_NAME");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// back() already finishes the activity; the key is still passed to the base handler.
			back(null);
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
