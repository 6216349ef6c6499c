/*
 * Passes a tapped item's position in the week list to the fragment, which handles the click.
 */
package com.dordevel.yizhe.fragment;

import android.view.View;
import android.widget.AdapterView;

class NewRecordItemClickListener implements AdapterView.OnItemClickListener {
    private final NewRecordFragment fragment;

    NewRecordItemClickListener(NewRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.handleWeekItemClick(position);
    }
}
