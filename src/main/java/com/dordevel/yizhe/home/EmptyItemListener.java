/*
 * Item-action listener for PatientDataActivity that ignores every action.
 */
package com.dordevel.yizhe.home;

import android.view.View;

class EmptyItemListener  implements PatientDataActivity.OnItemActionListener {
    @Override
    public void onItemAction(View v, int id) {

    }
}
