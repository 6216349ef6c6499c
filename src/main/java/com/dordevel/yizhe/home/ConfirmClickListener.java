/*
 * Handles the confirm button of the doctor multi-choice screen by branching on the request type.
 * The current selection becomes an activity result, a chat, a group chat, a consultation or an
 * add-doctor request. The first check reads the type from the launching intent, and the later
 * checks use the activity's requestType field.
 */
package com.dordevel.yizhe.home;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.dordevel.yizhe.easemob.chatui.activity.ChatActivity;
import com.dordevel.yizhe.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ConfirmClickListener implements View.OnClickListener {
    private List<String> newMembers;
    private ArrayList<String> selectedUsers;
    final MultiChoiceDoctorActivity activity;
    ConfirmClickListener(MultiChoiceDoctorActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {
        ArrayList<String> newselectedUsers;
        // With type 22 the result holds only the selected usernames that are not yet members of
        // the group named by the group id extra; selected a, b, c with b already a member returns
        // a and c.
        if (activity.getIntent().getIntExtra("EXTRA_REQUEST_TYPE", 0) == 22) {
            selectedUsers = activity.getSelectedUsernames();

            EMGroup group = EMGroupManager.getInstance().getGroup(activity.getIntent().getStringExtra(
                    MultiChoiceDoctorActivity.groupIdExtraKey));
            newMembers = new ArrayList();
            Iterator iterator = selectedUsers.iterator();

            while(iterator.hasNext()) {
                String username = (String)iterator.next();
                if (!group.getMembers().contains(username)) {
                    newMembers.add(username);
                }
            }

            // The array comes from newMembers, so it is empty when every selected user is already
            // in the group.
            activity.setResult(MultiChoiceDoctorActivity.RESULT_OK_CODE,
                    new Intent().putExtra("newmembers", (String[])newMembers.toArray(new String[0])));
            activity.finish();
        } else {
            // Type 16 needs at least one selection and passes only the first selected username to
            // requestAddDoctor.
            if (activity.requestType == 16) {
                selectedUsers = activity.getSelectedUsernames();
                if (selectedUsers.size() == 0) {
                    Toast.makeText(activity, "\u8bf7\u9009\u62e9\u533b\u751f", 0).show();
                    return;
                }

                MultiChoiceDoctorActivity.requestAddDoctor(activity, (String)selectedUsers.get(0));
                return;
            }

            // Types 12 and 18 skip this block and fall through to the consultation path after it.
            if (activity.requestType != 12) {
                if (18 != activity.requestType) {
                    if (activity.requestType == 17) {
                        selectedUsers = activity.getSelectedUsernames();
                        // Type 17 opens a one-to-one chat for exactly one selection and a group
                        // chat for more than one; with none selected it returns without feedback.
                        if (selectedUsers.size() == 1) {
                            activity.startActivity((new Intent(activity, ChatActivity.class)).putExtra("userId", (String)selectedUsers.get(0)));
                            activity.finish();
                            return;
                        }

                        if (selectedUsers.size() > 1) {
                            activity.createGroupChat();
                        }

                        return;
                    }

                    newselectedUsers = activity.getSelectedUsernames();
                    // Any other type returns the preselected usernames first and then the new
                    // picks, so preselected x with selection a gives [x, a].
                    newselectedUsers.addAll(0, activity.preselectedUsernames);
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("EXTRA_REQUEST_RESULT", newselectedUsers);
                    activity.setResult(BaseActivity.RESULT_OK_CODE, intent);
                    activity.finish();
                    return;
                }
            }

            selectedUsers = activity.getSelectedUsernames();
            if (selectedUsers.size() == 0) {
                Toast.makeText(activity, "\u8bf7\u9009\u62e9\u5171\u4eab\u533b\u751f", 0).show();
                return;
            }

            activity.createConsultation();
        }

    }
}
