/*
 * Binds a list of case records to list rows, reusing each inflated row through a CaseViewHolder
 * kept in the view's tag. getView fills in the name, an avatar loaded by the image loader or a
 * default face, and optional state and hospital lines. Once setPid has stored a non-empty pid, the
 * check mark shows only on the row whose record pid matches it.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dordevel.yizhe.util.http.model.CaseListModel;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.List;

public class CaseListAdapter extends BaseAdapter{
	/**
	 * Holds the row most recently bound. getView overwrites it on every call, so it only has
	 * meaning inside one getView call.
	 */
	private CaseViewHolder holder;
	private List<CaseListModel.CaseInfo> items;
	private Context context;
	/**
	 * An empty pid means nothing is selected, and getView then leaves the check mark as it is.
	 */
	private String pid="";
	protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Images are cached in memory and on disk, scaled down by a whole-number sample factor, and
     * decoded as RGB_565, which uses two bytes per pixel instead of four.
     */
    protected DisplayImageOptions options=new DisplayImageOptions.Builder()
    .cacheInMemory()
    .cacheOnDisc()
    .showImageOnLoading(R.drawable.default_face)//设置图片在加载时显示的图片
    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//图片缩放方式
    .bitmapConfig(Bitmap.Config.RGB_565)
    .build();
	/**
	 * The list is kept by reference, so later changes to it appear once the caller notifies the
	 * adapter.
	 */
	public CaseListAdapter(Context context, ArrayList<CaseListModel.CaseInfo> mList) {
		this.context = context;
		this.items = mList;
	}
	public void setPid(String pid){
		this.pid = pid;
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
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
		
		// Finding the child views once and storing them in the tag lets recycled rows skip the
		// findViewById lookups.
		if(convertView==null){
			holder=new CaseViewHolder();
			convertView=View.inflate(context, R.layout.case_book_layout, null);
			holder.name=(TextView) convertView.findViewById(R.id.patientname);
			holder.icon=(ImageView) convertView.findViewById(R.id.patienticon);
			holder.check=(ImageView) convertView.findViewById(R.id.right_or_yes);
			holder.state=(TextView) convertView.findViewById(R.id.patientstate);
			holder.hospital=(TextView) convertView.findViewById(R.id.patientinhospital);
			convertView.setTag(holder);
			
		}else{
			holder=(CaseViewHolder) convertView.getTag();
		}
		if(!TextUtils.isEmpty(pid)){
			// The record pid is turned into a string by concatenation so it can be compared with
			// the stored string; a stored pid of "12" marks the record whose pid is 12.
			if(pid.equals(""+items.get(position).pid)){
				holder.check.setVisibility(View.VISIBLE);
				holder.check.setImageResource(R.drawable.yes);
			}else{
				holder.check.setVisibility(View.INVISIBLE);
			}
		}
		
		// The default-face branch also replaces any image a recycled row still shows.
		if (!TextUtils.isEmpty(items.get(position).url)) {
			imageLoader.displayImage(items.get(position).url,holder.icon,options);
		} else {
			holder.icon.setImageResource(R.drawable.default_face);
		}
		holder.name.setText(items.get(position).name);
		// State and hospital text are shown only when non-empty; otherwise they are cleared
		// so a reused row shows nothing.
		if(!TextUtils.isEmpty(items.get(position).result)){
			holder.state.setText("诊断结果:"+items.get(position).result);
		}else{
			holder.state.setText("");
		}
		if(!TextUtils.isEmpty(items.get(position).hname)){
			holder.hospital.setText("医院:"+items.get(position).hname);
		}else{
			holder.hospital.setText("");
		}
		return convertView;
	}
	
	
}
