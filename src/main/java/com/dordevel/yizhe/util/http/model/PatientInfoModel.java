/*
 * Wraps a single JPatientInfo record as the response's data field.
 */
package com.dordevel.yizhe.util.http.model;

public class PatientInfoModel extends BaseModel {

    private static final long serialVersionUID = 8449968881622595105L;

    public JPatientInfo data;
}
