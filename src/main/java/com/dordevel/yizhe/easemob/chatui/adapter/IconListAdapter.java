/*
 * Shows a horizontal list of avatar-style icons from a list of image url strings, loading each
 * through the ImageLoader singleton with memory and disk caching and RGB_565 decoding, which uses
 * half the bitmap memory of ARGB_8888. Rows are recycled but no holder is kept, so every getView
 * looks up its views again.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.List;

public class IconListAdapter extends BaseAdapter {
    private List<String> urls;
    private Context context;
    /**
     * Reassigned on every getView call; they hold only the most recently bound row's views.
     */
    private ImageView iconView;
    private TextView timeView;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory().cacheOnDisc()
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.drawable.default_face).build();

    public IconListAdapter(Context context, ArrayList<String> listicoe) {
        urls=listicoe;
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return urls==null?0:urls.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null) {
            convertView=View.inflate(context, R.layout.mhorizontal_listview_item, null);
        }
        iconView=(ImageView) convertView.findViewById(R.id.icon_iv);
        timeView=(TextView) convertView.findViewById(R.id.time_tv);
        String url=urls.get(position);
        // Any exception during loading is printed rather than propagated, so the row is still
        // returned.
        try {
            Log.d("icos _url:", url);
            // An empty or null url shows the default face drawable directly instead of a load
            // request, so a recycled row does not keep another url's image.
            if (!TextUtils.isEmpty(url)) {
                imageLoader.displayImage(url, iconView, displayOptions);
            }else{
                iconView.setImageResource(R.drawable.default_face);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
