/*
 * Shows details for a one-to-one chat with the user named in the "userId" extra. One row clears
 * the whole conversation after confirmation and another opens message search. Clearing goes from
 * onClick to the AlertDialog activity with request code 3, then to onActivityResult and
 * clearConversation2, which sets clearedAllData. Both back paths go through finishWithResult,
 * which returns unsetCode plus a clearAllData extra for the caller to read once a clear has
 * happened. The static instance field points at the live activity from onCreate until onDestroy.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.easemob.chat.EMChatManager;
import com.dordevel.yizhe.base.R;

/**
 * 单聊详情页面
 * 
 */
public class SingleDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout clearAllLayout;
    private RelativeLayout searchHistoryLayout;
    private ProgressBar loadingBar;
    private int iconWidth;
    private int iconHeight;
    private String chatUserId;
    private ProgressDialog progressDialog;
    String extraValue = null;
    /**
     * Set after a clear and never reset, so every later exit from this screen carries the
     * clearAllData extra.
     */
    private boolean clearedAllData = false;
    public static SingleDetailsActivity instance;

    /**
     * ctx must be an Activity because it is cast. The caller's onActivityResult receives
     * requestCode together with the result set by finishWithResult.
     */
    public static void openDetails(Context ctx, String userId, int requestCode) {
        Intent intent = new Intent(ctx, SingleDetailsActivity.class);
        intent.putExtra("userId", userId);
        ((Activity) ctx).startActivityForResult(intent, requestCode);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        if (clearedAllData) {
            data.putExtra("clearAllData", true);
        }
        // unsetCode is returned even when nothing was cleared; only the extra tells the two cases
        // apart.
        setResult(unsetCode, data);
        finish();
    }

    public void clearConversation2() {
        // progressDialog must already exist, which onActivityResult ensures. The dialog is
        // dismissed as soon as clearConversation returns.
        EMChatManager.getInstance().clearConversation(chatUserId);
        progressDialog.dismiss();
        clearedAllData = true;
    }
    
    @Override
    public void back(View view) {
        finishWithResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == unsetCode) {
            // The dialog is created once and reused; case 3 replaces its first message before
            // showing it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在添加...");
                progressDialog.setCanceledOnTouchOutside(false);
            }
            switch (requestCode) {
            // 3 is the request code used by the clear-history confirmation in onClick; any other
            // code is ignored.
            case 3:
                progressDialog.setMessage("正在清空群消息...");
                progressDialog.show();
                clearConversation2();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.clear_all_history:
            Intent intent = new Intent(this, AlertDialog.class);
            intent.putExtra("cancel", true);
            intent.putExtra("titleIsCancel", true);
            intent.putExtra("msg", "确定清空此群的聊天记录吗？");
            startActivityForResult(intent, 3);
            break;
        case R.id.search_history:
            ChatSearchActivity.start(this, false, 1, chatUserId);
            break;
        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_details);
        instance = this;
        clearAllLayout = (RelativeLayout) findViewById(R.id.clear_all_history);
        searchHistoryLayout = (RelativeLayout) findViewById(R.id.search_history);
        loadingBar = (ProgressBar) findViewById(R.id.progressBar);
        // 获取图片资源的宽高
        Drawable addDrawable = getResources().getDrawable(R.drawable.smiley_add_btn);
        iconWidth = addDrawable.getIntrinsicWidth();
        iconHeight = addDrawable.getIntrinsicHeight();
        // chatUserId is null if the extra is missing, and it is passed as it stands to
        // clearConversation and to the search screen.
        chatUserId = getIntent().getStringExtra("userId");
        
        clearAllLayout.setOnClickListener(this);
        searchHistoryLayout.setOnClickListener(this);
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field keeps a destroyed activity from staying reachable through it.
        instance = null;
    }
}
