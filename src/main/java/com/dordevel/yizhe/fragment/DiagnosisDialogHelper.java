/*
 * Builds and shows a bottom-docked dialog that lists a diagnosis tree node's children, with an
 * optional row of property tags above the list. Selection state lives in static fields shared with
 * PropertyTagClickListener and SelectableStringAdapter. createDialog resets that state, tapping a
 * tag sets selectedProperty, and tapping a child row passes the child's name plus that property to
 * the result listener through ChildItemClickListener. Because the state is static, opening a new
 * dialog resets the state that any earlier one used.
 */
package com.dordevel.yizhe.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.util.ScreenUtil;
import com.dordevel.yizhe.util.http.model.DiagnosisResultModel;
import com.dordevel.yizhe.widget.FlowLayout;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.List;

public class DiagnosisDialogHelper {
    /**
     * Tag TextViews of the current dialog, kept so that a tag click can restyle all of them;
     * cleared by each createDialog.
     */
    protected static ArrayList<TextView> propertyViews = new ArrayList<TextView>();

    /**
     * Text of the tapped property tag, or null until a tag is tapped; it is sent along with each
     * child pick.
     */
    protected static String selectedProperty;

    /**
     * Names already chosen, as passed in by the caller, which SelectableStringAdapter reads for
     * highlighting. The reference is held, so later changes by the caller show up when rows are
     * redrawn.
     */
    private static ArrayList<String> selectedList;

    /**
     * Shared state is reset before inflating so that tags and a selection from an earlier dialog
     * do not carry over; style is the Dialog theme resource.
     */
    public static Dialog createDialog(Context context, DiagnosisResultModel.TreeNode sTag, int style, final DiagnosisFragment.OnResultActionListener mOnResultSelectListener, ArrayList<String> mSelectedList) {
        selectedList = mSelectedList;
        selectedProperty = null;
        propertyViews.clear();

        LinearLayout dialogView = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.diagnosis_list_dialog, null);
        FlowLayout flowlayout = (FlowLayout)dialogView.findViewById(R.id.flowlayout);

        // Empty or null property text hides the tag row. Otherwise the text is split on single
        // spaces, so "A  B" gives "A", "", "B", and the empty piece is skipped, leaving two tags.
        if(TextUtils.isEmpty(sTag.property)) {
            flowlayout.setVisibility(View.GONE);
        }else{
            String[] ps = sTag.property.split(" ");
            if(ps != null && ps.length > 0) {
                flowlayout.setVisibility(View.VISIBLE);
                for(String str : ps) {
                    if(!TextUtils.isEmpty(str)) {
                        addPropertyTag(flowlayout, str, mOnResultSelectListener);
                    }
                }
            }
        }

        ListView mListView = (ListView)dialogView.findViewById(R.id.list);

        final Dialog customDialog = new Dialog(context, style);

        ArrayList<String> slist = new ArrayList<String>();
        // sTag.children must be non-null here; DiagnosisTreeAdapter opens this dialog only for
        // nodes with at least one child.
        for (DiagnosisResultModel.TreeNode node : sTag.children) {
            slist.add(node.fullname);
        }
        // A lone child gets an empty second row, and ChildItemClickListener ignores clicks on that
        // row.
        if (slist.size() == 1) {
            slist.add("");
        }

        SelectableStringAdapter adapter = new SelectableStringAdapter (context, slist);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new ChildItemClickListener(mOnResultSelectListener, adapter, customDialog));

        // Docks the window at the bottom and stretches the content to the screen width; the soft
        // keyboard starts hidden and resizes the window if it opens.
        android.view.WindowManager.LayoutParams localLayoutParams = customDialog.getWindow().getAttributes();
        localLayoutParams.gravity = (Gravity.BOTTOM);
        dialogView.setMinimumWidth(ScreenUtil.getScreenWidth());
        customDialog.onWindowAttributesChanged(localLayoutParams);
        customDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The later call with true wins, so both a tap outside and Back close the dialog.
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(true);

        customDialog.setContentView(dialogView);
        return customDialog;
    }

    /**
     * Shows the dialog with the custom_dialog style only when context is an Activity that is not
     * finishing; any other context does nothing.
     */
    public static void show2(Context context, DiagnosisResultModel.TreeNode sTag, final DiagnosisFragment.OnResultActionListener mOnResultSelectListener, ArrayList<String> mSelectedList) {
        if(context instanceof Activity) {
            if(!((Activity) context).isFinishing()) {
                createDialog(context, sTag, R.style.custom_dialog, mOnResultSelectListener, mSelectedList).show();
            }
        }
    }

    /**
     * Adds one tappable tag styled as unselected and records it in propertyViews so
     * PropertyTagClickListener can swap styles across all tags.
     */
    private static void addPropertyTag(FlowLayout flowlayout, final String str, final DiagnosisFragment.OnResultActionListener mOnResultSelectListener) {
        Context mContext = flowlayout.getContext();
        TextView result = new TextView(mContext);
        result.setBackgroundResource(R.drawable.button_bg);
        result.setTextAppearance(mContext, android.R.style.TextAppearance_Large);
        result.setGravity(Gravity.CENTER);
        result.setText(str);
        // Set after setTextAppearance, so 16sp replaces the size taken from the Large appearance.
        result.setTextSize(16);
        // Padding values are raw pixels, not dp.
        result.setPadding(12, 0, 12, 0);
        result.setTextColor(Color.rgb(41,88,122));
        result.setOnClickListener(new PropertyTagClickListener(str, result));
        flowlayout.addView(result);
        propertyViews.add(result);
    }

    /**
     * ArrayAdapter of child names that paints already chosen names with the selected color.
     */
    public static class SelectableStringAdapter extends ArrayAdapter<String> {
        public SelectableStringAdapter(Context context, List<String> objects) {
            this (context, R.layout.simple_list_item, objects);
        }

        public SelectableStringAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
        }

        /**
         * Returns true when the list is non-empty and any entry starts with name. For example,
         * name "A" matches a chosen "A (x)" built by DiagnosisResultSelectHandler, and an exact
         * match also counts. A null or empty list gives false.
         */
        private boolean isSelected (String name) {
            boolean selected = false;
            if (selectedList != null) {
                for (String sName : selectedList) {
                    if (selectedList.contains(name)) {
                        selected = true;
                        break;
                    }
                    if (sName.startsWith(name)) {
                        selected = true;
                        break;
                    }
                }
            }

            return selected;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.simple_list_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);

            String name = getItem(position);
            textView.setText(name);
            if (isSelected(name))
                textView.setBackgroundColor(context.getResources().getColor(R.color.diagnosis_item_selected_color));
            else
                textView.setBackgroundResource(R.drawable.btn_bottom_selector);

            return convertView;
        }
    }
}
