/*
 * Plain Serializable record of an id, text, time and doctorid, all strings; it does not extend
 * BaseModel.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;

public class PatientShorHandModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String TAG = PatientShorHandModel.class
            .getSimpleName();
    public String id;
    public String text;
    public String time;
    public String doctorid;
}
