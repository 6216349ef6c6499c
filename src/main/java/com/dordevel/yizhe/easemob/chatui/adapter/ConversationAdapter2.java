/*
 * Binds each contact or group that has a conversation to a row_chat_history row. getView looks the
 * item's conversation up by user name in the chat manager, then fills in several parts of the row:
 * the name and avatar, the unread badge, and the digest and time of the last message.
 * CommonUtils.getMessageDigest turns that last message into row text, and UserInfoCache fills in a
 * plain user's name and avatar.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.dordevel.yizhe.easemob.chatui.utils.CommonUtils;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.base.R;

import java.util.Date;
import java.util.List;

/**
 * 聊天记录：每个有消息的联系人或群一行，显示最后一条消息、时间和未读数。
 * The inherited filter matches the contact's nick or the group's name.
 */
public class ConversationAdapter2 extends ArrayAdapter<EMContact> {
	private final LayoutInflater inflater;

	public ConversationAdapter2(Context context, int textViewResourceId, List<EMContact> objects) {
		super(context, textViewResourceId, objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so a view is inflated only the first time a slot is drawn. Every
		// field below must therefore be set again on each call.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
		TextView nameView = (TextView) convertView.findViewById(R.id.name);
		ImageView avatarView = (ImageView) convertView.findViewById(R.id.avatar);
		TextView unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
		TextView messageView = (TextView) convertView.findViewById(R.id.message);
		TextView timeView = (TextView) convertView.findViewById(R.id.time);

		EMContact contact = getItem(position);
		if (contact instanceof EMGroup) {
			avatarView.setImageResource(R.drawable.group_icon);
			nameView.setText(((EMGroup) contact).getGroupName());
		} else {
			// Plain contacts get their name and avatar from UserInfoCache, which writes them into
			// the two views passed in.
			UserInfoCache.getInstance().showUser(contact.getUsername(), nameView, avatarView);
		}
		EMConversation conversation = EMChatManager.getInstance().getConversation(contact.getUsername());
		int unread = conversation.getUnreadMsgCount();
		unreadView.setText(String.valueOf(unread));
		// INVISIBLE rather than GONE keeps the badge's space in the layout when there is nothing
		// unread.
		unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
		EMMessage lastMessage = conversation.getLastMessage();
		// getLastMessage gives null for a conversation with no messages, and in that case the
		// digest and time are not set.
		if (lastMessage != null) {
			messageView.setText(CommonUtils.getMessageDigest(lastMessage, getContext()));
			timeView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
		}
		return convertView;
	}
}
