/*
 * Vertical list of DiagnosisItemView rows built from TreeNode items, with a gray placeholder
 * TextView shown while no rows are present. setItems reuses the views kept in itemViews and
 * creates new ones only when the list grows. Surplus views are hidden rather than removed, and
 * each row is marked selected through isNodeSelected against the passed name list. The addView,
 * removeView and removeAllViews overrides keep the placeholder's visibility in step with the other
 * children.
 */
package com.dordevel.yizhe.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.model.DiagnosisResultModel.TreeNode;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableLayoutItemMore extends LinearLayout{
	/**
	 * Created lazily by showEmptyView; removeAllViews sets it to null so that a fresh one is built
	 * and added.
	 */
	private TextView emptyView;
	/**
	 * Pool of row views in display order, where index i shows items.get(i); hidden entries stay in
	 * the pool so later setItems calls can reuse them.
	 */
	private ArrayList<DiagnosisItemView> itemViews = new ArrayList<DiagnosisItemView>() ;
	private ArrayList<String> selectedNames;
	
	public ExpandableLayoutItemMore(Context context) {
		super(context) ;
		
		init(context, null) ;
	}
	public ExpandableLayoutItemMore(Context context, AttributeSet attrs){
		super(context, attrs) ;		
		
		init(context, attrs) ;
	}

	public ExpandableLayoutItemMore(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle) ;		
		
		init(context, attrs) ;
	}
	
	private void showEmptyView(){
		if(emptyView == null){
			emptyView = new TextView(getContext()) ;
			emptyView.setText("") ;
			emptyView.setPadding(getResources().getDimensionPixelSize(R.dimen.head_image_button_right), 0, 0, 0);
			emptyView.setTextColor(Color.GRAY);
			emptyView.setGravity(Gravity.CENTER_VERTICAL) ;
			emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_32px));
			// Goes through super.addView so this class's addView override does not hide the
			// placeholder it is adding.
			super.addView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) ;
		}else{
			emptyView.setVisibility(View.VISIBLE) ;
		}
	}
	
	private void init(Context context, AttributeSet attrs){
		this.setOrientation(VERTICAL) ;
			
		showEmptyView() ;
	}
	
	// A node counts as selected if its own name or a child's name is selected,
	// or a selected name starts with a child's name.
	private boolean isNodeSelected(TreeNode treeNode){
		// Only the direct children list is scanned; e.g. with a child named "AB" and a selected
		// name "ABC", startsWith matches and the node counts as selected.
		boolean isSelected = false ;
		if(null==selectedNames || null==treeNode){
			return false;
		}
		if(selectedNames.contains(treeNode.fullname)){
			return true;
		}
		if(null!=treeNode.children){
			for(TreeNode eTreeNode:treeNode.children){
				if(selectedNames.contains(eTreeNode.fullname)){
					isSelected = true;
					break;
				}
				for(String sName:selectedNames){
					if(sName.startsWith(eTreeNode.fullname)){
						isSelected = true;
						break;
					}
				}
				if(isSelected){
					break;
				}
			}
		}
		return isSelected;
	}
	
	public void setItems(List<TreeNode> items, OnClickListener onItemClickListener, ArrayList<String> slist){
		// A null or empty list hides the whole layout and returns, leaving selectedNames and the
		// existing rows untouched.
		if(items==null || items.size()<=0){
			setVisibility(View.GONE) ;
			return;
		}
		if(getVisibility()!=View.VISIBLE){
			setVisibility(View.VISIBLE) ;
		}
		// Stored for isNodeSelected, which reads it for each row below.
		this.selectedNames = slist;
        int size = items.size();
        int curViewSize = itemViews.size();
        // Surplus pooled views are hidden, not removed; e.g. 5 pooled views and 3 items hide the
        // views at indices 3 and 4.
        if(curViewSize>size){
        	for(int i=size;i<curViewSize;i++){
        		DiagnosisItemView diagnosisItemView=itemViews.get(i);
        		if(diagnosisItemView!=null){
        			diagnosisItemView.setVisibility(View.GONE);
        		}
        	}
        }
        for(int i=0;i<size;i++){
        	DiagnosisItemView diagnosisItemView=null;
        	if(i<itemViews.size()){
        		diagnosisItemView=itemViews.get(i);
        	}
        	// A view is null only past the end of the pool, so add(i, ...) appends; the addView
        	// call then hides the placeholder through the override.
        	if(diagnosisItemView==null){
        		diagnosisItemView = new DiagnosisItemView(getContext(), false) ;
        		itemViews.add(i,diagnosisItemView);
        		addView(diagnosisItemView);
        	}
        	diagnosisItemView.setVisibility(View.VISIBLE) ;
        	// The tag carries the TreeNode, so the shared click listener can read the item from
        	// the clicked view's tag.
        	diagnosisItemView.setTag(items.get(i)) ;
        	diagnosisItemView.setOnClickListener(onItemClickListener) ;
        	diagnosisItemView.setText(items.get(i).fullname) ;
        	diagnosisItemView.setonDeleteClickListener(null) ;
        	if(isNodeSelected(items.get(i))){
        		diagnosisItemView.setSelectedState(true) ;
        	}else{
        		diagnosisItemView.setSelectedState(false) ;
        	}
        	// The indicator is shown only for nodes with at least one child.
        	if(null!=items.get(i).children && items.get(i).children.size()>0){
        		diagnosisItemView.setImageMoreVisibility(View.VISIBLE);
        	}else{
        		diagnosisItemView.setImageMoreVisibility(View.GONE) ;
        	}
        }	
	}
	
	@Override
	public void addView(View child) {
		super.addView(child);
		if(emptyView!=null){
			emptyView.setVisibility(View.GONE) ;
		}
	}
	
	@Override
	public void removeAllViews() {
		super.removeAllViews();
		// super.removeAllViews detached the old placeholder, so dropping the reference makes
		// showEmptyView build and add a new one.
		emptyView = null ;
		showEmptyView() ;
	}
	@Override
	public void removeView(View view) {
		super.removeView(view);
		// A single remaining child is taken to be the placeholder, so it is shown again once the
		// last row is removed.
		if(getChildCount()==1 && emptyView!=null){
			emptyView.setVisibility(View.VISIBLE) ;
		}
	}


}
