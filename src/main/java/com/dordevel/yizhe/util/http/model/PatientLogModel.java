/*
 * Holds a list of JLog entries and exposes the first and last entry's id and long time as
 * ShowItemIfo values.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.List;

public class PatientLogModel extends BaseModel {
    private static final long serialVersionUID = 2981602377570433978L;
    public List<JLog> data;

    public static class JLog implements Serializable {

        private static final long serialVersionUID = -3058835110415344640L;

        public String id;
        public long time;
        public String text;
        public String doctorid;
    }

    /**
     * Returns null when data is null or empty; since id is a String, a null id becomes the text
     * "null" through String.valueOf.
     */
    @Override
    public ShowItemIfo getFirstItem() {
        return data != null && data.size() > 0 ? new ShowItemIfo(
                String.valueOf(data.get(0).id), data.get(0).time) : null;
    }

    /**
     * Same null rule as getFirstItem; with three entries it reads index 2.
     */
    @Override
    public ShowItemIfo getLastItem() {
        return data != null && data.size() > 0 ? new ShowItemIfo(
                String.valueOf(data.get(data.size() - 1).id),
                data.get(data.size() - 1).time) : null;
    }
}
