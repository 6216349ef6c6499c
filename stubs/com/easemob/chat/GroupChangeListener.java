// Stand-in for the chat SDK (EaseMob): told when a group of the current user changes (members,
// name, dissolved) and when someone applies to join a group the current user owns.
package com.easemob.chat;

public interface GroupChangeListener {
	void onGroupChanged(String groupId);

	default void onApplicationReceived(String groupId, String groupName, String applicant, String reason) {
	}
}
