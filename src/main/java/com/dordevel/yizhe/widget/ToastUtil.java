/*
 * Shows centred toasts built from custom layouts. showToast keeps the last toast it made in
 * lastToast and cancels it before showing a new one, so rapid calls replace the message rather
 * than queue behind it.
 */
package com.dordevel.yizhe.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dordevel.yizhe.base.R;

public class ToastUtil {
	static Toast lastToast = null;
	
	/**
	 * 显示登录成功提示
	 * @param context
	 */
	public static void showLoginSuccessToast(Context context){
		// A null context shows nothing. This toast is never stored in lastToast, so showToast does
		// not cancel it.
		if(context != null){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View toastLayout = inflater.inflate(R.layout.toast_login_success, null);
			Toast toast = Toast.makeText(context, "", 5000);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(5000);
			toast.setView(toastLayout);
			toast.show();
		}
	}
	
	/**
	 * 显示默认提示
	 * @param context
	 * @param info
	 */
	public static void showDefaultToast(Context context, String info){
		showToast(context, info, 5000);
	}

	/**
	 * 显示提示
	 * @param context
	 * @param info
	 * @param duration
     */
	public static void showToast(Context context, String info, int duration){
		if(context != null){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View toastLayout = inflater.inflate(R.layout.toast_default_layout, null);
			TextView infoTextView = (TextView)toastLayout.findViewById(R.id.toast_info);
			// The displayed text comes from this inflated layout, because setView below replaces
			// the view built by makeText.
			infoTextView.setText(info);
			if (lastToast != null) lastToast.cancel();
			try {
				lastToast = Toast.makeText(context, info, duration);
			} catch (Exception e) {
				return;
			}
			lastToast.setGravity(Gravity.CENTER, 0, 0);
			lastToast.setDuration(duration);
			lastToast.setView(toastLayout);
			lastToast.show();
		}
	}
}
