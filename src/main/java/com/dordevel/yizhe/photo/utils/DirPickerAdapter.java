/*
 * Binds a list of media folders to a ListView, with one row per folder showing a thumbnail, a name
 * and an item count. The constructor registers a DirItemClickListener on the list. That listener
 * reads the package-private fields activity, session, fromType and videoType, plus the folder
 * stored in each row's ViewHolder, so those setters should run before the user can tap a row.
 */
package com.dordevel.yizhe.photo.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.List;

public class DirPickerAdapter extends BaseAdapter{
    private final static String TAG = DirPickerAdapter.class.getSimpleName();
	int fromType = 0;
    String session = "";
    private LayoutInflater inflater;
    Activity activity;
    private ListView listView;
    private int maxClipSpanMs = 0;
    int videoType;
    private AdapterView.OnItemClickListener itemClickListener = new DirItemClickListener(this);
    private List<MediaFolder> folders = new ArrayList<MediaFolder>();
    
	public DirPickerAdapter(Activity context, ListView listview) {
        activity = context;
		inflater = LayoutInflater.from(context);
		listView = listview;
		listView.setOnItemClickListener(itemClickListener);
	}
	
	public void setFromType(int fromType) {
		this.fromType = fromType;
	}
	
	 public void setSession(String aSession) {
	     session = aSession;
	 }
    
    /**
     * A null list is ignored and the previous folders stay shown. A new list replaces the stored
     * reference and triggers a redraw.
     */
    public void setFolders(List<MediaFolder> folders) {
    	if (folders != null) {
    		this.folders = folders;
    		this.notifyDataSetChanged();
    	}
    }
    
     public void setVideoType(int aVideoType) {
     	videoType = aVideoType;
     }
    
    public void setMaxClipSpanMs(int maxSpanMs) {
		this.maxClipSpanMs = maxSpanMs;
	}
    
    @Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
  
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row reuses the holder stored as its tag, which avoids repeating the
		// findViewById lookups.
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_dir_picker, null);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.dir_pick_pic);
			holder.nameText = (TextView)convertView.findViewById(R.id.dir_name);
			holder.countText = (TextView)convertView.findViewById(R.id.video_num);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		MediaFolder model = folders.get(position);
        // Reassigned on every bind so that a recycled row, when clicked, reports the folder it now
        // shows.
        holder.folder = model;
        // A folder whose path ends in virtual_moman gets a fixed label and an empty count, and no
        // thumbnail load is started for it.
        if (model.folderPath.endsWith("virtual_moman")) {
        	holder.nameText.setText("魔漫相机作品集");
        	holder.countText.setText("");
        } else {
        	// Requires at least one item, because an empty items list throws here.
        	MediaItem item = model.items.get(0);
            ThumbnailWorkerTask.loadThumbnail(activity, holder.thumbnail, null,
                    item.id, item.orientation, item.isVideo(), item.path);
            // Shows the last path segment, e.g. /sdcard/DCIM/Camera becomes Camera, and the count
            // reads like (12).
            holder.nameText.setText(model.folderPath.substring(model.folderPath
                    .lastIndexOf("/") + 1));
            holder.countText.setText("(" + model.items.size() + ")");
        }
		
		return convertView;
	}

	public final class ViewHolder{
		public ImageView thumbnail;
		public TextView nameText;
		public TextView countText;
		public MediaFolder folder;
	}
}
