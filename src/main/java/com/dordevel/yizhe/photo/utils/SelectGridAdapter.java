/*
 * Shows the currently selected media items as micro thumbnails in a grid and also owns that
 * selection. The selection list and the path-to-view map are static, so every adapter instance and
 * the static getSelectedItems and clearSelection share one selection that lasts until cleared.
 * Callers select or register a view per item; deselect later uses that view to reset its icon and
 * hide its mask.
 */
package com.dordevel.yizhe.photo.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dordevel.yizhe.photo.FilePickerActivity;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ContentResolver resolver;
	
	/**
	 * Keyed by MediaItem.path; a later select or registerView for the same path replaces the
	 * stored view.
	 */
	private static HashMap<String, View> viewByPath = new HashMap<String,View>();
	/**
	 * Adding order is grid order; select adds without checking, so selecting one item twice lists
	 * it twice.
	 */
	private static ArrayList<MediaItem> selectedItems = new ArrayList<MediaItem>();

	public static ArrayList<MediaItem> getSelectedItems() {
		return SelectGridAdapter.selectedItems;
	}
	
	public static void clearSelection(){
		SelectGridAdapter.selectedItems.clear();
		SelectGridAdapter.viewByPath.clear();
	}
	
	
	
	public SelectGridAdapter(Context ctx){
		this.inflater = LayoutInflater.from(ctx);
    	this.resolver = ctx.getContentResolver();
	}
	
	/**
	 * Removes the item by equals, resets the registered view's icon, hides the first of item_mask1
	 * to item_mask4 found in that view's parent, then drops the path entry.
	 */
	public void deselect(MediaItem item){
		selectedItems.remove(item);
		View v = viewByPath.get(item.path);
		if(v != null){
			((ImageView)v).setImageResource(R.drawable.cameraroll_icon_normal);
			View parent = (View) v.getParent();
			if(parent != null){
				View v2 = parent.findViewById(R.id.item_mask1);
				if(v2 == null){
					v2 = parent.findViewById(R.id.item_mask2);
				}
				if(v2 == null){
					v2 = parent.findViewById(R.id.item_mask3);
				}
				if(v2 == null){
					v2 = parent.findViewById(R.id.item_mask4);
				}
				v2.setVisibility(View.GONE);
			}
		}
		viewByPath.remove(item.path);
	}
	
	public void select(MediaItem item,View v){
		selectedItems.add(item);
		viewByPath.put(item.path, v);
	}
	
	public void registerView(MediaItem item,View v){
		viewByPath.put(item.path, v);
	}
	
	public boolean isSelected(MediaItem item){
		return selectedItems.contains(item);
	}
	
	@Override
	public int getCount() {
		return selectedItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the MediaItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.select_grid_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.grid_item_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        
        // RGB_565 without dithering keeps each thumbnail at two bytes per pixel.
        BitmapFactory.Options op = new BitmapFactory.Options();
		op.inDither = false;
		op.inPreferredConfig = Bitmap.Config.RGB_565;
		
		Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver,
				selectedItems.get(position).id, MediaStore.Images.Thumbnails.MICRO_KIND, op);
		
		// The item's stored orientation is applied before the bitmap is shown.
		Bitmap rotated =  FilePickerActivity.rotateBitmap(bitmap, selectedItems.get(position).orientation, true);
        holder.image.setImageBitmap(rotated);
        return convertView;
	}

	private class ViewHolder {
		ImageView image;
	}
	
}
