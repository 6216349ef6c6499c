/*
 * Holds an id, message and title with a dates list of ItemTiem entries; nested Datemodel pairs a
 * boolean flg with a time string.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TickModle  extends BaseModel{
    private static final long serialVersionUID = 1L;
    public String id;
    public String message;
    public String title;
    public ArrayList<ItemTiem>dates;
    public static class Datemodel implements Serializable {

        private static final long serialVersionUID = 1L;
        public boolean flg;
        public String time;

    }

}
