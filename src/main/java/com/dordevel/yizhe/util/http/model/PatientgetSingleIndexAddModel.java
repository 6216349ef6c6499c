/*
 * Holds a message string and a list of index entries, each with a name, value, units, an int id
 * and an int time.
 */
package com.dordevel.yizhe.util.http.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dordevel.yizhe.view.SlideView;

import java.io.Serializable;
import java.util.ArrayList;

public class PatientgetSingleIndexAddModel extends BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;
    public ArrayList<GetSingleIndexData> list;
    public String message;

    public static class GetSingleIndexData implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String value;
        public int id;
        public int time;
        public String units;
        /**
         * JsonIgnore keeps the SlideView out of JSON binding, so it stays null until code assigns
         * one.
         */
        @JsonIgnore
        public SlideView slideView = null;
    }


}
