/*
 * Toggles selection of a photo when its check box is clicked. It updates the icon and mask,
 * enforces the maximum count and file readability, then refreshes the selection grid and calls the
 * adapter's callback.
 */
package com.dordevel.yizhe.photo.utils;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dordevel.yizhe.photo.PhotoSelector;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;

class SelectClickListener implements View.OnClickListener {

	final FilePickerAdapter adapter;

	SelectClickListener(FilePickerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// bindItemRow tagged the check box with its item.
		MediaItem mode = (MediaItem) v.getTag();
		Intent resultIntent;
		resultIntent = new Intent();
		resultIntent.putExtra("id", mode.id);
		resultIntent.putExtra("path",mode.path);
		// Videos get no selection change here.
		if (mode.isVideo()) {
			VideoItem item = (VideoItem) mode;
			mode.isNotLongVideo();
		} else {
			 if (adapter.selectionManager != null){

				 // Read before the change, then passed to the callback afterwards.
				 ArrayList<MediaItem> selected = SelectGridAdapter.getSelectedItems();
				 // Each cell's mask has its own id, so the check box's parent is searched for each
				 // of the four ids until one is found.
				 View toggle = ((View)v.getParent()).findViewById(R.id.item_mask1);
				 if(toggle==null) toggle = ((View)v.getParent()).findViewById(R.id.item_mask2);
				 if(toggle==null) toggle = ((View)v.getParent()).findViewById(R.id.item_mask3);
				 if(toggle==null) toggle = ((View)v.getParent()).findViewById(R.id.item_mask4);
				 
				if(adapter.selectionManager.isSelected(mode)){
					   ((ImageView)v).setImageResource(R.drawable.cameraroll_icon_normal);
					   toggle.setVisibility(View.GONE);
					   adapter.selectionManager.deselect(mode);
				}else{
					 // Blocks new selections once the count reaches the maximum. For example, with
					 // a maximum of 9 and 9 already selected, the tenth click shows a dialog and
					 // changes nothing.
					 if(selected.size() >= (PhotoSelector.getInstance().getMaxSelectCount()) ){
							new AlertDialog.Builder(adapter.activity).setMessage("您最多只能选"+PhotoSelector.getInstance().getMaxSelectCount()+"张照片").setPositiveButton("我知道了", null).show();
							return;
					}
					// A file that is missing or can't be read is not selected; a dialog is shown
					// instead.
					if(adapter.fileExists(mode.path)){
						adapter.selectionManager.select(mode, v);
					    ((ImageView)v).setImageResource(R.drawable.cameraroll_icon_selected);
					    toggle.setVisibility(View.VISIBLE);
					    
					}else{
						new AlertDialog.Builder(adapter.activity).setMessage("无法打开文件").setPositiveButton("我知道了", null).show();
						return;
					}
				    
				}
				
				// Reached only after a deselect or a successful select; both dialog paths return
				// before this.
				adapter.selectionManager.notifyDataSetChanged();
				adapter.callback.onSelectionChanged(selected);

			}
		}
	}
}
