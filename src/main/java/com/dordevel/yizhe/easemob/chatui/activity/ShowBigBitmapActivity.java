/*
 * Displays one local image file in a single ImageView. The file path comes in the "url" extra;
 * onCreate sets the layout and loadImage then decodes the file at full size.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dordevel.yizhe.base.R;

import java.io.File;

// 显示本地图片文件
public class ShowBigBitmapActivity extends BaseActivity {
    private ImageView imageView;
    private Intent intent;
    private String imageUrl;
    /**
     * With a missing or empty "url" extra the ImageView keeps no image. If the file cannot be
     * decoded, decodeFile returns null and no bitmap is shown.
     */
    private void loadImage(){
        intent = getIntent();
        if(intent!=null){
            imageUrl = intent.getStringExtra("url");
        }
        imageView = (ImageView) findViewById(R.id.testimageview);
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(new File(imageUrl).getAbsolutePath()));
        }
    }
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.test);
        loadImage();
    }
}
