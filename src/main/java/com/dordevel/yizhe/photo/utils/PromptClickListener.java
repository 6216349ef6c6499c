/*
 * Turns a click on one of the prompt dialog's buttons into an option code for the fragment's
 * listener, then closes the dialog.
 */
package com.dordevel.yizhe.photo.utils;

import android.view.View;

import com.dordevel.yizhe.base.R;

class PromptClickListener implements View.OnClickListener{
    final TakePhotoPromptDiagFragment fragment;

    PromptClickListener(TakePhotoPromptDiagFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        // Codes sent: 1 for take_photo_button, 2 for choose_file_button, 3 for
        // show_user_head_button, 0 for cancel_button; any other view id sends nothing.
        if(fragment.optionListener != null){
            if(v.getId() == R.id.take_photo_button){
                fragment.optionListener.onOptionSelected(1);
            }else if(v.getId() == R.id.choose_file_button){
                fragment.optionListener.onOptionSelected(2);
            }else if(v.getId() == R.id.show_user_head_button){
                fragment.optionListener.onOptionSelected(3);
            }else if(v.getId() == R.id.cancel_button){
                fragment.optionListener.onOptionSelected(0);
            }
        }
        // Runs even with no listener or an unmatched id, so every click closes the dialog.
        fragment.dismiss();
    }
}
