/*
 * Holds the IndicatorNewMessageLook screen, which serves both as the intent's context and as the
 * activity that is finished.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.view.View;

/* Opens the login screen and closes this one */
class LoginRedirectClickListener implements View.OnClickListener {
    final IndicatorNewMessageLook look;
     LoginRedirectClickListener(IndicatorNewMessageLook look) {
    	 this.look=look;
    }
 
     @Override
     public void onClick(View arg0) {
     Intent intent = new Intent(look, LoginActivity.class);
     look.startActivity(intent);
     // Finishing after starting the login screen keeps back navigation from returning here.
     look.finish();
    }
 }
