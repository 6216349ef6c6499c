/*
 * Forwards every drag event to the given DragSortGridView, which does the reordering.
 */
package com.dordevel.yizhe.home;

import android.view.DragEvent;
import android.view.View;

import com.dordevel.yizhe.widget.DragSortGridView;

/**
 * 拖动listener,直接用dragSortGridView来实现
 */
class PatientDragListener implements View.OnDragListener {
    final MyPatientActivity activity;
    private  final  DragSortGridView dragView;

    PatientDragListener(MyPatientActivity activity, DragSortGridView dragView) {
        this.activity = activity;
        this.dragView = dragView;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        // The grid itself is passed as the target view instead of v, and false is returned so the
        // event counts as unhandled by this listener.
        dragView.onDrag(dragView, event);
        return false;
    }
}
