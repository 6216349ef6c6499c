/*
 * Orders ForwardMessageActivity's User objects by user name with String.compareTo. That order is
 * case-sensitive by UTF-16 code unit, so "Zed" sorts before "amy".
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import com.dordevel.yizhe.easemob.chatui.domain.User;

import java.util.Comparator;

class UsernameComparator implements Comparator {
    final ForwardMessageActivity activity;

    UsernameComparator(ForwardMessageActivity forwardmessageactivity) {
        this.activity = forwardmessageactivity;
    }

    public int compareUsers(User lhs, User rhs) {
        return lhs.getUsername().compareTo(rhs.getUsername());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareUsers((User) lhs, (User) rhs);
    }
}
