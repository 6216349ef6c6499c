/*
 * Holds a patient summary as strings and turns the treatresult field, a JSON array of strings,
 * into its first entry for display.
 */
package com.dordevel.yizhe.util.http.model;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.dordevel.yizhe.util.JsonUtil;

import java.io.Serializable;
import java.util.List;

public class PatientSnapShotModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String TAG = PatientSnapShotModel.class
            .getSimpleName();
    public String age;
    public String blood;
    public String height;
    public String id;
    public String mrid;
    public String sex;
    public String treatresult;
    public String weight;

    public String folderid;
    public String doctorid;

    private List<String> mShowRuslt;

    /**
     * Parses only while the cache is null; an empty treatresult returns null without caching, and
     * any parse failure prints the stack trace and leaves the cache null, so a later call tries
     * again.
     */
    private List<String> parseResult() {
        if (mShowRuslt == null) {
            try {
                if (TextUtils.isEmpty(treatresult)) {
                    return null;
                }
                mShowRuslt = JsonUtil.getMapper().readValue(treatresult,
                        new TypeReference<List<String>>() {
                        });
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mShowRuslt;
    }

    /**
     * Re-enters parseResult when the cache is null or empty, but parseResult skips a non-null
     * empty list, so that list stays empty. Example: treatresult ["A","B"] gives "A"; an empty or
     * unparsable value gives the fixed placeholder text.
     */
    public String getShowRuslt() {
        if (mShowRuslt == null || mShowRuslt.size() <= 0) {
            mShowRuslt = parseResult();
        }
        return mShowRuslt != null && mShowRuslt.size() > 0 ? mShowRuslt.get(0)
                : "未添加诊断";
    }
}
