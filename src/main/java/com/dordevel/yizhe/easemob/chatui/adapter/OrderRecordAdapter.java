/*
 * Shows a list of order records, each with a pay date, patient and doctor avatars and details, a
 * price, a status and a service period. getView reads every field straight from the orders list by
 * position. An order's flg field decides whether its detail section is expanded;
 * OrderExpandClickListener flips it and calls notifyDataSetChanged. setOrders only swaps the list
 * reference, so callers must notify the adapter themselves.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.dordevel.yizhe.util.CommonUtils2;
import com.dordevel.yizhe.util.http.model.AllOrderModel;
import com.dordevel.yizhe.base.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Package visible so that OrderExpandClickListener can flip flg on its entries.
     */
    ArrayList<AllOrderModel.PateintOrder> orders;

    public OrderRecordAdapter(Context mcontext, ArrayList<AllOrderModel.PateintOrder> morderList) {
        this.context = mcontext;
        this.orders = morderList;
    }

    public void setOrders(ArrayList<AllOrderModel.PateintOrder> docs) {
        this.orders = docs;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the list view asks for no rows.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; rows are bound from orders by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A shared field that is reassigned at the start of each getView call, so it refers only to
     * the row currently being bound.
     */
    private OrderViewHolder holder;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Avatars are cached in memory and on disk, drawn as circles, decoded with an integer sample
     * size and held as RGB_565, which uses 2 bytes per pixel instead of 4.
     */
    protected DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().displayer(new CircleBitmapDisplayer()).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the holder stored as the tag. Every field below is therefore set in
        // both of its branches, so no text or visibility carries over from an earlier order.
        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = View.inflate(context, R.layout.order_record_item, null);
            holder.expandButton = (ImageView) convertView.findViewById(R.id.orderrecord_click_imageview);
            holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.allmessage_lay);
            holder.payTime = (TextView) convertView.findViewById(R.id.pay_datass);
            holder.patientAvatar = (ImageView) convertView.findViewById(R.id.patient_icon);
            holder.patientName = (TextView) convertView.findViewById(R.id.patient_name);
            holder.patientHospital = (TextView) convertView.findViewById(R.id.patient_in_hospital);
            holder.patientResult = (TextView) convertView.findViewById(R.id.patient_result);
            holder.doctorAvatar = (ImageView) convertView.findViewById(R.id.doctor_icon);
            holder.doctorName = (TextView) convertView.findViewById(R.id.doctor_name);
            holder.doctorLevel = (TextView) convertView.findViewById(R.id.doctor_dlevel);
            holder.doctorHospital = (TextView) convertView.findViewById(R.id.doctor_in_hospital);
            holder.orderPrice = (TextView) convertView.findViewById(R.id.order_price);
            holder.orderState = (TextView) convertView.findViewById(R.id.order_state);
            holder.orderStart = (TextView) convertView.findViewById(R.id.order_start);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        // pay_time holds seconds and is scaled by 1000 to milliseconds for Date, so "90" gives
        // 90000 ms. Only the day is printed.
        if (!TextUtils.isEmpty(orders.get(position).pay_time)) {
            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            holder.payTime.setText("购买时间：" + formatter.format(new Date(CommonUtils2.parseLong(orders.get(position).pay_time) * 1000L)));
        } else {
            holder.payTime.setText("");
        }

        if (!TextUtils.isEmpty(orders.get(position).pheader)) {
            imageLoader.displayImage(orders.get(position).pheader, holder.patientAvatar, displayOptions);
        } else {
            // Cancelling stops an image still loading for this recycled view from replacing the
            // default face afterwards.
            imageLoader.cancelDisplayTask(holder.patientAvatar);
            holder.patientAvatar.setImageResource(R.drawable.default_face);
        }
        if (!TextUtils.isEmpty(orders.get(position).dheader)) {
            imageLoader.displayImage(orders.get(position).dheader, holder.doctorAvatar, displayOptions);
        } else {
            imageLoader.cancelDisplayTask(holder.doctorAvatar);
            holder.doctorAvatar.setImageResource(R.drawable.default_face);
        }

        // Name and status share one line. An empty pstatus leaves the 现状： label with nothing after
        // it, and an empty pname blanks the whole line.
        if (!TextUtils.isEmpty(orders.get(position).pname)) {
            if (!TextUtils.isEmpty(orders.get(position).pstatus)) {
                holder.patientName.setText("病人：" + orders.get(position).pname + "  现状：" + orders.get(position).pstatus);
            } else {
                holder.patientName.setText("病人：" + orders.get(position).pname + "  现状：");
            }
        } else {
            holder.patientName.setText("");
        }

        // dhosptal feeds both this 就治 line and the doctor's 所属医院 line further down.
        if (!TextUtils.isEmpty(orders.get(position).dhosptal)) {
            holder.patientHospital.setText("就治：" + orders.get(position).dhosptal);
        } else {
            holder.patientHospital.setText("");
        }
        if (!TextUtils.isEmpty(orders.get(position).presult)) {
            holder.patientResult.setText("诊断：" + orders.get(position).presult);
        } else {
            holder.patientResult.setText("");
        }
        if (!TextUtils.isEmpty(orders.get(position).dname)) {
            holder.doctorName.setText("医生：" + orders.get(position).dname);
        } else {
            holder.doctorName.setText("");
        }

        // The level uses GONE rather than INVISIBLE so that an empty level takes no space in the
        // row.
        if (!TextUtils.isEmpty(orders.get(position).dlevel)) {
            holder.doctorLevel.setVisibility(View.VISIBLE);
            holder.doctorLevel.setText(orders.get(position).dlevel);
        } else {
            holder.doctorLevel.setVisibility(View.GONE);
            holder.doctorLevel.setText("");
        }

        if (!TextUtils.isEmpty(orders.get(position).dhosptal)) {
            holder.doctorHospital.setText("所属医院：" + orders.get(position).dhosptal);
        } else {
            holder.doctorHospital.setText("");
        }

        // The price is printed after the ¥ sign with no emptiness check.
        holder.orderPrice.setText("¥ " + orders.get(position).oprice);

        if (!TextUtils.isEmpty(orders.get(position).ostatus)) {
            holder.orderState.setText(orders.get(position).ostatus);
        } else {
            holder.orderState.setText("");
        }

        // The period needs both ends. With ostart "a" and oend "b" it reads a至b, and if either end
        // is empty the line is blank.
        if (!TextUtils.isEmpty(orders.get(position).ostart) && !TextUtils.isEmpty(orders.get(position).oend)) {
            holder.orderStart.setText(orders.get(position).ostart + "至" + orders.get(position).oend);
        } else {
            holder.orderStart.setText("");
        }

        // flg true shows the details with an up arrow; false hides them and shows a right arrow.
        if (orders.get(position).flg) {
            holder.expandButton.setImageResource(R.drawable.arrows_up);
            holder.detailLayout.setVisibility(View.VISIBLE);
        } else {
            holder.expandButton.setImageResource(R.drawable.arrows_right);
            holder.detailLayout.setVisibility(View.GONE);
        }

        // A new listener bound to this position is set on every call, replacing the one from the
        // view's previous row.
        holder.expandButton.setOnClickListener(new OrderExpandClickListener(this, position));
        return convertView;

    }

    /**
     * Holds one row's views and is kept as the row view's tag.
     */
    public class OrderViewHolder {
        ImageView expandButton;
        LinearLayout detailLayout;
        TextView payTime;
        ImageView patientAvatar;
        TextView patientName;
        TextView patientHospital;
        TextView patientResult;
        ImageView doctorAvatar;
        TextView doctorName;
        TextView doctorLevel;
        TextView doctorHospital;
        TextView orderPrice;
        TextView orderState;
        TextView orderStart;
    }

}
