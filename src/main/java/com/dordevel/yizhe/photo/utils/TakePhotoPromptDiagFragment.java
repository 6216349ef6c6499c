/*
 * A bottom-anchored, dimmed dialog offering to take a photo, choose a file, show the user's head
 * image or cancel. onCreate sets a frameless style. onCreateView inflates the layout, wires every
 * button to one click listener and the dialog to one key listener, and onResume widens the window
 * on the first resume. Both show overloads and dismiss swallow IllegalStateException, so calls
 * made after the state is saved fail silently.
 */
package com.dordevel.yizhe.photo.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

public class TakePhotoPromptDiagFragment extends DialogFragment {
	
	private Button showUserHeadButton;
	private Button takePhotoButton;
	private Button chooseFileButton;
	private Button cancelButton;
	private boolean layoutPending = true;//配合dialog使用，全屏
	private String title = "";
	private TextView titleTextView;
	
	/**
	 * Package-private and not read anywhere in this class.
	 */
	OptionListener optionListener;
	// 1: hide the user head button, 2: show it
	private int headButtonMode = 1;
	
	@Override
	public void dismiss() {
		// An IllegalStateException, as after the state is saved, is swallowed, so a failed
		// dismiss is silent.
		try {
			super.dismiss();
		} catch (IllegalStateException e) {
			
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ChannelMoreDlgStyle);
        
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_prompt_takephoto, container);
		titleTextView = (TextView) view.findViewById(R.id.diag_title);
		// An empty title sets the title view to GONE, so the layout reserves no space for it.
		if (title.length() > 0) {
			titleTextView.setText(title);
		} else {
			titleTextView.setVisibility(View.GONE);
		}
		showUserHeadButton= (Button) view.findViewById(R.id.show_user_head_button);
		showUserHeadButton.setOnClickListener(clickListener);
		// Any mode other than 1 or 2 leaves the button at the visibility set in the layout.
		if (headButtonMode == 1) {
			showUserHeadButton.setVisibility(View.GONE);
		} else if (headButtonMode == 2) {
			showUserHeadButton.setVisibility(View.VISIBLE);
		}
		takePhotoButton = (Button) view.findViewById(R.id.take_photo_button);
		takePhotoButton.setOnClickListener(clickListener);
		chooseFileButton = (Button) view.findViewById(R.id.choose_file_button);
		chooseFileButton.setOnClickListener(clickListener);
		cancelButton = (Button) view.findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(clickListener);
		// Requires the fragment to be shown as a dialog, because getDialog is null when it is
		// embedded as a plain fragment.
		Dialog dialog = getDialog();
		dialog.setOnKeyListener(keyListener);
		// The attributes are edited in place: bottom gravity, dim 0.5 and FLAG_DIM_BEHIND give a
		// half-dark backdrop behind a bottom panel.
		WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
		wmlp.gravity = Gravity.BOTTOM;
		wmlp.dimAmount = 0.5f;
		wmlp.windowAnimations = R.style.dialog_animation_trans;
		getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		return view;
	}

	@Override
    public void onResume() {
        if (layoutPending) {
            // Stretch the dialog to the full window width once.
            getDialog().getWindow().setLayout(
            		ViewGroup.LayoutParams.MATCH_PARENT,
            		ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutPending = false;
        }
        super.onResume();
    }
	
	 @Override
	    public int show(FragmentTransaction transaction, String tag) {
	    	// Returns -1 when the commit threw IllegalStateException; otherwise it returns the
	    	// value from the superclass commit.
	    	int ret = -1;
	    	try {
	    		ret =  super.show(transaction, tag);
	    	} catch (IllegalStateException e) {
	    		
	    	}
	    	return ret;
	    }
	    
	    @Override
	    public void show(android.support.v4.app.FragmentManager manager, String tag) {
	    	try {
	    		super.show(manager, tag);
	    	} catch (IllegalStateException e) {
	    		
	    	}
	    }
	
	/**
	 * Field initializers run during construction, so both listeners exist before onCreateView
	 * attaches them; each one is given this fragment.
	 */
	View.OnClickListener clickListener = new PromptClickListener(this);
	
	DialogInterface.OnKeyListener keyListener = new PromptKeyListener(this);

	public interface OptionListener {
		void onOptionSelected(int option);
	}
}
