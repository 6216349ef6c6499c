/*
 * Shows a contact list where several entries can be picked, with a horizontal strip of the picked
 * users' avatars as the list header. onCreate reads the request type and the preselected usernames
 * from the intent and builds the header. It adds preselected users who are not in the friend list
 * to the strip, then calls the loadContacts hook, which is empty here and which subclasses
 * override to fill contacts before the ContactAdapter wraps it. The adapter, the header and
 * subclasses share selectedPositions, a set of indexes into contacts, so those indexes hold only
 * while contacts keeps its order.
 */
package com.dordevel.yizhe.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.easemob.chatui.utils.IsFriendOrNot;
import com.dordevel.yizhe.easemob.chatui.widget.Sidebar;
import com.dordevel.yizhe.fragment.ContactAdapter;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.widget.HorizontalListView;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.ImageOptions;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/*
 * 通用多选联系人Activity
 */
public class MultiChoiceContactActivity extends BaseActivity{

	/**
	 * Title bar text view; subclasses set its text after calling onCreate here.
	 */
	protected TextView titleView7;

	protected ContactHeaderAdapter headerAdapter;

	private HorizontalListView headerListView;

	protected List<User> contacts;
	
	/**
	 * Indexes into contacts of the entries currently picked; the same set object is handed to
	 * ContactAdapter, so both read and change one set.
	 */
	protected HashSet<Integer> selectedPositions = new HashSet<Integer>();

	/**
	 * Indexes that were picked when the list was first loaded; this class only declares it, and
	 * subclasses fill it.
	 */
	protected HashSet<Integer> initialPositions = new HashSet<Integer>();
	
	private ListView listView;

	private Sidebar sidebar;

	InputMethodManager inputMethodManager;

	protected boolean hasGroupId = false;

	protected boolean multiSelectAllowed = true;
	
	private ArrayList<User> friendList;

	protected List<String> preselectedUsernames = new ArrayList<String>();

	/**
	 * Defaults to 12 when the intent carries no EXTRA_REQUEST_TYPE.
	 */
	protected int requestType = 12;
	
	/**
	 * Backs the avatar strip in the list header, holding its own list of User objects rather than
	 * positions.
	 */
	public class ContactHeaderAdapter extends BaseAdapter {

		ArrayList<User> users = new ArrayList<User>();

		public void clearItems() {
			users.clear();
		}

		public void addUser(User user) {
			if (user != null) {
				users.add(user);
				notifyDataSetChanged();
			}
		}

		/**
		 * Rebuilds the strip from the given indexes into contacts; HashSet iteration order is
		 * unspecified, so the avatars need not follow list order. An index outside contacts throws
		 * IndexOutOfBoundsException.
		 */
		public void selectPositions(HashSet<Integer> mChoicedContacts) {
			users.clear();
			Iterator<Integer> iterator = mChoicedContacts.iterator();
			while(iterator.hasNext())
			{
				int selected_index = iterator.next();
				User user = MultiChoiceContactActivity.this.contacts.get(selected_index);
				users.add(user);
			}
			notifyDataSetChanged();
		}
		
		public void removeUser(User user) {
			if (user != null) {
				// List.remove(Object) drops only the first entry equal to user, so a user added
				// twice keeps one copy.
				users.remove(user);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return users == null ? 0 : users.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View view, ViewGroup viewGroup) {
			if (view == null) {
				view = View.inflate(viewGroup.getContext(), R.layout.layout_choice_contacts_header_item, null);
			}
			ImageView avatarImageView = (ImageView) view.findViewById(R.id.avatar);
			// Resets to the default avatar first, because a recycled view may still show an
			// earlier user's image and users without an avatarUrl load nothing over it.
			avatarImageView.setImageResource(R.drawable.default_avatar);
			
			User user = users.get(arg0);
			if (!TextUtils.isEmpty(user.avatarUrl)) {
				imageLoader2.displayImage(user.avatarUrl, avatarImageView, ImageOptions.avatarOptions);
			}
			return view;
		}

	}

	/**
	 * Reads from contactAdapter, so it fails if called before onCreate has created it.
	 */
	public String getUsernameAt(int position) {
		return contactAdapter.getItem(position).getUsername();
	}
	
	ContactAdapter contactAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_contact_multi_choice_list);
		Intent intent = getIntent();
		if (intent != null) {
			// Falls back to 12 when the extra is missing; subclasses read the same extra with
			// other defaults.
			requestType = intent.getIntExtra("EXTRA_REQUEST_TYPE", 12);
			ArrayList<String> alist = intent.getStringArrayListExtra("EXTRA_SELECT_LIST");
			if(alist!=null) {
				preselectedUsernames.addAll(alist);
			}
		}

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		titleView7 = (TextView) findViewById(R.id.message_title);
		headerListView = (HorizontalListView) View.inflate(this, R.layout.layout_choice_contacts_header, null);
		headerAdapter = new ContactHeaderAdapter();
		// selectedPositions is still empty here, so contacts, which is not yet assigned, is never
		// read; a non-empty set at this point would dereference null.
		headerAdapter.selectPositions(selectedPositions);
		headerListView.setAdapter(headerAdapter);
		listView = (ListView) findViewById(R.id.list);
		listView.addHeaderView(headerListView);
		
		friendList = new IsFriendOrNot().getContactList(this);
		
		/*显示已选中*/
		for (String us : preselectedUsernames) {
			// A preselected username goes into the strip only when no friend has that username;
			// friends are left for subclasses to mark once contacts is loaded. The new User's
			// username is set to the cached display name, not to the original username.
			boolean isNew = true;
			User newUser = new User();
			String displayName = UserInfoCache.getInstance().getDisplayName(us);
			String headUrl= UserInfoCache.getInstance().getHeadUrl(us);
			newUser.setUsername(displayName);
			newUser.avatarUrl = headUrl;
			for(User friend : friendList){
				if(friend.getUsername().equals(us)){
					isNew = false;
					break;
				}
			}
			if(isNew){
				headerAdapter.addUser(newUser);
			}
		}

		sidebar = (Sidebar) findViewById(R.id.sidebar);
		contacts = new ArrayList<User>();
		
		// Must run after headerAdapter exists and contacts is assigned, since overriding loaders
		// add to both.
		loadContacts();
		initialIndex = 0;
		
		
		// Built after loadContacts so the adapter receives the filled list and the selections
		// already made.
		contactAdapter = new ContactAdapter(this, contacts, sidebar, selectedPositions);
		listView.setAdapter(contactAdapter);

		sidebar.setListView(listView);
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		listView.setOnTouchListener(new HideKeyboardTouchListener(this));

	}
	
	protected void loadContacts() { }
	
	protected int initialIndex = 0;

}
