/*
 * Conversation history (会话记录). It collects every chat SDK conversation that has at least one
 * message, sorts them with ConversationTimeComparator and shows them through ConversationAdapter.
 * It refreshes on resume and when it is unhidden, unless the host MainActivity reports an account
 * conflict. The title "more" view, the long-press context menu (which deletes a conversation and
 * its invite messages) and a search box complete the screen. onActivityCreated must run its full
 * setup before refreshConversations can be used, and it also starts a RecommendReportApi load.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.dordevel.yizhe.easemob.chatui.adapter.ConversationAdapter;
import com.dordevel.yizhe.easemob.chatui.db.InviteMessageDao;
import com.dordevel.yizhe.fragment.BaseFragment;
import com.dordevel.yizhe.home.MultiChoiceDoctorActivity;
import com.dordevel.yizhe.scan.MipcaActivityCapture;
import com.dordevel.yizhe.util.http.api.RecommendReportApi;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 会话记录
 */
    public class DynamicStateFragment extends BaseFragment {
        PopupWindow popupWindow;
    TextView searchTextView;
    EditText searchEdit;
    /**
     * View holder for one popup-menu row, stored as the row view's tag.
     */
    class MenuItemHolder{
        public ImageView icon;
        public TextView label;
    }
    public TextView errorMessageView;
    public RelativeLayout errorItemLayout;
    private ListView listView;
    private TextView titleView;
    private boolean hidden;
    List<EMGroup> groups;
    ConversationAdapter conversationAdapter;
    private List<EMConversation> conversations;
    private InputMethodManager inputMethodManager;
    private String title;
    private ImageView moreButton;
    ImageButton clearButton;

    /**
     * setMenus must be called before the list asks for a count; until then menus is null.
     */
    class MenuListAdapter extends BaseAdapter {
        private List<com.dordevel.yizhe.home.view.MenuItem> menus;

        public MenuListAdapter() {

        }

        public void setMenus(List<com.dordevel.yizhe.home.view.MenuItem> menus) {
            this.menus = menus;
        }

        @Override
        public int getCount() {
            return menus.size();
        }

        @Override
        public Object getItem(int i) {
            return menus.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MenuItemHolder holder = null;
            // A recycled row already carries its holder as its tag, so no inflation or lookups are
            // repeated.
            if (view != null) {
                holder = (MenuItemHolder) view.getTag();
            } else {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list_item, null);
                holder = new MenuItemHolder();
                holder.icon = (ImageView) view.findViewById(R.id.txt_icon);
                holder.label = (TextView) view.findViewById(R.id.txt_name);
                view.setTag(holder);
            }

            // Concatenating with "" turns whatever getTitle returns into text for setText.
            holder.label.setText("" + menus.get(i).getTitle());
            int resId = menus.get(i).getIconResId();
            // The icon appears only for a positive resource id; 0 or negative hides it so the
            // label sits alone.
            if (resId > 0) {
                holder.icon.setImageResource(resId);
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }

            return view;
        }
    }

    /**
     * Sorts the given list in place.
     */
    private void sortConversations(List<EMConversation> conversationList) {
        Collections.sort(conversationList, new ConversationTimeComparator(this));
    }

    private List<EMConversation> loadConversations() {
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        List<EMConversation> list = new ArrayList<EMConversation>();
        Iterator<Map.Entry<String, EMConversation>> iterator = conversations.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, EMConversation> entry = iterator.next();

            // Conversations with no messages are skipped, so empty chats never appear in the list.
            if (entry.getValue().getAllMessages().size() != 0) {
                list.add(entry.getValue());
            }
        }
        sortConversations(list);
        return list;
    }

    /**
     * The popup is built once and kept; the menu list passed to its adapter and click listener at
     * that first build is reused on every later call.
     */
    final void showPopupMenu(){
        List<com.dordevel.yizhe.home.view.MenuItem> menus = this.buildMenuItems();
        // Returns without showing anything when there are no menu entries.
        if (menus == null || menus.size() == 0) {
            return;
        }

        if (popupWindow == null) {
            View llyPopView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_view, null);
            ListView   lsvContent = (ListView) llyPopView.findViewById(R.id.lsv_content);

            MenuListAdapter  mListContentAdapter = new MenuListAdapter();
            mListContentAdapter.setMenus(menus);
            lsvContent.setAdapter(mListContentAdapter);
            lsvContent.setOnItemClickListener(new PopupItemClickListener(this,menus));


            // The width comes from a dimension resource, the height wraps the content, and the
            // final true makes the popup focusable.
            popupWindow = new PopupWindow(llyPopView, getResources().getDimensionPixelSize(R.dimen.popwindow_width),ViewGroup.LayoutParams.WRAP_CONTENT,true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            llyPopView.setFocusableInTouchMode(true);
            // A background drawable is set so that touches outside can dismiss the popup on older
            // platform versions; the transparent color keeps the layout's own look.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Drops the popup below moreButton, shifted 18 pixels up.
        popupWindow.showAsDropDown(moreButton, 0, -18);
    }

    /**
     * Hides the soft keyboard only when the window's input mode isn't already
     * SOFT_INPUT_STATE_HIDDEN and some view has focus; it relies on inputMethodManager from
     * onActivityCreated.
     */
    void hideKeyboard() {
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public interface TextResultListener {
        void onTextResult(int position, CharSequence text);
    }

    /**
     * Position 0 opens the doctor picker with code 17 and no preselection, 1 opens the scanner;
     * other positions do nothing.
     */
    public void onMenuItemSelected(int position, com.dordevel.yizhe.home.view.MenuItem menuItem) {
        switch (position) {
            case 0: {
                MultiChoiceDoctorActivity.start3(getActivity(),17,new ArrayList<String>());
                break;
            }

            case 1: {
                MipcaActivityCapture.start(getActivity());
                break;
            }
        }

    }

    /**
     * Clears and refills the same list object that was given to the adapter, then notifies it. It
     * needs searchTextView, conversations and conversationAdapter, which are set only when
     * onActivityCreated runs past its conflict check.
     */
    public void refreshConversations() {
        searchTextView.setVisibility(View.GONE);
        conversations.clear();
        conversations.addAll(loadConversations());
        conversationAdapter.notifyDataSetChanged();
    }

    /**
     * Only the list order matters to onMenuItemSelected: index 0 (发起群聊) opens the doctor picker
     * and index 1 (扫一扫) opens the scanner.
     */
    public List<com.dordevel.yizhe.home.view.MenuItem> buildMenuItems() {
        ArrayList<com.dordevel.yizhe.home.view.MenuItem> list = new ArrayList<com.dordevel.yizhe.home.view.MenuItem>();
        list.add(new com.dordevel.yizhe.home.view.MenuItem(0, 0, "发起群聊"));
        list.add(new com.dordevel.yizhe.home.view.MenuItem(3,0,"扫一扫"));
        return list;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 账号冲突时恢复的状态不再初始化
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
        // Everything from here on stays null when a conflict restore returns early above.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        errorItemLayout = (RelativeLayout) getView().findViewById(R.id.rl_error_item);
        errorMessageView = (TextView) errorItemLayout.findViewById(R.id.tv_connect_errormsg);
        searchTextView = (TextView)getView().findViewById(R.id.search_tv);
        titleView = (TextView) getView().findViewById(R.id.message_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // Loaded before the adapter is built, because the adapter is constructed around this list.
        conversations = loadConversations();
        listView = (ListView) getView().findViewById(R.id.list);
        conversationAdapter = new ConversationAdapter(getActivity(), 1, conversations);
        conversationAdapter.setSearchResultListener(new SearchResultCountListener(this));
        listView.setAdapter(conversationAdapter);
        // Groups are fetched once here and are not reloaded by refreshConversations.
        groups = EMGroupManager.getInstance().getAllGroups();

        moreButton = (ImageView) getView().findViewById(R.id.title_more);
        moreButton.setOnClickListener(new ReloadClickListener(this));

        // 设置item click事件
        listView.setOnItemClickListener(new ConversationItemClickListener2(this));

        // Registering makes a long press on a row open the menu built in onCreateContextMenu.
        registerForContextMenu(listView);

        listView.setOnTouchListener(new HideKeyboardTouchListener2(this));
        searchEdit = (EditText) getView().findViewById(R.id.query);
        clearButton = (ImageButton) getView().findViewById(R.id.search_clear);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        // Field declared at the end of the class; the load starts as soon as the view setup
        // finishes.
        dataLoader = new RecommendReportApi();
        dataLoader.setLoadListener(new RecommendReportCallback(this));
        dataLoader.reload();


    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_message) {
            // Uses the adapter's item at the long-pressed row position.
            EMConversation tobeDeleteCons = conversationAdapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
            // 删除此会话
            EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup());
            InviteMessageDao inviteMessgeDao = new InviteMessageDao(getActivity());
            inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());

            // The adapter entry is removed first, then refreshConversations reloads the whole list
            // from the chat SDK.
            conversationAdapter.remove(tobeDeleteCons);
            refreshConversations();
            // 更新消息未读数
            ((MainActivity) getActivity()).updateUnreadCount();

            return true;
        }
        // Menu items other than delete go to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation_history, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so that onResume skips refreshing while the fragment is hidden.
        this.hidden = hidden;
        if (!hidden) {
            refreshConversations();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            // Skipped during an account conflict, when the views may never have been set up.
            if (!((MainActivity) getActivity()).isConflict) {
                refreshConversations();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag saved here makes onActivityCreated return early when the fragment is restored;
        // the cast requires a MainActivity host.
        if (((MainActivity) getActivity()).isConflict) {
            outState.putBoolean("isConflict", true);
        }
        super.onSaveInstanceState(outState);
    }

    private RecommendReportApi dataLoader;


}
