/*
 * Handles the reply to the norm-index request for the record fragment. A reply with ret 1 passes
 * its case records to the fragment and rebuilds the set of marked days from review_time. When the
 * fragment asks for a refresh, it then rebuilds both pagers. Any other ret, or a failed load,
 * shows the error through the fragment.
 */
package com.dordevel.yizhe.fragment;

import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.model.NormNormIndexModel;

import java.text.SimpleDateFormat;
import java.util.Date;

class NormIndexCallback implements BaseRequest.LoadListener<NormNormIndexModel> {
    final NewRecordFragment fragment;

    NormIndexCallback(NewRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadError(int pageflag, int errCode, String errMsg) {
        fragment.showError(errMsg, errCode);
    }

    @Override
    public void onRequestSuccess(int pageflag, NormNormIndexModel obj) {
        // A null reply is dropped silently, leaving the fragment's existing data on screen.
        if (obj == null) {
            return;
        }
        if (obj.ret == 1) {
            fragment.afterNormSelect(obj);
            fragment.setCaseData(obj.review_record);
            fragment.patientCases = obj.review_record;
            // The set is cleared first so that days from an earlier reply don't stay marked.
            fragment.selectedDays.clear();
            for (String time : obj.review_time) {
                // Each time is seconds since the epoch, so it is multiplied by 1000 for Date. For
                // example "86400" becomes 86,400,000 ms, one day after the epoch. It is stored as
                // a yyyy:MM:dd string. A value that is not numeric throws NumberFormatException.
                fragment.selectedDays.add(new SimpleDateFormat("yyyy:MM:dd").format(new Date(Long.parseLong(time) * 1000)));
            }
            // The pagers are rebuilt only when the flag is set, and the flag is then cleared, so
            // later replies just update the data.
            if(fragment.needRefresh)
            {
            	fragment.initMonthPager();
                fragment.initWeekPager();
                fragment.photoAdapter.notifyDataSetChanged();
                fragment.weekAdapter.notifyDataSetChanged();
                fragment.needRefresh = false;
            }
        } else {
            fragment.showError(obj.msg, obj.ret);
        }
    }
}
