/*
 * Shows the chat history: each contact and group whose conversation holds at least one message,
 * sorted by ConversationComparator and listed through ConversationAdapter2. onActivityCreated
 * wires the list, the search box and the context menu, and refreshList rebuilds the adapter on
 * onResume and whenever the fragment is shown again. Deleting an item from the context menu
 * removes its conversation and its invite messages, then asks MainActivity to recount unread
 * messages. Listener helpers are built with this fragment and share its package-visible fields.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.dordevel.yizhe.easemob.chatui.DemoApplication;
import com.dordevel.yizhe.easemob.chatui.adapter.ConversationAdapter2;
import com.dordevel.yizhe.easemob.chatui.db.InviteMessageDao;
import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChatHistoryFragment extends Fragment {
	public RelativeLayout errorLayout;
	/**
	 * Set by onHiddenChanged; onResume refreshes only while this is false, which is also its
	 * starting value.
	 */
	private boolean hidden;
	private ListView listView;
	ConversationAdapter2 adapter;

	InputMethodManager inputMethodManager;
	EditText queryEdit;
	ImageButton clearButton;
	public TextView errorTextView;
	/**
	 * Filled from DemoApplication in onActivityCreated before the first loadConversations call,
	 * which reads its values.
	 */
	private Map<String, User> usersMap;

	/**
	 * 排序会话
	 */
	private void sortConversations(List<EMContact> usernames) {
		Collections.sort(usernames, new ConversationComparator(this));
	}

	/**
	 * 获取有消息的联系人和群组会话并排序
	 * 
	 * @return
	 */
	private List<EMContact> loadConversations() {
		List<EMContact> sortedContactList = new ArrayList<EMContact>();
		List<EMContact> contactList = new ArrayList<EMContact>();
		// 过滤掉messages size为0的conversation
		Collection<User> contacts = usersMap.values();
		// Contacts come first, in the map's value order, then groups; the sort below decides the
		// final order. A conversation with 0 messages is skipped, so contacts whose counts are 2,
		// 0 and 5 yield two entries.
		for (User user : contacts) {
			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(user.getUsername());
			if (conversation.getMsgCount() > 0)
				contactList.add(user);
		}
		for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(group.getGroupId());
			if (conversation.getMsgCount() > 0)
				contactList.add(group);
		}
		sortedContactList.addAll(contactList);
		// 排序
		sortConversations(sortedContactList);
		return sortedContactList;
	}

	/**
	 * 刷新页面
	 */
	public void refreshList() {
		// A new adapter replaces the old one, so the adapter field used by onContextItemSelected
		// and the helpers matches the list on screen.
		adapter = new ConversationAdapter2(getActivity(),
				R.layout.row_chat_history, loadConversations());
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		errorLayout = (RelativeLayout) getView().findViewById(
				R.id.rl_error_item);
		errorTextView = (TextView) errorLayout
				.findViewById(R.id.tv_connect_errormsg);
		usersMap = DemoApplication.getInstance().getContactList();
		// 获取设置contactlist
		listView = (ListView) getView().findViewById(R.id.list);
		adapter = new ConversationAdapter2(getActivity(), 1, loadConversations());
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ConversationItemClickListener(this));

		registerForContextMenu(listView);

		listView.setOnTouchListener(new HideKeyboardTouchListener(this));
		
		queryEdit = (EditText) getView().findViewById(R.id.query);
		clearButton = (ImageButton) getView().findViewById(R.id.search_clear);
		// 搜索框
		queryEdit.addTextChangedListener(new QueryTextWatcher(this));
		clearButton.setOnClickListener(new ClearInputClickListener(this));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.delete_message) {
			// The menu info's position indexes the adapter directly, as this list has no header
			// rows. The conversation is deleted as a group conversation when the item is an
			// EMGroup, and invite messages stored under the same name are removed with it.
			EMContact tobeDeleteUser = adapter.getItem(((AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo()).position);
			// 删除此会话
			EMChatManager.getInstance()
					.deleteConversation(tobeDeleteUser.getUsername(), tobeDeleteUser instanceof EMGroup);
			InviteMessageDao inviteMessgeDao = new InviteMessageDao(getActivity());
			inviteMessgeDao.deleteMessage(tobeDeleteUser.getUsername());
			adapter.remove(tobeDeleteUser);
			// The row leaves the adapter at once, then the host is cast to MainActivity to update
			// its unread count; any other host activity would throw ClassCastException here.
			adapter.notifyDataSetChanged();
			((MainActivity)getActivity()).updateUnreadCount();

			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_conversation_history,
				container, false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Only showing the fragment triggers a reload; hiding it just records the state.
		if (!hidden) {
			refreshList();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!hidden) {
			refreshList();
		}
	}

}
