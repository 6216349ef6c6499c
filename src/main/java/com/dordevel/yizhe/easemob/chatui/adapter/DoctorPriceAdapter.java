/*
 * Lists a doctor's price plans, one row per plan showing the length and the price. Each row's buy
 * button gets a PayClickListener holding the row position. That listener reads this adapter's
 * activity, doctor fields and price list when tapped. updatePrices swaps the list and redraws.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.model.GetDoctorPriceListModel;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;

public class DoctorPriceAdapter extends BaseAdapter {
	Activity activity;
	protected String doctorId;
	protected String doctorName;
	ArrayList<GetDoctorPriceListModel.GetDoctorPriceLists> prices;
	private PriceViewHolder holder;

	public DoctorPriceAdapter(Activity activity, ArrayList<GetDoctorPriceListModel.GetDoctorPriceLists> prices, String doctorId, String doctorName) {
		this.doctorId = doctorId;
		this.doctorName = doctorName;
		this.activity = activity;
		this.prices = prices;
	}

	/**
	 * Keeps the given list reference without copying it. Passing null yields zero rows.
	 */
	public void updatePrices(ArrayList<GetDoctorPriceListModel.GetDoctorPriceLists> prices) {
		this.prices = prices;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (prices != null) ? prices.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values, so row data has to be read through prices by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new PriceViewHolder();
			convertView = View.inflate(activity, R.layout.doctorinfo_price_info, null);
			holder.lengthView = (TextView) convertView.findViewById(R.id.len_tv3);
			holder.priceView = (TextView) convertView.findViewById(R.id.price_tv3);
			holder.buyButton = (TextView) convertView.findViewById(R.id.buy_ten_month_button);
			convertView.setTag(holder);
		} else {
			holder = (PriceViewHolder) convertView.getTag();
		}
		// Text is set only when the value is non-empty and not the literal string "null".
		// Otherwise a recycled row keeps the text from its previous binding.
		if ( !TextUtils.isEmpty( prices.get(position).len )&& !prices.get(position).len.equals("null"))
		holder.lengthView.setText(prices.get(position).len);
		if ( !TextUtils.isEmpty( prices.get(position).price )&& !prices.get(position).price.equals("null"))
		holder.priceView.setText( "¥" + prices.get(position).price );
		// A new listener is attached on every bind so that a recycled button always carries its
		// current position.
		holder.buyButton.setOnClickListener(new PayClickListener(this,position));
		return convertView;
	}

	class PriceViewHolder {
		TextView lengthView;
		TextView priceView;
		TextView buyButton;
	}
}
