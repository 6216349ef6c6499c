/*
 * Relays a tap on a popup row to the title view's MenuListener, passing the row index and the
 * matching entry from the list given at construction; when no listener is set, the tap does
 * nothing.
 */
package com.dordevel.yizhe.home.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final HomeTitleView titleView;
    private final List items;

    MenuItemClickListener(HomeTitleView view, List clickItems) {
        this.titleView = view;
        this.items = clickItems;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.titleView.menuListener != null) {
            this.titleView.menuListener.onMenuItemSelected(position, (MenuItem) this.items.get(position));
        }
    }
}
