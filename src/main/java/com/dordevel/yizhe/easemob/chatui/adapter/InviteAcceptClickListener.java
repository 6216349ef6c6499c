/*
 * Click handler for a pending invite row's 同意 button. It hands the holder's state button and the
 * row's message to the adapter's acceptInvitation, which shows the progress dialog and submits the
 * accept to the executor.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;

import com.dordevel.yizhe.easemob.chatui.domain.InviteMessage;

class InviteAcceptClickListener implements View.OnClickListener {
    final InviteMessageAdapter outer;
    private final InviteMessageAdapter.InviteViewHolder holder;
    private final InviteMessage message;

    InviteAcceptClickListener(InviteMessageAdapter outer, InviteMessageAdapter.InviteViewHolder holder, InviteMessage message) {
        this.outer = outer;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        outer.acceptInvitation(holder.stateButton, message);
    }
}
