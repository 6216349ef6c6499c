/*
 * Creates a private group from the selected contacts and opens its chat. It then posts
 * PrivateGroupSuccessRunnable to the UI thread, or PrivateGroupErrorRunnable on an
 * EaseMobException. Members follow the iteration order of selectedPositions.
 */
package com.dordevel.yizhe.home;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.dordevel.yizhe.easemob.chatui.activity.ChatActivity;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.UserInfoCache;

import java.util.ArrayList;
import java.util.Iterator;

class PrivateGroupTask implements Runnable {
    final MultiChoiceDoctorActivity activity;
    PrivateGroupTask(MultiChoiceDoctorActivity activity) {this.activity = activity;}
    @Override
    public void run() {
        String groupName = "";
        String[] members = new String[activity.selectedPositions.size()];
        ArrayList<String> membersArray = new ArrayList<>();

        int i = 0;
        // The counter advances in the loop header, so members[i] lines up with each selected
        // position in turn.
        for (Iterator iterator = activity.selectedPositions.iterator(); iterator.hasNext(); i++) {
            int position = ((Integer) iterator.next()).intValue();
            members[i] = activity.contacts.get(position).getUsername();
            membersArray.add(members[i]);
        }
        // Exactly two members give "A;B;U" with the current user's name last. Three or more give
        // the first three display names as "A;B;C..." without the current user. Fewer than two
        // leave the name empty.
        if (membersArray.size() == 2)
            groupName = new StringBuilder(String.valueOf(UserInfoCache.getInstance().getDisplayName(
                    (String) membersArray.get(0))))
                    .append(";")
                    .append(UserInfoCache.getInstance().getDisplayName(
                            (String) membersArray.get(1))).append(";")
                    .append(ProfileHolder.getInstance().getCurrentUser().get_name()).toString();
        else if (membersArray.size() > 2)
            groupName = new StringBuilder(String.valueOf(UserInfoCache.getInstance().getDisplayName(
                    (String) membersArray.get(0))))
                    .append(";")
                    .append(UserInfoCache.getInstance().getDisplayName(
                            (String) membersArray.get(1))).append(";")
                    .append(UserInfoCache.getInstance().getDisplayName(
                            (String) membersArray.get(2))).append("...").toString();
        String desc = "";
        try {
            EMGroup group = EMGroupManager.getInstance().createPrivateGroup(groupName, desc, members, true);
            group.getGroupId();
            // The chat is opened from this task's thread before the success runnable finishes the
            // activity.
            ChatActivity.openGroupChat(activity, false, group.getGroupId());
            activity.runOnUiThread(new PrivateGroupSuccessRunnable(this));
        }catch(EaseMobException e) {
            activity.runOnUiThread(new PrivateGroupErrorRunnable(this, e));
        }
    }
}
