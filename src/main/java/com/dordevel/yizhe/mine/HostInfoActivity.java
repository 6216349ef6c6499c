/*
 * Profile page of the signed-in user: it shows the cached avatar and name, opens detail screens
 * through listeners given this activity, and lets the user replace the avatar. Camera results
 * arrive as request 4 and gallery results as request 5; both go to ImageCropActivity as request 6,
 * whose output is uploaded through CaseUploadRequest with a HostInfoUrlResponseHandler.
 * saveHeadUrl sends an avatar URL on through UpdateUserInfoRequest. userInfo is taken from
 * ProfileHolder in onCreate and then reloaded from the server through UserInfoApi.
 */
package com.dordevel.yizhe.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.photo.utils.MediaSaveUtil;
import com.dordevel.yizhe.util.AppStorage;
import com.dordevel.yizhe.util.http.api.CaseUploadRequest;
import com.dordevel.yizhe.util.http.api.UpdateUserInfoRequest;
import com.dordevel.yizhe.util.http.api.UserInfoApi;
import com.dordevel.yizhe.view.LoadingDialog;
import com.dordevel.yizhe.widget.MoreDialogFragment;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.ImageOptions;
import com.dordevel.yizhe.base.R;

import java.io.File;

/**
 * 我的资料页
 */

