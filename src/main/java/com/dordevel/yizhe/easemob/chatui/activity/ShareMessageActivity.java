/*
 * Lets the user pick a contact to share a title, message, link and picture with. startShare packs
 * the four values as extras and onCreate reads them back. selectContact asks for confirmation
 * through the AlertDialog activity. On a confirming result, onActivityResult opens ChatActivity
 * for the chosen user with the same four extras and closes this screen.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.base.R;

public class ShareMessageActivity extends PickContactNoCheckboxActivity {
    private User shareTargetUser;
    private String shareTitle;
    private String shareMessage;
    private String shareLink;
    private String sharePicture;

    /**
     * ctx must be an Activity because it is cast before startActivity; any other Context throws
     * ClassCastException.
     */
    public static void startShare(Context ctx, String title, String text,
                                  String link, String pic) {
        Intent intent = new Intent(ctx, ShareMessageActivity.class);
        intent.putExtra("share_title", title);
        intent.putExtra("share_message", text);
        intent.putExtra("share_link", link);
        intent.putExtra("share_picture", pic);
        ((Activity) ctx).startActivity(intent);
    }

    @Override
    protected void selectContact(int position) {

        // Position 0 is ignored, so the first row never starts a share.
        if (position == 0) {
            return;
        }
        shareTargetUser = adapter.getItem(position);
        Intent intent = new Intent(this, AlertDialog.class);
        intent.putExtra("cancel", true);
        intent.putExtra("titleIsCancel", true);
        intent.putExtra(
                "msg",
                getString(R.string.confirm_share_to, UserInfoCache.getInstance()
                        .getDisplayName(shareTargetUser.getUsername())));
        // The request code is not checked on return: any result equal to unsetCode counts as
        // confirmation.
        startActivityForResult(intent, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == unsetCode) {
            try {
                // Finishes an already open ChatActivity through its static instance before a new
                // one is started. If that instance is null, the NullPointerException is swallowed.
                ChatActivity.instance.finish();
            } catch (Exception e) {

            }
            Intent intent = new Intent(this, ChatActivity.class);
            // Without a chosen contact nothing is started, and super.onActivityResult is skipped
            // as well.
            if (shareTargetUser == null) {
                return;
            }
            intent.putExtra("userId", shareTargetUser.getUsername());
            intent.putExtra("share_title", shareTitle);
            intent.putExtra("share_message", shareMessage);
            intent.putExtra("share_link", shareLink);
            intent.putExtra("share_picture", sharePicture);
            startActivity(intent);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareTitle = getIntent().getStringExtra("share_title");
        shareMessage = getIntent().getStringExtra("share_message");
        shareLink = getIntent().getStringExtra("share_link");
        sharePicture = getIntent().getStringExtra("share_picture");
    }
}
