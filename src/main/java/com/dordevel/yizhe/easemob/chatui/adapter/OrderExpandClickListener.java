/*
 * Toggles the flg expand flag of the order at its bound position and asks the adapter to redraw.
 * getView then shows or hides that row's detail section and swaps its arrow.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.view.View;

class OrderExpandClickListener implements View.OnClickListener {
    final OrderRecordAdapter outer;
    private final int position;

    OrderExpandClickListener(OrderRecordAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (outer.orders.get(position).flg) {
            outer.orders.get(position).flg = false;
        } else {
            outer.orders.get(position).flg = true;
        }
        outer.notifyDataSetChanged();
    }
}
