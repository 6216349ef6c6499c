/*
 * Shows a group's QR card. The group name and description passed in the Intent appear straight
 * away, and GroupQrCodeApi is asked about the group with a GroupQrCodeResponseHandler bound to
 * this activity. refreshViews draws the fixed group icon and the texts, and draws the QR image
 * through the base class image loader once imageUrl is non-empty.
 */
package com.dordevel.yizhe.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.api.GroupQrCodeApi;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;

/**
 * 群二维码名片
 */

public class GroupQrCodeActivity extends BaseActivity {
    private ImageView qrCodeView;
    private ImageView userIconView;
    private TextView userNameView;
    private TextView descView;

    private String groupId;
    private String groupName;
    private String groupDes;
    /**
     * Package-visible and null until set from outside this class; refreshViews skips the QR image
     * while it is empty.
     */
    String imageUrl;

    /**
     * The extras are read back in onCreate under the same keys; context must be an Activity.
     */
    public static void start(Context context, String groupId, String groupName, String groupDes) {
        Intent intent = new Intent(context, GroupQrCodeActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupDes", groupDes);
        ((Activity) context).startActivity(intent);
    }

    /**
     * No request is made when groupId is missing or empty.
     */
    private void loadGroupInfo() {
        if (!TextUtils.isEmpty(groupId)) {
            new GroupQrCodeApi(this, groupId
                    , new GroupQrCodeResponseHandler(this));
        }
    }

    public void refreshViews(){
        userIconView.setImageResource(R.drawable.group_icon);
        userNameView.setText(groupName);
        descView.setText(groupDes);
        if(!TextUtils.isEmpty(imageUrl)){
            imageLoader.displayImage(imageUrl, qrCodeView, displayOptions);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_qrcode_activity);
        setBarTitle("二维码名片");
        qrCodeView = (ImageView) findViewById(R.id.qrcode_iv);
        userIconView= (ImageView) findViewById(R.id.userIcon);
        userNameView= (TextView) findViewById(R.id.userName);
        descView = (TextView)findViewById(R.id.hostitle_teachtitle);
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        groupDes = getIntent().getStringExtra("groupDes");
        // The views are found before refreshViews runs, and this first call draws only the texts
        // because imageUrl is still null.
        refreshViews();
        loadGroupInfo();
        findViewById(R.id.cancel).setOnClickListener(new GroupQrCodeBackListener(this));
    }
}
