/*
 * Orders User objects by username with String.compareTo, which is case-sensitive, so upper-case
 * names sort before lower-case ones; a null username throws.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.easemob.chatui.domain.User;

import java.util.Comparator;

class PickContactNoCheckboxUsernameComparator implements Comparator<User> {
	@Override
	public int compare(User lhs, User rhs) {
		return lhs.getUsername().compareTo(rhs.getUsername());
	}
	final PickContactNoCheckboxActivity activity;
	PickContactNoCheckboxUsernameComparator(
			PickContactNoCheckboxActivity paramPickContactAllActivity) {
		this.activity = paramPickContactAllActivity;
	}
}
