/*
 * Builds one list row from the view_content layout, with a title, a delete icon, a divider and a
 * more arrow, styled once at construction by resultMode. Callers then set the text, toggle the
 * divider and arrow, mark the row selected and attach a delete handler, and that handler also
 * decides whether the delete icon shows.
 */
package com.dordevel.yizhe.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

/**
 * 病症项组件
 */
public class DiagnosisItemView extends LinearLayout {
	private View rootView;
	private TextView titleText;
	private View deleteIcon;
	private View divider;
	private View imageMore;
	
	/** 是否结果调用模式  */
	private boolean resultMode = true;
	
	
	public DiagnosisItemView(Context context) {
		super(context);
		initView(context, null);
	}
	
	public DiagnosisItemView(Context context,boolean isResult) {
		super(context);
		// resultMode is assigned before initView because initView reads it; the one-argument
		// constructor keeps the default of true.
		this.resultMode = isResult;
		initView(context, null);
	}
	

	/**
	 * 初始化界面
	 *
	 * @param context 应用上下文
	 * @param attrs 属性列表
	 */
	private void initView(Context context, AttributeSet attrs) {
		View.inflate(context, R.layout.view_content,this);
		
		rootView = findViewById(R.id.root_view);
		titleText = (TextView) findViewById(R.id.textView1);
		deleteIcon = findViewById(R.id.delete_icon);
		divider = findViewById(R.id.divider);
		imageMore = findViewById(R.id.image_more);
		
		// Result mode shows the delete icon and only sets a minimum height; otherwise the icon is
		// hidden, the text is black and the title's height is fixed to the row height.
		if(resultMode){
			setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.diagnosis_item_result_height));
			titleText.setTextColor(getResources().getColor(R.color.text_color_2));
			deleteIcon.setVisibility(View.VISIBLE);
		}else{
			deleteIcon.setVisibility(View.GONE);
			titleText.setTextColor(Color.BLACK);
			titleText.setHeight(getResources().getDimensionPixelOffset(R.dimen.diagnosis_item_height));
			setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.diagnosis_item_height));
		}
	}
	
	/**
	 * 设置分页线的显隐状态
	 * @param visibility
	 */
	public void setDividerVisibility(int visibility){
		divider.setVisibility(visibility);
	}
	
	/**
	 * 设置更多箭头的显隐状态
	 * @param visible
	 */
	public void setImageMoreVisibility(int visible){
		imageMore.setVisibility(visible);
	}

	/**
	 * 设置状态
	 *
	 * @param selectd 当前组件是否被长按
	 */
	public void setSelectedState(boolean selectd){
		// Selection replaces the pressed-state selector with a flat colour until the unselected
		// branch restores it.
		if (selectd){
			rootView.setBackgroundColor(getResources().getColor(R.color.break_line));
		}else{
			rootView.setBackgroundResource(R.drawable.btn_bottom_selector);
		}
	}

	/**
	 * 设置文本内容
	 *
	 * @param string 内容
	 */
	public void setText(String string){
		// A hidden row becomes visible again as soon as it gets new text.
		if(getVisibility() != View.VISIBLE){
			setVisibility(View.VISIBLE);
		}
		titleText.setText(string);
	}

	/**
	 * 小红点点击事件
	 *
	 * @param onDeleteIconClickListener 小红点点击事件接口
	 */
	public void setonDeleteClickListener(android.view.View.OnClickListener onDeleteIconClickListener) {
		// A handler shows the icon whatever resultMode chose and makes the row transparent; null
		// hides the icon, restores the selector and, in the line below, clears any earlier
		// handler.
		if(onDeleteIconClickListener != null){
			deleteIcon.setVisibility(View.VISIBLE);
			rootView.setBackgroundColor(Color.TRANSPARENT);
		}else{
			rootView.setBackgroundResource(R.drawable.btn_bottom_selector);
			deleteIcon.setVisibility(View.GONE);
		}
		deleteIcon.setOnClickListener(onDeleteIconClickListener);
	}
}
