package com.dordevel.yizhe.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.login.UserInfo;
import com.dordevel.yizhe.login.UserProfile;
import com.dordevel.yizhe.base.BaseActivity;
import com.dordevel.yizhe.base.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class MyQrCodeActivity extends BaseActivity {

    private ImageView qrCodeView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView titleView9;

    /**
     * The context must be an Activity, because the cast throws ClassCastException for any other
     * context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyQrCodeActivity.class);
        ((Activity) context).startActivity(intent);
    }

    /**
     * 二维码图片：the QR code of the link, drawn black on white.
     */
    static Bitmap drawQrCode(String link) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 400, 400);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < matrix.getWidth(); x++)
                for (int y = 0; y < matrix.getHeight(); y++)
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void loadUser() {
        UserProfile userProfile = ProfileHolder.getInstance();
        UserInfo userInfo = userProfile.getUserInfo();

        // Empty fields leave the values from the layout in place.
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.get_head()))
                imageLoader2.displayImage(userInfo.get_head(),
                        avatarView, displayOptions);


            if (!TextUtils.isEmpty(userInfo.get_name())) {
                nameView.setText(userInfo.get_name());
            }

            // The titles are shown when either one is non-empty. A null title is concatenated as
            // the text "null".
            if (!TextUtils.isEmpty(userInfo.get_hostitle()) || !TextUtils.isEmpty(userInfo.get_teachtitle())) {
                titleView9.setText(userInfo.get_hostitle() + "  " + userInfo.get_teachtitle());
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_qrcode_activity);
        setBarTitle("二维码名片");
        qrCodeView = (ImageView) findViewById(R.id.qrcode_iv);
        avatarView = (ImageView) findViewById(R.id.userIcon);
        nameView = (TextView) findViewById(R.id.userName);
        titleView9 = (TextView) findViewById(R.id.hostitle_teachtitle);

        loadUser();

        UserProfile userProfile = ProfileHolder.getInstance();
        if (userProfile != null) {
            UserInfo userInfo = userProfile.getUserInfo();
            if (userInfo != null) {
                // The card's link: the one the server gives, else the link of the user's own card.
                String link = userInfo.get_qrcode();
                if (TextUtils.isEmpty(link)) {
                    link = "yizhescheme://client/usercard?userid=" + userInfo.get_uid();
                }
                qrCodeView.setImageBitmap(drawQrCode(link));
            }

            // The cancel button is bound only when a profile exists.
            findViewById(R.id.cancel).setOnClickListener(new MyQrCodeFinishListener(this));
        }

    }

}
