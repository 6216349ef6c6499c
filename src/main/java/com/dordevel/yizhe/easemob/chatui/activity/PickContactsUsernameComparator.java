/*
 * Sorts users for PickContactsActivity by username with String.compareTo, so the order follows
 * character codes and Bob comes before alice.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.easemob.chatui.domain.User;

import java.util.Comparator;

class PickContactsUsernameComparator implements Comparator<User> {
	@Override
	public int compare(User lhs, User rhs) {
		return lhs.getUsername().compareTo(rhs.getUsername());
	}
	final PickContactsActivity activity;
	PickContactsUsernameComparator(PickContactsActivity paramPickContactsActivity) {
		this.activity = paramPickContactsActivity;
	}
}
