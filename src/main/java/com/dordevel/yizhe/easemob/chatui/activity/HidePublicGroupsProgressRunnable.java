/*
 * Hides the public groups progress bar after the group fetch fails, using INVISIBLE (value 4) so
 * the bar keeps its layout space.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

class HidePublicGroupsProgressRunnable implements Runnable {
  @Override
  public void run()
  {
    this.owner.activity.progressBar.setVisibility(4);
  }
  final FetchPublicGroupsRunnable owner;
  HidePublicGroupsProgressRunnable(FetchPublicGroupsRunnable paramFetchPublicGroupsRunnable) {
    this.owner = paramFetchPublicGroupsRunnable;
    }
}
