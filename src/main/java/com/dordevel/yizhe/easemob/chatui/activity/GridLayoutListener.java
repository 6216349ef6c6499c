/*
 * Sizes the image grid once its width is known, then stops listening.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.dordevel.yizhe.easemob.chatui.video.util.Utils;

class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	private final GridView gridView;

	final ImageGridFragment fragment;
	GridLayoutListener(ImageGridFragment fragment,GridView gridView){
		this.fragment=fragment;
		this.gridView=gridView;
	}
	
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
        public void onGlobalLayout() {
			// Columns are how many thumbnail-plus-spacing cells fit the width: width 720, size 100
			// and spacing 20 give 6 columns.
			int numColumns = (int) Math.floor(gridView.getWidth() / (fragment.imageThumbSize + fragment.imageThumbSpacing));
            // Before layout the width is 0, giving 0 columns; the listener then stays registered
            // and tries again on the next layout pass.
            if (numColumns > 0) {
                // Each column then gets 720 / 6 - 20 = 100, which the adapter uses as the item
                // height.
                int columnWidth = (gridView.getWidth() / numColumns) - fragment.imageThumbSpacing;
                fragment.imageAdapter.setItemHeight(columnWidth);
                Log.d("ImageGridFragment", "onCreateView - numColumns set to " + numColumns);
                if (Utils.hasJellyBean()) {
                	gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    @SuppressWarnings("deprecation")
                    ViewTreeObserver obs = gridView.getViewTreeObserver();
                    obs.removeGlobalOnLayoutListener(this);
                }
            }
        }
	}
