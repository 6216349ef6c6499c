/*
 * Shows a node's title with its children split across two rows: the first five in a row that is
 * always shown, and any extra ones in a second row that can be expanded or collapsed. Whether a
 * row is open is stored by list position in a set that the caller passes to bind, so a reused row
 * view gets back the state of the position it now shows. The child views are looked up in
 * onFinishInflate, which must run before bind or the show and hide methods are used. Expanding and
 * collapsing update the expanded flag and the shared set straight away, and when an animation ends
 * the arrow image is chosen from that flag.
 */
package com.dordevel.yizhe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.model.DiagnosisResultModel;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.HashSet;

public class ExpandableLayoutItem extends LinearLayout implements Animation.AnimationListener {

	private TextView titleView;
	Integer animDuration;
	private ExpandableLayoutItemMore defaultRow;
	ExpandableLayoutItemMore moreRow;
	private ImageView arrowImage;
	
	private DiagnosisResultModel.TreeNode treeNode;
	Boolean animating = false;
	Boolean expanded = false;
	private ArrayList<String> names;
	private Boolean closeByUser = true;
	/**
	 * This set belongs to this view only until bind replaces it with the caller's set.
	 */
	HashSet<Integer> openedPositions = new HashSet<Integer>();
	int position = 0;
	
	public ExpandableLayoutItem(Context context) {
		super(context);
	}
	
	public ExpandableLayoutItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAttrs(context, attrs);

	}

	public ExpandableLayoutItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initAttrs(context, attrs);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
	}
	
	/**
	 * Performs an animation for expanding the specific view.
	 * 
	 * @param v
	 *           the view to expand
	 */
	final void expandView(View v) {
		// The set and flag change before the animation runs, so onAnimationEnd already sees the
		// new state.
		openedPositions.add(position);
		expanded = true;

		// The row is measured to find its full height, then set to height 0 and made visible so
		// the animation grows it from nothing.
		v.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		final int targetHeight = v.getMeasuredHeight();
		v.getLayoutParams().height = 0;
		v.setVisibility(VISIBLE);

		Animation a = new ExpandAnimation(this, v, targetHeight);
		a.setAnimationListener(this);
		a.setDuration(animDuration);

		v.startAnimation(a);
	}

	/**
	 * Performs an animation for collapsing the specific view.
	 * 
	 * @param v
	 *           the view to collapse.
	 */
	final void collapseView(final View v) {
		openedPositions.remove(position);
		expanded = false;

		// Starts from the height of the row's last measure, which is the height it was shown at.
		int initialHeight = v.getMeasuredHeight();

		Animation a = new CollapseAnimation(this, v, initialHeight);
		a.setAnimationListener(this);
		a.setDuration(animDuration);
		v.startAnimation(a);
	}

	/**
	 * Collapses at once with no animation, and keeps the flag and the shared set in step.
	 */
	public void hideMoreRow() {
		moreRow.getLayoutParams().height = 0;
		moreRow.invalidate();
		moreRow.setVisibility(View.GONE);
		expanded = false;
		openedPositions.remove(position);
	}
	
	public void bind(final int pos, final HashSet<Integer> mOpenedPos, DiagnosisResultModel.TreeNode bean, final OnClickListener onItemClickListener, ArrayList<String> names) {
		position = pos;
		openedPositions = mOpenedPos;
		this.names = names;
		// The flag has to be read from the set before bindNode, because bindNode uses it to decide
		// whether the extra row is shown.
		expanded = mOpenedPos.contains(pos);
		bindNode(bean, onItemClickListener);
	}
	
	public void bindNode(final DiagnosisResultModel.TreeNode bean, final OnClickListener onItemClickListener) {
		// A null node leaves whatever the row showed before.
		if(bean == null) {
			return;
		}
		this.treeNode = bean;
		titleView.setText(bean.fullname);
		
		// With no child list, both rows and the arrow are hidden.
		if(bean.children == null) {
			defaultRow.setVisibility(View.GONE);
			moreRow.setVisibility(View.GONE);
			arrowImage.setVisibility(View.GONE);
			return;
		}

		// With 8 children, the first row gets indices 0–4 and the extra row gets 5–7. With exactly
		// 5 children, all of them go in the first row and no arrow is shown.
		if (bean.children.size() <= 5) {
			defaultRow.setItems(bean.children, onItemClickListener, names);
			moreRow.setVisibility(View.GONE);
			arrowImage.setVisibility(View.GONE);
		} else {
			defaultRow.setItems(bean.children.subList(0, 5), onItemClickListener, names);
			moreRow.setItems(bean.children.subList(5, bean.children.size()), onItemClickListener, names);

			if (expanded) {
				moreRow.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
				moreRow.setVisibility(View.VISIBLE);
			} else {
				moreRow.setVisibility(View.GONE);
			}
			arrowImage.setVisibility(View.VISIBLE);
		}
	}
	
	public void showMoreRow() {
		// Does nothing if the row is already open, so the position is never added twice.
		if(!isExpanded()) {
			moreRow.setVisibility(View.VISIBLE);
			expanded = true;
			openedPositions.add(position);
			moreRow.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			moreRow.invalidate();
		}
	}
	
	public Boolean isExpanded() {
		return expanded;
	}

	public Boolean getCloseByUser() {
		return closeByUser;
	}

	public ViewGroup getContentRelativeLayout() {
		return moreRow;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (expanded) {
			arrowImage.setImageResource(R.drawable.r5_c25_2);
		} else {
			arrowImage.setImageResource(R.drawable.r5_c23_2);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	protected void onFinishInflate() {
        // Used as the duration of both the expand and collapse animations, in milliseconds.
        animDuration = 200;

		titleView = (TextView) findViewById(R.id.groupTitle);
		defaultRow = (ExpandableLayoutItemMore) findViewById(R.id.default_row);
		moreRow = (ExpandableLayoutItemMore) findViewById(R.id.more_row);
		arrowImage = (ImageView) findViewById(R.id.more);
		// The extra row stays hidden until bindNode or showMoreRow reveals it.
		moreRow.setVisibility(View.GONE);

		super.onFinishInflate();

		arrowImage.setOnClickListener(new ExpandClickListener(this));
	}
}
