/*
 * ListView that, during a scroll, walks its on-screen rows and collapses each expanded
 * ExpandableLayoutItem except the one at expandedPosition. It re-expands that row unless the user
 * closed it. ExpandScrollListener does this work and then forwards each scroll callback to
 * userScrollListener, the field that the overridden setOnScrollListener fills.
 */
package com.dordevel.yizhe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that, while the user scrolls, collapses expanded rows other than the tracked one
 * and re-expands the tracked row. Scroll events are forwarded to the listener set from outside.
 */
public class ExpandableLayoutListView extends ListView{

	/**
	 * Adapter position of the row kept expanded; -1 minus any first visible position is negative,
	 * so it matches no child index.
	 */
	private Integer expandedPosition = -1 ;
	ExpandScrollListener scrollListener = new ExpandScrollListener() ;
	private AbsListView.OnScrollListener userScrollListener	;

	public class ExpandScrollListener implements AbsListView.OnScrollListener {

        /**
         * Last state reported by onScrollStateChanged; 0 is AbsListView.SCROLL_STATE_IDLE, so
         * onScroll changes no rows until a scroll begins.
         */
        private int scrollState = 0;

        public ExpandScrollListener(){}

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            // only react while the list is not idle
            if(scrollState != 0) {
                for(int i = 0; i < getChildCount(); i++) {
                	View cV = getChildAt(i) ;
                	// Each on-screen row is expected to hold a view tagged with
                	// ExpandableLayoutItem's class name.
                	ExpandableLayoutItem currentExpandableLayout = ((ExpandableLayoutItem)cV.findViewWithTag(ExpandableLayoutItem.class.getName())) ;

                    // Subtracting the first visible position turns the adapter position into a
                    // child index; e.g. expandedPosition 7 with first visible position 5 gives
                    // child 2.
                    if((currentExpandableLayout.isExpanded()) && i != (expandedPosition - getFirstVisiblePosition())){
                    	currentExpandableLayout.hideMoreRow() ;
                    }else if(!currentExpandableLayout.getCloseByUser() && !currentExpandableLayout.isExpanded() &&
                            i == (expandedPosition - getFirstVisiblePosition())){
                    	currentExpandableLayout.showMoreRow() ;
                    }
                }
            }
            
            if(userScrollListener != null){
            	userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount) ;
            }
          
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            this.scrollState = scrollState;   
            
            if(userScrollListener != null){
            	userScrollListener.onScrollStateChanged(view, scrollState) ;
            }
        }
    }

	public ExpandableLayoutListView(Context context) {
		super(context) ;
		setOnScrollListener(scrollListener) ;
	}
	public ExpandableLayoutListView(Context context, AttributeSet attrs){
		super(context, attrs) ;

		setOnScrollListener(scrollListener) ;
	}
	public ExpandableLayoutListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle) ;

		setOnScrollListener(scrollListener) ;
	}

	@Override
	public final void  setOnScrollListener(OnScrollListener listener){
		userScrollListener = listener ;
	}
}
