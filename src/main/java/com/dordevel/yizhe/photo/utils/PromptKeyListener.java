/*
 * Closes the prompt dialog on the back key and reports the key as handled; every other key returns
 * false so the dialog processes it as usual.
 */
package com.dordevel.yizhe.photo.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PromptKeyListener implements DialogInterface.OnKeyListener{
    final TakePhotoPromptDiagFragment fragment;

    PromptKeyListener(TakePhotoPromptDiagFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
        boolean bReturn = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            dialog.dismiss();
            bReturn = true;
        }
        return bReturn;
    }
}