public class HostInfoActivity extends BaseActivity
        implements MoreDialogFragment.DialogItemListener {
    static String TAG = HostInfoActivity.class.getSimpleName();
    /**
     * Extra key used for the target user's name whether HostInfoActivity or UserInfoActivity is
     * opened.
     */
    private static String EXTRA_USER_NAME = "USER_NAME_KEY";
    /**
     * The profile's user info as of onCreate; refreshInfo draws from it.
     */
    UserInfo userInfo;
    private ImageView headView;
    private TextView nameView;
    private View headLayout;
    private View authLayout;
    private View hospitalLayout;
    private View personalLayout;
    private View goodAtLayout;
    private View modifyLayout;
    LoadingDialog loadingDialog;

    /**
     * 显示照片来源的dialog
     *
     * @param dialogType 1 - 拍照上传 | 手机相册上传
     *                   2 - 查看头像 | 拍照上传 | 手机相册上传
     */
    void showPhotoDialog(int dialogType) {
        String[] itemStrArr = null;
        switch (dialogType) {
            case 1:
                itemStrArr = new String[]{"拍照上传", "手机相册上传"};
                break;
            case 2:
                itemStrArr = new String[]{"查看头像", "拍照上传", "手机相册上传"};
                break;
            // Any other type leaves itemStrArr null when it is passed to MoreDialogFragment.
            default:
                break;

        }

        MoreDialogFragment dlg = new MoreDialogFragment(this, itemStrArr, this);
        dlg.show(getSupportFragmentManager(), "prompt");
    }

    /**
     * Opens this page when destUserName matches the signed-in user's uid, and UserInfoActivity
     * otherwise, both with the name under EXTRA_USER_NAME. For example, host uid 1001 and
     * destUserName 1002 give toHost false. If the profile has no user info, the exception keeps
     * toHost true, so this page opens.
     */
    public static void start(Context context, String destUserName) {
        boolean toHost = true;


        try {
            UserProfile currentUser = ProfileHolder.getInstance();
            UserInfo host = currentUser.getUserInfo();
            if (!TextUtils.equals(host.get_uid(), destUserName)) {
                toHost = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (toHost) {
            Intent intent = new Intent(context, HostInfoActivity.class);
            intent.putExtra(EXTRA_USER_NAME, destUserName);
            ((Activity) context).startActivity(intent);
        } else {
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra(EXTRA_USER_NAME, destUserName);
            ((Activity) context).startActivity(intent);
        }
    }

    /**
     * The generated crop file name is saved to preferences before the crop starts, because
     * onActivityResult case 6 reads it back from PIC_ZOOM_OUTPUT_FILE_KEY2 to find the output. The
     * crop asks for a 120 by 120 result written under AppStorage.cropDir.
     */
    public static void startCrop(Uri uri, Context ctx) {
        String fileName = AppStorage.newFileName();
        //保存裁剪输出的图片文件名
        SharedPreferences share = ctx.getSharedPreferences("PIC_ZOOM_OUTPUT_DB", Context.MODE_PRIVATE);
        share.edit().putString("PIC_ZOOM_OUTPUT_FILE_KEY2", fileName).commit();
        Uri imageUri = Uri.fromFile(new File(AppStorage.cropDir, fileName));
        Intent intent = new Intent(ctx, ImageCropActivity.class);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("type", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri.toString());
        try {
            Activity act = (Activity) ctx;
            // Request code 6 routes the result to the crop branch of onActivityResult; a
            // non-Activity context fails the cast and is only logged.
            act.startActivityForResult(intent, 6);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadHead(String pictureName) {
        final CaseUploadRequest taskUpload = new CaseUploadRequest();
        taskUpload.uploadFileForPid(this, pictureName, "header"
                , new HostInfoUrlResponseHandler(this));
    }

    final void saveHeadUrl(String url) {
        UpdateUserInfoRequest test = new UpdateUserInfoRequest();
        test.updateHeadWithHandler(this, url, new HostInfoAvatarResponseHandler(this, url));

    }

    private void loadUserInfo(String uid) {
        UserInfoApi userInfoApi = new UserInfoApi();
        // The reply is handled by a HostInfoResponseHandler bound to this activity.
        userInfoApi.loadUserInfo(this, uid, new HostInfoResponseHandler(this));
    }

    /**
     * Does nothing without userInfo. The avatar is loaded only when a head URL is set, so an empty
     * one leaves the current image in place.
     */
    final void refreshInfo() {
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.get_head())) {
                imageLoader.displayImage(userInfo.get_head(), headView, ImageOptions.headOptions);
            }
            nameView.setText(userInfo.get_name());
        }
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onItemSelected(int position, String title) {
        // Only the take-photo and album titles act; the view-avatar title offered by dialog type 2
        // has no effect. The album request uses code 5, matching the gallery branch of
        // onActivityResult.
        if (title.equals("拍照上传")) {
            //拍照
            MediaSaveUtil.launchCamera(HostInfoActivity.this);
        } else if (title.equals("手机相册上传")) {
            //本地相册
            AppStorage.openGallery(HostInfoActivity.this, 5);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //拍照
            case 4:
                // The camera file name comes from SHARED_CAMERA_EXTRA_OUTPUT in
                // SAILFISH_SHARED_PREFERENCES and is resolved under AppStorage.cameraDir before
                // the file goes on to cropping.
                if (resultCode == BaseActivity.RESULT_OK_CODE) {
                    String publishcovername = getSharedPreferences("SAILFISH_SHARED_PREFERENCES"
                            , MODE_PRIVATE).getString("SHARED_CAMERA_EXTRA_OUTPUT", "");
                    File temp = new File(AppStorage.cameraDir, publishcovername);
                    Uri uriTemp = Uri.fromFile(temp);
                    HostInfoActivity.startCrop(uriTemp, this);
                }
                break;


            //本地相册
            case 5:
                // A null data Intent is ignored here, since the picked image URI comes from it.
                if (resultCode == BaseActivity.RESULT_OK_CODE && data != null) {
                    Uri uri = data.getData();
                    startCrop(uri, this);

                }
                break;
            //裁剪
            case 6:
                if (resultCode == BaseActivity.RESULT_OK_CODE) {
                    // qualified defaults to true, so a result without that extra, or with no data
                    // at all, counts as large enough. Only an explicit false shows the 480 by 480
                    // minimum message and stops.
                    if (data != null && !data.getBooleanExtra("qualified", true)) {
                        new android.app.AlertDialog.Builder(this)
                                .setMessage(String.format("图片尺寸不能小于%d*%d"
                                        , 480, 480))
                                .setPositiveButton("我知道了", null).show();
                        return;
                    }
                    String fileName = this.getSharedPreferences("PIC_ZOOM_OUTPUT_DB", MODE_PRIVATE)
                            .getString("PIC_ZOOM_OUTPUT_FILE_KEY2", "");
                    // Path built from the same name that startCrop stored; for example, the name
                    // a.jpg gives cropDir/a.jpg.
                    String pictureName = AppStorage.cropDir + "/" + fileName;

                    uploadHead(pictureName);

                    String fileNameTmp = this.getSharedPreferences("PIC_ZOOM_OUTPUT_DB", MODE_PRIVATE)
                            .getString("PIC_ZOOM_OUTPUT_FILE_KEY2", "");
                    Bitmap selectedBitmap = BitmapFactory.decodeFile(
                            new File(AppStorage.cropDir, fileNameTmp).getAbsolutePath());
                    // The cropped bitmap is shown at once, before the upload reply arrives, and a
                    // loading dialog is opened over the page.
                    headView.setImageBitmap(selectedBitmap);
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_info_activity);
        TextView titleView = (TextView) findViewById(R.id.message_title);
        headView = (ImageView) findViewById(R.id.user_head);
        nameView = (TextView) findViewById(R.id.userName);

        headLayout = findViewById(R.id.user_head_layout);
        authLayout = findViewById(R.id.auth_layout);
        hospitalLayout = findViewById(R.id.hospital_layout);
        goodAtLayout = findViewById(R.id.goodat_layout);
        personalLayout = findViewById(R.id.personal_layout);
        modifyLayout = findViewById(R.id.modify_layout);

        // The cached profile is drawn first, so the page is filled before the server reply. With
        // no cached user info, nothing is drawn and no reload is requested.
        UserProfile currentUser = ProfileHolder.getInstance();
        userInfo = currentUser.getUserInfo();
        refreshInfo();

        findViewById(R.id.my).setOnClickListener(new HostInfoBackListener(this));
        headLayout.setOnClickListener(new HostInfoSelectListener(this));
        authLayout.setOnClickListener(new AuthenticationOpenListener(this));
        hospitalLayout.setOnClickListener(new HospitalOpenListener(this));
        goodAtLayout.setOnClickListener(new GoodAtOpenListener(this));
        personalLayout.setOnClickListener(new PersonalOpenListener(this));
        modifyLayout.setOnClickListener(new RequestAuthenticationOpenListener(this));

        if (userInfo != null) {
            loadUserInfo(userInfo.get_uid());
        }
    }

}
