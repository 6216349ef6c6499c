/*
 * Handles payment-related messages for PayPageActivity. Each message first gets a toast with its
 * raw code and object, and is then handled according to msg.what. For code 1, msg.obj is parsed as
 * a payment result string, and the page is closed only when that result is a success.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dordevel.yizhe.alipay.PayResult;

class PayResultHandler2 extends Handler{
    final PayPageActivity activity;

    @Override
	public void handleMessage(Message msg) {

    	// Every message, including codes with no case, produces this toast before any other
    	// handling.
    	activity.showToast(0, "支付宝支付结果："+msg.what+"  msg obj:"+msg.obj);
        switch (msg.what) {
        case 1:
            PayResult payResult = new PayResult((String) msg.obj);
            
            // The return value is discarded; only the status read next decides which branch runs.
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            
            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
            	activity.showToast(0, "支付成功");
	    		
	    		activity.finish();
            }else if (TextUtils.equals(resultStatus, "8000")) {
                // “8000”代表支付结果还在等待确认
            	activity.showToast(0, "支付结果确认中");

            } else {
                // 其他值判断为支付失败
            	activity.showToast(0, "支付失败");
            }
            break;
        case 2:
        	activity.showToast(0, "检查结果为:" + msg.obj);
        	break;
    	// With no break this case falls into default, which only breaks, so the outcome is the
    	// same.
    	case -1:
    		activity.showToast(0, "支付失败");//失败
    	
        default:
            break;
        }
    };
    PayResultHandler2(PayPageActivity paramPayPageActivity) {
    	this.activity = paramPayPageActivity;
    }
}
