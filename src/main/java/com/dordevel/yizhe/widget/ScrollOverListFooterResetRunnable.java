/*
 * Returns the footer to its idle look after a load: it clears headerLocked so the next footer tap
 * can load again, shows the default text in its default colour and hides the progress bar.
 */
package com.dordevel.yizhe.widget;

import android.view.View;

import com.dordevel.yizhe.base.R;

class ScrollOverListFooterResetRunnable implements Runnable{
    final ScrollOverListView listView;
    ScrollOverListFooterResetRunnable(ScrollOverListView view){
        listView= view;
    }
    public void run() {
        listView.headerLocked = false;
        // Each footer view is null-checked, so this can run before the footer views exist, and the
        // lock is still cleared.
        if(listView.footerTextView != null) {
            listView.footerTextView.setVisibility(View.VISIBLE);
            listView.footerTextView.setTextColor(listView.context.getResources().getColor(R.color.load_wording_font_color));
            listView.footerTextView.setText(listView.context.getResources().getString(R.string.drop_down_list_footer_default_text));
        }

        if(listView.footerProgressBar != null) {
            listView.footerProgressBar.setVisibility(View.GONE);
        }
    }
}
