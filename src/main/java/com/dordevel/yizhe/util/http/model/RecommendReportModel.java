/*
 * Holds a data list of items, each with inserttime, title, url and image stored as strings.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.List;

public class RecommendReportModel extends BaseModel {

    public static class RecommendItem implements Serializable {

        public String inserttime;
        public String title;
        public String url;
        public String image;
    }

    private static final long serialVersionUID = -4302555121062015614L;
    public List<RecommendItem> data;
}
