/*
 * Forwards a load-more request for the given page number straight to the activity's loadPage.
 */
package com.dordevel.yizhe.home;

class RecommendPageSelectListener implements RecommendReadActivity.LoadMoreListener {

	final RecommendReadActivity activity;

	RecommendPageSelectListener(RecommendReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(int number) {
		activity.loadPage(number);
	}
}
