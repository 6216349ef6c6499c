/*
 * A subclass of MoreDialogFragmentOne whose constructor takes a DialogItemListener, a subtype of
 * ItemActionListener. Its view gives the cancel control a MoreDialogFragmentClickListener bound to
 * this fragment.
 */
package com.dordevel.yizhe.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordevel.yizhe.base.R;

/**
 * The bottom action sheet of MoreDialogFragmentOne, for screens that listen with a
 * DialogItemListener.
 */
@SuppressLint("ValidFragment")
public class MoreDialogFragment extends MoreDialogFragmentOne {

	public interface DialogItemListener extends ItemActionListener {
	}

	public interface DialogFragmentListener extends DialogItemListener {
	}

	public MoreDialogFragment(Context currentContext, String[] itemStrArr, DialogItemListener itemListener) {
		super(currentContext, itemStrArr, itemListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parent's view is built first, and it must hold a view with the id cancel, otherwise
		// findViewById returns null on the next line.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		view.findViewById(R.id.cancel).setOnClickListener(new MoreDialogFragmentClickListener(this));
		return view;
	}
}
