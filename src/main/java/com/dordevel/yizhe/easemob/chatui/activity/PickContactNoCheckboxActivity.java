/*
 * Shows the contacts as a sorted list with a sidebar index, without checkboxes, and returns the
 * tapped contact's identifier to the caller. onCreate fills userList through loadUsers before
 * giving it to the ContactAdapter. A click listener built with this activity receives the taps,
 * and selectContact turns a list position into the result.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.adapter.ContactAdapter;
import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.easemob.chatui.widget.Sidebar;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PickContactNoCheckboxActivity extends BaseActivity {

	private ListView listView;
	protected ContactAdapter adapter;
	protected List<User> userList;
	private Sidebar sidebar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_contact_no_checkbox);

		listView = (ListView) findViewById(R.id.list);
		sidebar = (Sidebar) findViewById(R.id.sidebar);
		sidebar.setListView(listView);

		userList = new ArrayList<User>();
		loadUsers();
		adapter = new ContactAdapter(this, R.layout.row_contact, userList, sidebar);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new PickContactNoCheckboxItemClickListener(this));
	}

	protected void loadUsers(){
		// Clearing first lets loadUsers run again without duplicating contacts. Entries keyed
		// "item_new_friends" or "item_groups" are skipped, so only real contacts are sorted and
		// shown.
		userList.clear();
		Map<String,User> users = DemoApplication.getInstance().getContactList();
		Iterator<Map.Entry<String, User>> iterator = users.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, User> entry = iterator.next();
			if(!entry.getKey().equals("item_new_friends")&&!entry.getKey().equals("item_groups")){
				userList.add(entry.getValue());
			}
		}
		Collections.sort(userList, new PickContactNoCheckboxUsernameComparator(this));
	}

    protected void selectContact(int position) {
        // Position 0 is ignored and leaves the screen open. Other rows return the user's Eid when
        // useEid is set, and the username otherwise, both under the "username" key.
        if (position != 0) {
            if(adapter.getItem(position).useEid){
				setResult(unsetCode, new Intent().putExtra("username", adapter.getItem(position).getEid()));
            }else{

				setResult(unsetCode, new Intent().putExtra("username", adapter.getItem(position).getUsername()));
            }
			finish();
		}
	}
    
    @Override
    public void back(View view) {
		finish();
	}
}
