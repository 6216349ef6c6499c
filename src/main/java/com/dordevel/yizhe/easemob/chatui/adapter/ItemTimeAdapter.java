/*
 * Shows a list of time entries, each inside a swipeable SlideView row that has open and closed
 * icons and a delete button. getView wraps a newly inflated row in a SlideView, keeps a holder in
 * its tag and resets the row on every bind. It also attaches fresh listeners that flip an item's
 * flg or remove the item. The items list and the listener are package-visible so those listeners
 * can change them directly.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.model.ItemTiem;
import com.dordevel.yizhe.view.SlideView;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;

public class ItemTimeAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Called after a row is deleted and after clear; clear passes position 0.
	 */
	OnItemDeletedListener listener;
	ArrayList<ItemTiem> items;
	public interface OnItemDeletedListener{
		void onItemDeleted(int position);
	}
	public ItemTimeAdapter(Context context,ArrayList<ItemTiem> list) {
		this.context = context;
		this.items = list;
	}
	public ArrayList<ItemTiem> getItems(){
		return items;
	}
	public void setListener(OnItemDeletedListener listen){
		this.listener = listen;
	}
	/**
	 * Entries are unique by time: an item whose time equals one already listed is ignored, so
	 * adding "08:00" twice keeps one entry. Nothing is notified here, so the view updates only on
	 * a later refresh.
	 */
	public void addItem(ItemTiem item){
		for(ItemTiem t:items){
			if(t.time.equals(item.time)){
				return;
			}
		}
		items.add(item);
	}
	
	/**
	 * Empties the list without calling notifyDataSetChanged.
	 */
	public void clear(){
		items.clear();
		if(listener != null){
			listener.onItemDeleted(0);
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// Every view this adapter returns is a SlideView created below, so the cast holds for
		// recycled views.
		SlideView slideView=(SlideView) convertView;
		ItemTimeHolder holder;
		if(slideView==null){
			View itemView=View.inflate(context, R.layout.eat_medicine_time_item, null);
			slideView = new SlideView(context);
			slideView.setContentView(itemView, 1);
			holder=new ItemTimeHolder(slideView);
			slideView.setTag(holder);
		}else{
			holder=(ItemTimeHolder) slideView.getTag();
		}
		final ItemTiem item=items.get(position);
		// Each item keeps a reference to the row now showing it. reset runs on every bind, before
		// the new item's values are applied.
		item.slideView =slideView;
		item.slideView.reset();
		holder.message.setText("  " + item.time);
		// A true flg shows the open icon and a false one shows the closed icon. Both branches set
		// both icons, so a recycled row never shows both.
		if(item.flg){
			holder.close.setVisibility(View.GONE);
			holder.open.setVisibility(View.VISIBLE);
		}else{
			holder.close.setVisibility(View.VISIBLE);
			holder.open.setVisibility(View.GONE);
		}
		// Listeners are replaced on every bind so they capture this row's current position and
		// holder. Clicking the closed icon opens the row, and clicking the open icon closes it.
		holder.close.setOnClickListener(new ItemOpenClickListener(this, holder, position));
		holder.open.setOnClickListener(new ItemCloseClickListener(this, holder, position));
		holder.delete.setOnClickListener(new ItemDeleteClickListener(this, position));
		// The edit button is always hidden, so delete is the only action offered.
		holder.edit.setVisibility(View.GONE);
		return slideView;
	}
	class ItemTimeHolder{
		TextView message;
		ImageView close;
		ImageView open;
		public LinearLayout holderLayout;
		private TextView edit;
		public TextView delete;
		/**
		 * The view passed in is the SlideView, so the lookups search the content view placed
		 * inside it.
		 */
		ItemTimeHolder(View view){
			message=(TextView) view.findViewById(R.id.message_tv);
			close=(ImageView) view.findViewById(R.id.close_g_iv);
			open=(ImageView) view.findViewById(R.id.open_g_iv);
			holderLayout=(LinearLayout) view.findViewById(R.id.holder);
			edit=(TextView) view.findViewById(R.id.bianji);
			delete=(TextView) view.findViewById(R.id.delete);
		}
	}
}
