/*
 * Drives a collapsible grid of patient status names whose cells can be dragged into a new order.
 * The constructor makes the outer layout swallow touches, attaches FoldToggleClickListener to the
 * toggle view, and gives the grid a StatusAdapter plus an internal reorder listener. expand and
 * collapse animate gridContainer's height with ExpandAnimation and CollapseAnimation, and both use
 * animDuration. A drag first moves the matching entry in statuses, then passes the same indices on
 * to the listener given in setData.
 */
package com.dordevel.yizhe.home;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.model.PatientStatusModel;
import com.dordevel.yizhe.widget.DragSortGridView;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 级联折叠的GridView
 */
public class FoldableGridPanel implements Animation.AnimationListener {

	/**
	 * Taken from the grid container; it is used to build adapter cells and to load the toggle
	 * icons.
	 */
	Context context;
	View layoutView;
	View gridContainer;
	DragSortGridView gridView;
	ArrayList<String> labels = new ArrayList<String>();
	boolean expanded;// 记录是否处于展开状态
	/**
	 * Length of each expand or collapse in milliseconds, and also the click lock time in
	 * FoldToggleClickListener.
	 */
	long animDuration = 200;

	/**
	 * Backing list for the adapter. setData replaces the reference, so moveItem changes the
	 * caller's list, and that list must support remove and add by index.
	 */
	private List<PatientStatusModel.PatientStatus> statuses = new ArrayList<PatientStatusModel.PatientStatus>();;
	/**
	 * Outside listener told after each internal reorder; null means none is told.
	 */
	DragSortGridView.OnOrderChangeListener reorderListener = null;

	public FoldableGridPanel(View gvlayout, View more) {

		this.layoutView = gvlayout;
		// Touches on the outer layout are consumed, so they are not passed on to its parent.
		layoutView.setOnTouchListener(new ConsumeTouchListener(this));
		this.gridContainer = gvlayout.findViewById(R.id.gridview_layout);
		this.gridView = (DragSortGridView) gridContainer.findViewById(R.id.vgv);
		this.gridView = (DragSortGridView) gridContainer.findViewById(R.id.vgv);
		this.context = gridContainer.getContext();
		more.setOnClickListener(new FoldToggleClickListener(this, more));
		setUp();
		StatusAdapter adapter = new StatusAdapter();
		gridView.setAdapter(adapter);
		// The internal listener updates statuses before it forwards the indices to
		// reorderListener.
		gridView.setOnReorderingListener(internalReorderListener);
	}

	private void setUp() {
	}

	/**
	 * 测量内容高度后将高度设为0并显示，再通过ExpandAnimation逐渐增加高度来达到展开效果
	 */
	final void expand(View v) {
		expanded = true;
		// The view is measured before it is shown, which gives the full height to animate toward.
		// Its height is then set to 0 so the first frame starts empty.
		v.measure(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int targetHeight = v.getMeasuredHeight();
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		// The outer layout is shown as well, because CollapseAnimation hides it at the end.
		layoutView.setVisibility(View.VISIBLE);
		Animation animation = new ExpandAnimation(this, v, targetHeight);
		animation.setAnimationListener(this);
		animation.setDuration(animDuration);
		v.startAnimation(animation);
	}

	/**
	 * 降低grid的高度，直至为0后隐藏
	 * */
	final void collapse(View v) {
		expanded = false;
		// The last measured height is the starting point for the shrink.
		int initialHeight = v.getMeasuredHeight();
		Animation animation = new CollapseAnimation(this, v, initialHeight);
		animation.setAnimationListener(this);
		animation.setDuration(animDuration);
		v.startAnimation(animation);
	}

	/**
	 * @param content
	 *            grid的数据
	 * @param listener
	 *            grid重排顺序的监听
	 * */
	public void setData(List<PatientStatusModel.PatientStatus> content,
			DragSortGridView.OnOrderChangeListener listener) {
		// Only the reference is swapped. The adapter is not notified here, so the grid is not told
		// to redraw.
		statuses = content;
		reorderListener = listener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	class StatusAdapter extends BaseAdapter {

		public StatusAdapter() {
		}

		/**
		 * Removes first and then inserts, so newIdx counts positions after the removal. Example:
		 * moving 0 to 2 in [A,B,C] gives [B,C,A].
		 */
		public void moveItem(int oldIdx, int newIdx) {
			if (oldIdx != newIdx) {
				PatientStatusModel.PatientStatus item = statuses.remove(oldIdx);
				statuses.add(newIdx, item);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return statuses.size();
		}

		@Override
		public Object getItem(int position) {
			return statuses.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids shift when items move.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = (TextView) convertView;

			// New cells are styled once; recycled cells only get their text updated.
			if (tv == null) {
				tv = new TextView(context);
				tv.setMinHeight(100);
				tv.setBackgroundResource(R.drawable.button_bg);
				tv.setTextAppearance(context,
						android.R.style.TextAppearance_Large);
				tv.setGravity(Gravity.CENTER);
				tv.setText(statuses.get(position).name);
				// This comes after setTextAppearance, so the 16 size replaces the large size set
				// by the appearance.
				tv.setTextSize(16);
				tv.setPadding(0, 0, 12, 12);
				tv.setTextColor(Color.rgb(41, 88, 122));
			} else {
				tv.setText(statuses.get(position).name);
			}
			return tv;
		}

	}

	/**
	 * Set as a field initializer, so it already exists when the constructor body hands it to the
	 * grid.
	 */
	private DragSortGridView.OnOrderChangeListener internalReorderListener = new PanelReorderListener(
			this);
}
