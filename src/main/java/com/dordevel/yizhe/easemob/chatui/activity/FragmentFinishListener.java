/*
 * Closes the activity that hosts the SettingsFragment on click; the fragment must be attached at
 * that moment, because getActivity() is used directly.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class FragmentFinishListener
    implements View.OnClickListener
{

    FragmentFinishListener(SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        owner.getActivity().finish();
    }

    final SettingsFragment owner;
}
