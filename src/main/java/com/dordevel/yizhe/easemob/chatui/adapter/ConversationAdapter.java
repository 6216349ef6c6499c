/*
 * Conversation list adapter whose rows come from the full list given to the constructor or, while
 * a search is active, from the filter's last result. ConversationFilter scans a copy of the full
 * list, and publishResults swaps searchResult in and redraws. getCount, getItem and remove all go
 * through whichever list is current.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.dordevel.yizhe.easemob.chatui.activity.DynamicStateFragment;
import com.dordevel.yizhe.easemob.chatui.utils.CommonUtils;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 会话列表：对方（或群）的名字和头像、最后一条消息、时间和未读数。
 * The filter keeps the conversations whose name or last message holds the search text; while a
 * search is on, the rows are that result, and the listener hears how many there are.
 */
public class ConversationAdapter extends ArrayAdapter<EMConversation> {
	private final LayoutInflater inflater;
	/**
	 * This is the same list object handed to the superclass, kept so the filter can scan every
	 * conversation even while searchResult narrows the rows.
	 */
	private final List<EMConversation> conversations;
	/**
	 * Null means no search; an empty list means a search that matched nothing.
	 */
	private List<EMConversation> searchResult;
	private DynamicStateFragment.TextResultListener searchResultListener;

	public ConversationAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
		super(context, textViewResourceId, objects);
		this.conversations = objects;
		inflater = LayoutInflater.from(context);
	}

	public void setSearchResultListener(DynamicStateFragment.TextResultListener listener) {
		this.searchResultListener = listener;
	}

	@Override
	public int getCount() {
		return searchResult != null ? searchResult.size() : super.getCount();
	}

	@Override
	public EMConversation getItem(int position) {
		return searchResult != null ? searchResult.get(position) : super.getItem(position);
	}

	@Override
	public void remove(EMConversation object) {
		// Removing from both lists makes the row vanish at once during a search and stay gone once
		// the search ends.
		if (searchResult != null)
			searchResult.remove(object);
		super.remove(object);
	}

	/** The group name for a group, else the user's name as the user cache knows it. */
	String getDisplayName(EMConversation conversation) {
		if (conversation.isGroup()) {
			EMGroup group = EMGroupManager.getInstance().getGroup(conversation.getUserName());
			// A group not known to EMGroupManager falls back to the conversation's id.
			return group != null ? group.getGroupName() : conversation.getUserName();
		}
		return UserInfoCache.getInstance().getDisplayName(conversation.getUserName());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
		TextView nameView = (TextView) convertView.findViewById(R.id.name);
		ImageView avatarView = (ImageView) convertView.findViewById(R.id.avatar);
		TextView unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
		TextView messageView = (TextView) convertView.findViewById(R.id.message);
		TextView timeView = (TextView) convertView.findViewById(R.id.time);

		EMConversation conversation = getItem(position);
		if (conversation.isGroup()) {
			avatarView.setImageResource(R.drawable.group_icon);
			nameView.setText(getDisplayName(conversation));
		} else {
			UserInfoCache.getInstance().showUser(conversation.getUserName(), nameView, avatarView);
		}
		int unread = conversation.getUnreadMsgCount();
		unreadView.setText(String.valueOf(unread));
		// INVISIBLE rather than GONE keeps the row layout the same whether or not there are unread
		// messages.
		unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
		EMMessage lastMessage = conversation.getLastMessage();
		if (lastMessage != null) {
			messageView.setText(CommonUtils.getMessageDigest(lastMessage, getContext()));
			timeView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
		}
		return convertView;
	}

	@Override
	public Filter getFilter() {
		return new ConversationFilter();
	}

	private class ConversationFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			// An empty search returns results with null values, so publishResults clears
			// searchResult and the listener gets -1.
			if (prefix == null || prefix.length() == 0)
				return results;
			String text = prefix.toString().toLowerCase();
			List<EMConversation> found = new ArrayList<EMConversation>();
			// performFiltering runs on a worker thread, so it loops over a copy rather than the
			// live list.
			for (EMConversation conversation : new ArrayList<EMConversation>(conversations)) {
				EMMessage last = conversation.getLastMessage();
				String digest = last == null ? "" : CommonUtils.getMessageDigest(last, getContext());
				// Both sides are lowercased, so Ann matches a name ANNA; String.valueOf keeps a
				// null name from throwing.
				if (String.valueOf(getDisplayName(conversation)).toLowerCase().contains(text)
						|| digest.toLowerCase().contains(text))
					found.add(conversation);
			}
			results.values = found;
			results.count = found.size();
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			searchResult = (List<EMConversation>) results.values;
			notifyDataSetChanged();
			if (searchResultListener != null)
				searchResultListener.onTextResult(searchResult == null ? -1 : searchResult.size(), constraint);
		}
	}
}
