/*
 * Fills a contact list whose rows may show a header letter, a multi-select check image, an avatar
 * and a name. Position 0 is given its own view type and its own section, headed by the
 * search-header string. getSections walks the list once to build two maps, between section index
 * and first position and back again, which the sidebar index then reads. getView shows a header
 * only on the first row of each header group.
 */
package com.dordevel.yizhe.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordevel.yizhe.easemob.chatui.domain.User;
import com.dordevel.yizhe.easemob.chatui.widget.Sidebar;
import com.dordevel.yizhe.util.UserInfoCache;
import com.dordevel.yizhe.base.ImageOptions;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ContactAdapter extends ArrayAdapter<User> implements SectionIndexer {
	
	protected LayoutInflater inflater;
	/**
	 * Maps each list position to its section index. It is built only in getSections.
	 */
	private SparseIntArray positionSections;
	/**
	 * Maps each section index to the first position in that section. It is built only in
	 * getSections.
	 */
	private SparseIntArray sectionPositions;
	private List<User> users;
	protected int layoutResId;
	private Sidebar sidebar;

    private boolean enabled = true;
    private boolean useAvatarUrl = false;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    
    // 控制多选列表
    protected HashSet<Integer> checkedPositions;
    
    public ContactAdapter(Context context, List<User> objects, Sidebar sidebar, HashSet<Integer> mChoicedContacts) {
        super(context, R.layout.multi_choice_row_contact, objects);
        
        this.users = objects;
        
        layoutResId = R.layout.multi_choice_row_contact;
        
        this.sidebar = sidebar;
        this.inflater = LayoutInflater.from(context);
        
        this.checkedPositions = mChoicedContacts;
    }
    
    @Override
    public int getCount() {
        return users.size();
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }
    @Override
    public int getPositionForSection(int sectionIndex) {
        // getSections must have run first, because the maps are null until then. A section that is
        // not in the map returns 0.
        return sectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return positionSections.get(position);
    }

    /**
     * Rebuilds both maps on each call. Example: headers at positions 1..3 of A, A, B give the
     * sections [search header, A, B], section positions {0:0, 1:1, 2:3} and position sections
     * {0:0, 1:1, 2:1, 3:2}.
     */
    @Override
    public Object[] getSections() {
        sectionPositions = new SparseIntArray();
        positionSections = new SparseIntArray();
        int nCount = getCount();
        List<String> sections = new ArrayList<String>();
        sections.add(getContext().getString(R.string.search_header));
        sectionPositions.put(0, 0);
        positionSections.put(0, 0);
        // This starts at 1 because position 0 was already placed in the search-header section
        // above.
        for (int i = 1; i < nCount; i++) {
        	String headerString = getItem(i).getHeader();
        	System.err.println("contactadapter getsection getHeader:"+headerString+" name:"+getItem(i).getUsername());
            // A new section starts only when the item's header differs from the last section
            // added, so the list must be sorted by header for each letter to appear once.
            if (sections.get(sections.size() - 1) != null && !sections.get(sections.size() - 1).equals(headerString)) {
                sections.add(headerString);
                sectionPositions.put(sections.size() - 1, i);
            }
            // Each position is mapped to the newest section, which is the one it belongs to.
            positionSections.put(i, sections.size() - 1);
        }
        return sections.toArray(new String[sections.size()]);
    }
    
    @Override
   
    public View getView(final int position, View convertView, ViewGroup parent) {
    	// Rows are recycled, so every view state below is set on each call rather than only when
    	// the row is first inflated.
    	if (convertView == null)
            convertView = inflater.inflate(layoutResId, null);
            
        final ImageView avatar = ((ImageView) convertView.findViewById(R.id.avatar));
        final TextView nameTextview = ((TextView) convertView.findViewById(R.id.name));
        TextView tvHeader = (TextView) convertView.findViewById(R.id.header);
        ImageView checkBox = (ImageView) convertView.findViewById(R.id.check_box);
        
        // 处理多选
        if (checkedPositions != null) {
	        if (checkedPositions.contains(position)) {
	        	checkBox.setImageResource(R.drawable.g_check_selected);
	        } else {
	        	checkBox.setImageResource(R.drawable.g_checkbox);
	        }
        }

        final User user = getItem(position);
        if (user == null) {
            Log.d("ContactAdapter", position+"");
        }

        String username = user.getUsername();
        String header = user.getHeader();
        // A header shows on the first row and on any row whose header differs from the row above.
        // An empty header stays hidden even there.
        if (position == 0 || (header != null && !header.equals(getItem(position - 1).getHeader()))) {
            if("".equals(header)){
                tvHeader.setVisibility(View.GONE);
            }else {
                tvHeader.setVisibility(View.VISIBLE);
                tvHeader.setText(header);
            }
        } else {
            tvHeader.setVisibility(View.GONE);

        }
        
        // The image is reset to the default first, so a recycled row never shows the previous
        // contact's avatar while the new one loads.
        avatar.setImageResource(R.drawable.default_avatar);
        // 显示头像
        if (useAvatarUrl) {
            if(!TextUtils.isEmpty(user.avatarUrl))
                imageLoader.displayImage(user.avatarUrl, avatar, ImageOptions.avatarOptions);
            
            	nameTextview.setText(user.getUsername());
        } else {
            UserInfoCache.getInstance().showUser(username, nameTextview, avatar);
        }
        
        return convertView;
    }
    
}
