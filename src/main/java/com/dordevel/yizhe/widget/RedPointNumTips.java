/*
 * Draws a small badge that starts as a plain red dot and, once a count is set, switches for good
 * to a white number on a red background. setText(String) parses its input and hands the number to
 * setText(int), which picks the text, the background and the visibility.
 */
package com.dordevel.yizhe.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.util.StringUtils;

public class RedPointNumTips extends FrameLayout{
	private ImageView pointImage;
	private TextView numText;
	
	public String getText(){
		return numText == null ? "" : numText.getText().toString();
	}
	
	public void setText(int num){
		pointImage.setVisibility(View.GONE);
		numText.setVisibility(View.VISIBLE);
		
		// Zero or a negative count hides the whole badge, so the dot does not come back either.
		if(num <= 0){
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			// Counts from 1 to 9 use the rounded background; 10 to 99 show as digits on the wider
			// one, and anything from 100 up, for example 250, reads 99+.
			if(num > 0 && num < 10) {
				numText.setBackgroundResource(R.drawable.red_point_num_tips_rounded_bg);
				numText.setText(String.valueOf(num));
			} else {
				numText.setBackgroundResource(R.drawable.red_point_num_tips_bg);
				if (num >= 10 && num < 100){
					numText.setText(String.valueOf(num));
				}else{
					numText.setText("99+");
				}
			}
		}
	}
	
	public void setText(String text){
		// Empty input and any text Integer.valueOf cannot parse both end up as 0 and so hide the
		// badge; a parse failure is only logged.
		if(StringUtils.isEmpty(text)){
			text = "0";
		}
		int num = 0;
		try {
			num = Integer.valueOf(text);
		} catch(Exception e){
			Log.e("RedPointNumTips", e.toString());
		}
		setText(num);
	}

	protected RedPointNumTips() {
		super(null);
	}

	public RedPointNumTips(Context context) {
		this(context, null);
	}

	/**
	 * The badge is a red dot until a number is set.
	 */
	public RedPointNumTips(Context context, AttributeSet attrs) {
		super(context, attrs);
		pointImage = new ImageView(context);
		pointImage.setImageResource(R.drawable.red_point_num_tips_rounded_bg);
		addView(pointImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		numText = new TextView(context);
		numText.setTextColor(Color.WHITE);
		numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		numText.setGravity(Gravity.CENTER);
		numText.setVisibility(View.GONE);
		addView(numText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}
}
