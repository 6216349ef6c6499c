/*
 * Shows or hides DynamicStateFragment's search result line according to the result code it
 * receives.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.text.Html;
import android.view.View;

import com.dordevel.yizhe.base.R;

class SearchResultCountListener implements DynamicStateFragment.TextResultListener {
    final DynamicStateFragment fragment;

    SearchResultCountListener(DynamicStateFragment dynamicstatefragment) {
        this.fragment = dynamicstatefragment;
    }

    @Override
    public void onTextResult(int result, CharSequence text) {
        // Result 0 formats the text into the search_result string resource, renders it as HTML so
        // markup in the resource applies, and shows it. Any other result hides the line.
        if (result == 0) {
            String exchange = fragment.getString(R.string.search_result, text);
            fragment.searchTextView.setText(Html.fromHtml(exchange));
            fragment.searchTextView.setVisibility(View.VISIBLE);
        } else {
            fragment.searchTextView.setVisibility(View.GONE);
        }
    }
}
