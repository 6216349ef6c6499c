/*
 * On each click it shows a toast, then starts a new thread that downloads and decodes the image
 * and, if decoding worked, hands the bitmap and fixed share fields to ShareHelper from that same
 * thread.
 */
package com.dordevel.yizhe.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.dordevel.yizhe.share.ShareData;
import com.dordevel.yizhe.share.wechat.ShareHelper;
import com.dordevel.yizhe.widget.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a fixed image on a worker thread and shares it through ShareHelper with type argument 1.
 * ShareWechatClickListener is identical except that it passes 0.
 */
class ShareMomentsClickListener implements View.OnClickListener {
    final WebContainerActivity activity;

    ShareMomentsClickListener(WebContainerActivity wca) {
        activity = wca;
    }

    @Override
    public void onClick(View arg0) {
        ToastUtil.showDefaultToast(activity, "分享到微信朋友圈");
        // The image is fetched off the main thread, which refuses network access.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The image URL is fixed; no per-click data reaches the request.
                String imageUrl = "http://img2.imgtn.bdimg.com/it/u=1983771598,3997497878&fm=21&gp=0.jpg";
                Bitmap bmp = null;

                InputStream stream = null;
                try {
                    URL url = new URL(imageUrl);
                    stream = url.openStream();
                    // decodeStream yields null when the bytes are not a decodable image; network
                    // and URL errors are logged and also leave bmp null.
                    bmp = BitmapFactory.decodeStream(stream);
                } catch (Exception e) {
                    Log.e("Wechat", "WechatShareUser error", e);
                } finally {
                    // The finally block closes the stream whether decoding succeeded or threw.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // With no bitmap nothing is shared, and the user gets no feedback beyond the
                // earlier toast.
                if (bmp != null) {
                    ShareData stShareData = new ShareData();
                    stShareData.tag = "aaa";
                    ShareHelper.share(activity, bmp, "title", 1, stShareData, "http://qq.com", " shareText");
                }
            }
        }).start();
    }
}
