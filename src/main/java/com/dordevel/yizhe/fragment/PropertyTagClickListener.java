/*
 * Click handler for a property tag in the diagnosis dialog. It records the tag's text as
 * DiagnosisDialogHelper.selectedProperty and restyles every tag so that only the tapped one looks
 * selected.
 */
package com.dordevel.yizhe.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

class PropertyTagClickListener implements View.OnClickListener {

	private final String text;
	private final TextView view;
	
	PropertyTagClickListener (String text, TextView view){
		this.text = text;
		this.view = view;
	}
	
	/**
	 * Tapping the same tag again leaves it selected, and the other tags are reset to the
	 * unselected colors.
	 */
	@Override
	public void onClick(View v) {
		DiagnosisDialogHelper.selectedProperty = text;
	
		for(TextView tv : DiagnosisDialogHelper.propertyViews) {
			if(tv == view) {
				view.setBackgroundResource(R.drawable.button_selector_selected_shape);
				view.setTextColor(Color.WHITE);
			} else {
				tv.setTextColor(Color.rgb(41,88,122));
				tv.setBackgroundResource(R.drawable.button_bg);
			}
		}
	}
}
