/*
 * Grid item listener for PatientDataActivityold that does nothing on any click.
 */
package com.dordevel.yizhe.home;

import android.view.View;

class EmptyOldItemListener implements PatientDataActivityold.GridItemListener {
    @Override
    public void handleItemClick(View v, int id) {
        // Empty implementation
    }
}
