/*
 * Click handler that does nothing; it keeps a reference to the look screen but never reads it.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final IndicatorNewMessageLook look;
    NoOpClickListener(IndicatorNewMessageLook look) {
    	this.look=look;
   }
 
   @Override
   public void onClick(View arg0) {
       // Do nothing
   }
}
