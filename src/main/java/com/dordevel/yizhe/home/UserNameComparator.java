/*
 * Orders users by the natural compareTo of their sort keys. The raw compare casts both arguments
 * to User, so any other type throws ClassCastException.
 */
package com.dordevel.yizhe.home;

import com.dordevel.yizhe.easemob.chatui.domain.User;

import java.util.Comparator;

class UserNameComparator implements Comparator {
    final MultiChoiceDoctorActivity activity;
    UserNameComparator(MultiChoiceDoctorActivity activity) {this.activity = activity;}

    public int compareByName(User lhs, User rhs) {
        return lhs.getSortKey().compareTo(rhs.getSortKey());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByName((User)lhs, (User)rhs);
    }
}
