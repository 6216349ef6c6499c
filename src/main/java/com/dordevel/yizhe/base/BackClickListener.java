/*
 * Click listener that closes the BaseActivity it was built with; setContentView attaches it to the
 * title bar's left button.
 */
package com.dordevel.yizhe.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {

  final BaseActivity activity;

  BackClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
