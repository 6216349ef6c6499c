package com.dordevel.yizhe.fragment;

import android.view.View;

import com.dordevel.yizhe.mine.SetupBaseSettingActivity;

/**
 * Click handler for the Mine fragment that opens the base settings screen from the fragment's host
 * activity.
 */
class MineSetupClickListener implements View.OnClickListener {
    final MineFragment fragment;

    MineSetupClickListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public void onClick(View view) {
        SetupBaseSettingActivity.start(this.fragment.getActivity());
    }
}
