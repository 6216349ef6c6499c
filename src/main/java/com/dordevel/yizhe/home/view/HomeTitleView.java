/*
 * Renders the home title bar: a title text plus search and more buttons, where the more button
 * opens a drop-down menu whose entries come from a MenuListener. The popup, its list adapter and
 * the item click listener are built on the first tap that finds a non-empty menu list, then
 * reused, and later taps reload the list through the same adapter. A chosen row is passed back to
 * the listener by MenuItemClickListener. Titles can be set directly or by tab index through
 * HomeTabView.getTabTitle.
 */
package com.dordevel.yizhe.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

import java.util.List;

/**
 * titleView
 */
public class HomeTitleView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = HomeTitleView.class.getSimpleName();
    private TextView titleText;
    private ImageView moreButton;
    private ImageView searchButton;

    private PopupWindow popupWindow = null;
    private View popupView;
    private MenuAdapter adapter;

    /**
     * Package-visible so MenuItemClickListener can reach it; it is read at each tap and each item
     * click, so it can change after the popup exists.
     */
    MenuListener menuListener;

    public HomeTitleView(Context context) {
        this(context, null);
    }

    public HomeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Called only while adapter is still null; the click listener keeps the list passed in here.
     */
    private void initPopup(List<MenuItem> menus) {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_view, null);
        ListView lsvContent = (ListView) popupView.findViewById(R.id.lsv_content);
        adapter = new MenuAdapter();
        adapter.setMenus(menus);
        lsvContent.setAdapter(adapter);
        lsvContent.setOnItemClickListener(new MenuItemClickListener(this, menus));
        //更多选项
    }

    private void showPopupMenu() {
        // With no listener, or with a null or empty list, the tap does nothing and no popup is
        // built.
        if (menuListener != null) {
            List<MenuItem> menus = this.menuListener.getMenus();
            if (menus == null || menus.size() == 0) return;

            if (adapter == null) {
                initPopup(menus);
            } else {
                adapter.setMenus(menus);
                adapter.notifyDataSetChanged();
            }

            // Built once, after initPopup has created popupView; it takes focus, accepts outside
            // touches and gets a transparent background drawable.
            if (popupWindow == null) {
                popupWindow = new PopupWindow(popupView, getResources().getDimensionPixelSize(R.dimen.popwindow_width), LayoutParams.WRAP_CONTENT, true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
                popupWindow.update();
                popupWindow.setTouchable(true);
                popupWindow.setFocusable(true);
                popupView.setFocusableInTouchMode(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Anchored under the more button, shifted 18 pixels up and not sideways.
            popupWindow.showAsDropDown(moreButton, 0, -18);//偏移量
        }
    }

    public void initViews() {
        inflate(getContext(), R.layout.home_title, this);
        this.titleText = (TextView) findViewById(R.id.title);
        this.searchButton = (ImageView) findViewById(R.id.title_search);
        this.moreButton = (ImageView) findViewById(R.id.title_more);

        this.searchButton.setOnClickListener(HomeTitleView.this);
        this.moreButton.setOnClickListener(HomeTitleView.this);
    }

    @Override
    public void onClick(View v) {
        // Switches on ids from the base module's R; the search case takes no action.
        switch (v.getId()) {
            case R.id.title_more: {
                showPopupMenu();
                break;
            }
            case R.id.title_search: {
                break;
            }
        }
    }

    public void setOnMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }


    /**
     * Uses HomeTabView's tab index order, so index 3 shows the same title as the fourth tab.
     */
    public void setTitle(int position) {
        String title = HomeTabView.getTabTitle(getContext(), position);
        setTitle(title);
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    class ViewHolder {
        public ImageView icon;
        public TextView name;
    }

    /**
     * The list must be set before the adapter is attached, because getCount reads its size
     * directly.
     */
    class MenuAdapter extends BaseAdapter {

        private List<MenuItem> menus;

        public MenuAdapter() {
        }

        public void setMenus(List<MenuItem> menus) {
            this.menus = menus;
        }

        @Override
        public int getCount() {
            return menus.size();
        }

        @Override
        public Object getItem(int position) {
            return menus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;
            // A recycled row already carries its holder in the tag; only fresh rows are inflated
            // and tagged.
            if (convertView != null) {
                v = convertView;
            } else {
                v = LayoutInflater.from(getContext()).inflate(R.layout.pop_list_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) v.findViewById(R.id.txt_icon);
                holder.name = (TextView) v.findViewById(R.id.txt_name);
                v.setTag(holder);
            }
            holder = (ViewHolder) v.getTag();
            // String concatenation turns a null title into the text "null" instead of throwing.
            holder.name.setText("" + menus.get(position).getTitle());
            int iconResId = menus.get(position).getIconResId();
            // Resource ids are positive, so 0 or less means no icon and the image view is hidden;
            // the visible branch is needed because a recycled row may have been hidden earlier.
            if (iconResId > 0) {
                holder.icon.setImageResource(iconResId);
                holder.icon.setVisibility(VISIBLE);
            } else {
                holder.icon.setVisibility(GONE);
            }
            return v;
        }
    }

    /**
     * getMenus is asked on each tap of the more button; onMenuItemSelected receives the row index
     * and its item.
     */
    public interface MenuListener {
        List<MenuItem> getMenus();

        void onMenuItemSelected(int position, MenuItem item);
    }
}
