/*
 * Click handler for a price row's buy button: it clears the buy flag on the current user profile
 * and then opens the payment screen for result with request code 10000. It passes the owning
 * adapter's doctor name and id and this price's type.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.dordevel.yizhe.easemob.chatui.activity.PayPageActivity;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.util.http.model.DoctorInfoModel;

class BuyPriceClickListener implements View.OnClickListener {
    private final DoctorInfoModel.Price price;
    final PriceListAdapter owner;

    BuyPriceClickListener(PriceListAdapter owner, DoctorInfoModel.Price price) {
        this.owner = owner;
        this.price = price;
    }

    @Override
    public void onClick(View v) {
        // An empty UserInfo is installed first so the flag can be set even when no profile exists
        // yet.
        if (ProfileHolder.getInstance().getUserInfo() == null) {
            ProfileHolder.getInstance().setInstance(new UserInfo());
        }

        ProfileHolder.getInstance().getUserInfo().buy = false;
        owner.activity.startActivityForResult(
                new Intent(owner.activity, PayPageActivity.class).putExtra("atm_name", owner.doctorName)
                        .putExtra("doctorid", owner.doctorId).putExtra("type", price.type),
                10000);
    }
}
