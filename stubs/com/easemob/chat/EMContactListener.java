// Stand-in for the chat SDK (EaseMob): told of contact changes and invitations. A listener
// overrides the calls it needs.
package com.easemob.chat;

import java.util.List;

public interface EMContactListener {
	void onContactDeleted(List<String> usernames);

	default void onContactAdded(List<String> usernames) {
	}

	default void onContactInvited(String username, String reason) {
	}
}
