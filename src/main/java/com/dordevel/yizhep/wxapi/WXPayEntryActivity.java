/*
 * Screen that receives payment results. onCreate shows the pay_result layout, creates the API
 * object with an app id and hands it the launching intent with this activity as the callback
 * target. onNewIntent does the same for later intents, so a reused instance still gets results.
 * The response callback shows a success or failure toast and closes the screen, while the request
 * callback only logs.
 */
package com.dordevel.yizhep.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.a.b.g.a_2;
import com.tencent.a.b.g.b_2;
import com.tencent.a.b.g.c_2;
import com.dordevel.yizhe.easemob.chatui.activity.BaseActivity;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.base.R;

public class WXPayEntryActivity extends BaseActivity implements b_2 {

    private final int CODE_SUCCESS = 0;
    private final int CODE_FAIL = -1;
    private final int CODE_CANCEL = -2;
    private a_2 wxApi;

    @Override
    public void a(com.tencent.a.b.d.a_2 req) {
        DebugLog.errorThrowable("WEIXINZHIFU", "  返回的信息req" + ";" + req.a + "      ...:" + req.b,
            null);
    }

    @Override
    public void a(com.tencent.a.b.d.b_2 resp) {
        Log.d("WEIXINZHIFU", "onPayFinish, errCode = " + resp.a + "    " + resp.b);
        // Only responses whose a() returns 5 are handled; any code other than 0, -1 and -2 leaves
        // the screen open with no toast.
        if (resp.a() == 5) {
            switch (resp.a) {
                case CODE_CANCEL:
                    showToast(0, getResources().getString(R.string.pay_fail));
                    finish();
                    break;
                case CODE_FAIL:
                    showToast(0, getResources().getString(R.string.pay_fail));
                    finish();
                    break;
                case CODE_SUCCESS:
                    showToast(0, getResources().getString(R.string.pay_success));
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        wxApi = c_2.a(this, "YOUR_WECHAT_APP_ID");
        wxApi.a(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent just handed to the API.
        setIntent(intent);
        wxApi.a(intent, this);
    }
}
