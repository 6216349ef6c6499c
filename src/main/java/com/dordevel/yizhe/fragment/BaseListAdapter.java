package com.dordevel.yizhe.fragment;

import android.widget.BaseAdapter;

/**
 * The base of the list and grid adapters of the diagnosis tree and the patient photos.
 */
public abstract class BaseListAdapter extends BaseAdapter {
}
