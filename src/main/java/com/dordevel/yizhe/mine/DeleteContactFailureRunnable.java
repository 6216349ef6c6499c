/*
 * Posted to the UI thread when DeleteContactRunnable fails; it shows a long toast with the
 * exception message and uses the activity itself as the toast context.
 */
package com.dordevel.yizhe.mine;

import android.widget.Toast;

class DeleteContactFailureRunnable implements Runnable {
    final DeleteContactRunnable owner;
    private final Exception error;

    DeleteContactFailureRunnable(DeleteContactRunnable owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, "删除失败: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
