/*
 * Opens the case book for the logged-in user's id with 0 as the third argument, then swaps in the
 * bottom_top and stop animations on the fragment's host activity.
 */
package com.dordevel.yizhe.fragment;

import android.view.View;

import com.dordevel.yizhe.easemob.chatui.activity.CaseBookActivity;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.base.R;

class MineCaseBookClickListener implements View.OnClickListener {
    final MineFragment fragment;

    MineCaseBookClickListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public void onClick(View view) {
        CaseBookActivity.start(this.fragment.getActivity(), ProfileHolder.getInstance().getUserId(), 0);
        this.fragment.getActivity().overridePendingTransition(R.anim.bottom_top, R.anim.stop);
    }
}
