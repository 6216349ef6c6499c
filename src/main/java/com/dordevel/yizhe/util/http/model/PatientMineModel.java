/*
 * Holds a list of JPatientInfo records and reports the first and last record's id and time as
 * ShowItemIfo values.
 */
package com.dordevel.yizhe.util.http.model;

import java.util.List;

public class PatientMineModel extends BaseModel {

    private static final long serialVersionUID = -4302555121062015614L;
    public List<JPatientInfo> data;

    @Override
    public ShowItemIfo getFirstItem() {
        return data != null && data.size() > 0 ? new ShowItemIfo(
                String.valueOf(data.get(0).id), data.get(0).time) : null;
    }

    /**
     * Returns null for a null or empty list; otherwise it reads index size - 1, so a one-record
     * list yields the same item as getFirstItem.
     */
    @Override
    public ShowItemIfo getLastItem() {
        return data != null && data.size() > 0 ? new ShowItemIfo(
                String.valueOf(data.get(data.size() - 1).id),
                data.get(data.size() - 1).time) : null;
    }
}
