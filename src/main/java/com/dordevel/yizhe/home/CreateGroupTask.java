/*
 * Builds a group name and member list from the selected contacts and creates a private group
 * through EMGroupManager. The outcome goes to CreateGroupSuccessRunnable or
 * CreateGroupErrorRunnable through runOnUiThread. It reads the activity's selectedPositions and
 * contacts as they are when it runs.
 */
package com.dordevel.yizhe.home;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.util.http.model.ConsultationToServerBean;

import java.util.ArrayList;
import java.util.Iterator;

class CreateGroupTask implements Runnable {
    final MultiChoiceDoctorActivity activity;
    CreateGroupTask(MultiChoiceDoctorActivity activity) {this.activity = activity;}

    @Override
    public void run() {
        StringBuilder sbGroupName = new StringBuilder();
        // The name starts with the current user's name, followed by each member's display name,
        // with semicolons between them.
        sbGroupName.append(ProfileHolder.getInstance().getCurrentUser().get_name()).append(";");
        String[] members = new String[activity.selectedPositions.size()];
        ArrayList<String> membersArray = new ArrayList<>();
        Iterator iterator = activity.selectedPositions.iterator();
        int i = 0;
        int size = activity.selectedPositions.size();

        while (iterator.hasNext()) {
            members[i] = activity.contacts.get((Integer)iterator.next()).getUsername();
            sbGroupName.append(UserInfoCache.getInstance().getDisplayName(members[i]));
            // The separator is skipped after the last member, so current user U with members X, Y,
            // Z gives "U;X;Y;Z" with no trailing semicolon.
            if (i < size - 1) {
                sbGroupName.append(";");
            }
            membersArray.add(members[i]);
            ++i;
        }

        // group name is limited to 15 characters
        int len = sbGroupName.length();
        String groupName;
        // A 20-character name is cut to its first 15 characters, while names of 15 or fewer
        // characters pass through unchanged.
        if (len > 15) {
            groupName = sbGroupName.substring(0, 15);
        } else {
            groupName = sbGroupName.toString();
        }
        new StringBuilder(String.valueOf(groupName)).append("...").toString();

        try {
            ConsultationToServerBean bean = new ConsultationToServerBean();
            bean.patientId = activity.diagnosisPatientId;
            bean.doctorIds = membersArray;
            String desc = "isConsultation";
            EMGroup group = EMGroupManager.getInstance().createPrivateGroup(groupName, desc, members, true);
            activity.runOnUiThread(new CreateGroupSuccessRunnable(this, group));
        } catch (Exception e) {
            activity.runOnUiThread(new CreateGroupErrorRunnable(this, e));
        }
    }
}
