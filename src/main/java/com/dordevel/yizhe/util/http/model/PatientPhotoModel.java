/*
 * Holds JPhoto entries in two lists, data and list, plus a tp string; each entry has three long
 * time values.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatientPhotoModel extends BaseModel {
    private static final long serialVersionUID = -6961215106506719228L;

    public List<JPhoto> data;
    public ArrayList<JPhoto> list;
    public String tp;

    public static class JPhoto implements Serializable {
        private static final long serialVersionUID = 7767449843608979689L;
        public String id;
        public long time;
        public long add_time;
        public long inserttime;
        /**
         * Defaults to an empty string, so text is non-null unless the response sets it to null.
         */
        public String text = "";
        public String doctorid;
        public String url;
        public String video_url;
    }

}
