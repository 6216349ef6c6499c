/*
 * Lets the user tick contacts, then either opens a one-to-one chat or starts creating a group.
 * onCreate loads every contact except the "item_new_friends" and "item_groups" entries, sorts them
 * and shows them through ContactCheckAdapter. That adapter's checked array records the ticks, and
 * save() reads it through getSelectedMembers. Names in existingMembers get a gray checkbox, are
 * shown ticked and are never counted as new picks. Group creation shows a progress dialog, then
 * runs CreateGroupRunnable on a new thread.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.adapter.ContactAdapter;
import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.easemob.chatui.widget.Sidebar;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PickContactsActivity extends BaseActivity {
	/** 群已建好 */
	static final int RESULT_CODE = RESULT_OK;

	private ListView listView;
	ContactCheckAdapter adapter;
	ProgressDialog progressDialog;
	List<String> existingMembers;
	boolean selectionEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_pick_contacts);

		// Created empty when nothing has set it, so the contains checks in the adapter and in
		// getSelectedMembers work on a list.
		if (existingMembers == null) {
			existingMembers = new ArrayList<String>();
		}

		List<User> alluserList = new ArrayList<User>();
		for (User user : DemoApplication.getInstance().getContactList().values())
			if (!user.getUsername().equals("item_new_friends") & !user.getUsername().equals("item_groups"))
				alluserList.add(user);
		Collections.sort(alluserList, new PickContactsUsernameComparator(this));

		listView = (ListView) findViewById(R.id.list);
		adapter = new ContactCheckAdapter(this, R.layout.row_contact_with_checkbox, alluserList);
		listView.setAdapter(adapter);

		((Sidebar) findViewById(R.id.sidebar)).setListView(listView);
		listView.setOnItemClickListener(new ContactsItemClickListener(this));
	}

	class ContactCheckAdapter extends ContactAdapter {
		final PickContactsActivity activity = PickContactsActivity.this;

		/**
		 * Holds one flag per user given to the constructor. Flag i belongs to adapter position
		 * i+1, because position 0 never gets checkbox handling.
		 */
		boolean[] checked;

		public ContactCheckAdapter(Context context, int resource, List<User> users) {
			super(context, resource, users, null);
			checked = new boolean[users.size()];
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			if (position > 0) {
				final String username = getItem(position).getUsername();
				final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
				if (existingMembers != null && existingMembers.contains(username))
					checkBox.setButtonDrawable(R.drawable.checkbox_bg_gray_selector);
				else
					checkBox.setButtonDrawable(R.drawable.checkbox_bg_selector);
				if (checkBox != null) {
					// Each time a row is bound it gets a fresh listener carrying that row's
					// position, attached before setChecked.
					checkBox.setOnCheckedChangeListener(new ContactCheckedChangeListener(this, username, checkBox, position));
					// Existing members are forced on in both the view and the array. Other rows
					// restore their stored flag, which matters because row views are recycled.
					if(existingMembers.contains(username)){
						checkBox.setChecked(true);
						checked[position - 1] = true;
					}else
					checkBox.setChecked(checked[position - 1]);
				}
			}

			return view;
		}
	}

	final List<String> getSelectedMembers() {
		List<String> members = new ArrayList<String>();

		// When the adapter holds a single row, the returned list stays empty.
		if(adapter.getCount() == 1) {
		}else {
			for (int i = 0; i < adapter.checked.length; i++)
				if (adapter.checked[i] ) {
					String username = adapter.getItem(i + 1).getUsername();
					if(!existingMembers.contains(username))
						members.add(username);
				}
		}
		return members;
	}

	public void save(View v) {
		List<String> members = getSelectedMembers();
		// Exactly one new member opens ChatActivity with that name as "userId" and closes this
		// screen. Two or more start group creation. None does nothing.
		if(members.size() == 1){
			startActivity(new Intent(this, ChatActivity.class).putExtra("userId", members.get(0)));
			finish();
		}else if(members.size() > 1)
			createGroup();
	}

	public void createGroup() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在创建群聊...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		new Thread(new CreateGroupRunnable(this)).start();
	}
	@Override
	public void back(View view) {
		finish();
	}
}
