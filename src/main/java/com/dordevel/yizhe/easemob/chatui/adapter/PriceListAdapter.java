/*
 * Lists a doctor's service prices; each row shows the price with a ¥ prefix, a length label and a
 * buy button whose BuyPriceClickListener opens payment for that price. updatePrices copies new
 * prices into the adapter's list, records the doctor's name and id, and refreshes the list. The
 * click listener reads that name and id from this adapter when tapped. Row views are reused
 * through a PriceViewHolder stored as the view tag.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.yizhe.util.http.model.DoctorInfoModel;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;

public class PriceListAdapter extends BaseAdapter {


    private ArrayList<DoctorInfoModel.Price> prices;
    Activity activity;
    String doctorName, doctorId;

    /**
     * The given list is kept by reference, so later updatePrices calls clear and refill the
     * caller's list too.
     */
    public PriceListAdapter(ArrayList<DoctorInfoModel.Price> prices, Activity activity) {
        this.activity = activity;
        this.prices = prices;
    }

    /**
     * A null price list makes addAll throw a NullPointerException after the old entries are
     * already cleared. doctorName and doctorId stay null until the first call, and buy clicks
     * before then pass null extras.
     */
    public void updatePrices(ArrayList<DoctorInfoModel.Price> price, String doctorname, String doctorid) {
        if (prices == null) {
            prices = new ArrayList<DoctorInfoModel.Price>();
        }
        prices.clear();
        prices.addAll(price);
        doctorId = doctorid;
        doctorName = doctorname;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return prices != null ? prices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing.
        return prices != null ? (prices.size() > position ? prices.get(position) : null) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PriceViewHolder priceHolder;
        // A new row finds its child views once and keeps them in the holder tag for reuse.
        if (convertView == null) {
            priceHolder = new PriceViewHolder();
            convertView = View.inflate(activity, R.layout.doctorinfo_price_info, null);
            priceHolder.setBuyButton((TextView) convertView.findViewById(R.id.buy_ten_month_button));
            priceHolder.setPriceView((TextView) convertView.findViewById(R.id.price_tv3));
            priceHolder.setLenView((TextView) convertView.findViewById(R.id.len_tv3));
            priceHolder.setShowTimeLayout((RelativeLayout) convertView.findViewById(R.id.relativeLayout1));
            convertView.setTag(priceHolder);
        } else {
            priceHolder = (PriceViewHolder) convertView.getTag();
        }


        // An out-of-range or null entry skips binding, so a recycled view keeps its previous text
        // and listener.
        if (prices != null && prices.size() > position) {
            DoctorInfoModel.Price item = prices.get(position);
            if (item != null) {
                priceHolder.getPriceView().setText("¥" + item.price);
                if (!TextUtils.isEmpty(item.len)) {
                    priceHolder.getLenView().setText(item.len);
                } else {
                    priceHolder.getLenView().setText("");
                }
                // The listener keeps this row's Price, while doctor name and id are read from the
                // adapter at click time.
                priceHolder.getBuyButton().setOnClickListener(new BuyPriceClickListener(this, item));
            }
        }
        return convertView;
    }

    private class PriceViewHolder {
        public TextView getLenView() {
            return lenText;
        }

        public void setShowTimeLayout(RelativeLayout showtime) {
            this.showTimeLayout = showtime;
        }

        TextView priceText, lenText, buyButton;
        RelativeLayout showTimeLayout;

        public void setLenView(TextView time) {
            this.lenText = time;
        }

        public TextView getPriceView() {
            return priceText;
        }

        public void setPriceView(TextView price) {
            this.priceText = price;
        }

        public TextView getBuyButton() {
            return buyButton;
        }

        public void setBuyButton(TextView buy) {
            this.buyButton = buy;
        }
    }
}
