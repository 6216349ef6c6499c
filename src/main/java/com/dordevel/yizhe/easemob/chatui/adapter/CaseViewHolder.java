/*
 * Caches the child views of one case row so recycled rows skip lookups.
 */
package com.dordevel.yizhe.easemob.chatui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CaseViewHolder {
	TextView name;
	ImageView icon;
	TextView state;
	TextView hospital;
	ImageView check;
}
