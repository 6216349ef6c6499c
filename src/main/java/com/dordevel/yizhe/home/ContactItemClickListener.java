/*
 * Toggles a row's selection in the multi-choice contact list and keeps three things in step: the
 * activity's selected positions, the header adapter of chosen users and the row's check image.
 */
package com.dordevel.yizhe.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dordevel.yizhe.base.R;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final MultiChoiceContactActivity activity;
    /**
     * Holds the check image of the row selected most recently; here it is only tested for null.
     */
    private ImageView lastCheckedImage;

    ContactItemClickListener(MultiChoiceContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions are one ahead of contact indices, so position 1 refers to
        // contacts.get(0).
        int posIndex = position - 1;
        activity.getUsernameAt(posIndex);
        ImageView checkBox = (ImageView) view.findViewById(R.id.check_box);
        // When a group id is present, rows that were selected at the start always stay checked and
        // cannot be toggled off.
        if (activity.hasGroupId && activity.initialPositions.contains(posIndex)) {
            checkBox.setImageResource(R.drawable.g_check_selected);
            return;
        }
        if (activity.selectedPositions.contains(posIndex)) {
            activity.selectedPositions.remove(posIndex);
            activity.headerAdapter.removeUser(activity.contacts.get(posIndex));
            checkBox.setImageResource(R.drawable.g_checkbox);
        } else {
            // In single-select mode the earlier picks are cleared and the list is redrawn before
            // the new row is added, so only one contact stays selected.
            if (!activity.multiSelectAllowed) {
                activity.headerAdapter.clearItems();
                activity.selectedPositions.clear();
                if (lastCheckedImage != null) {
                    checkBox.setImageResource(R.drawable.g_checkbox);
                }
                activity.contactAdapter.notifyDataSetChanged();
            }
            activity.selectedPositions.add(posIndex);
            activity.headerAdapter.addUser(activity.contacts.get(posIndex));
            checkBox.setImageResource(R.drawable.g_check_selected);
            lastCheckedImage = checkBox;
        }
    }
}
