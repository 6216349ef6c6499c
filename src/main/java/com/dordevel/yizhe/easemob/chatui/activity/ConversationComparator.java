/*
 * Sorts contacts by the time of the last message in each one's conversation, with later times
 * first.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

/**
 * Orders the chat history newest last message first; only contacts with messages are compared.
 */
class ConversationComparator implements Comparator<EMContact> {
	final ChatHistoryFragment fragment;

	ConversationComparator(ChatHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(EMContact lhs, EMContact rhs) {
		EMMessage lhsLast = EMChatManager.getInstance().getConversation(lhs.getUsername()).getLastMessage();
		EMMessage rhsLast = EMChatManager.getInstance().getConversation(rhs.getUsername()).getLastMessage();
		// Equal times compare as 0; otherwise a later rhs time returns 1 and puts rhs first, e.g.
		// lhs 100 and rhs 200 gives 1.
		if (rhsLast.getMsgTime() == lhsLast.getMsgTime())
			return 0;
		return rhsLast.getMsgTime() > lhsLast.getMsgTime() ? 1 : -1;
	}
}
