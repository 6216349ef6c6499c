/*
 * Runs after the grid reports an order change. It rebuilds the activity's fragment list, refreshes
 * the tab indicator and saves the static patientStatuses list asynchronously under the key
 * PatientStatusList. It ignores the source and target indices.
 */
package com.dordevel.yizhe.home;

import com.dordevel.yizhe.cache.CacheStore;
import com.dordevel.yizhe.widget.DragSortGridView;

/**
 * drag 时候的操作
 */
class PatientDragOrderListener implements DragSortGridView.OnOrderChangeListener {
    final MyPatientActivity activity;
    PatientDragOrderListener(MyPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderChanged(int source, int target) {

        activity.resetFragmentList();
        activity.tabIndicator.refresh();
        CacheStore.putAsync("PatientStatusList", MyPatientActivity.patientStatuses);
    }
}
