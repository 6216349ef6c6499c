/*
 * Response listing a doctor's price options plus a tp flag; each option keeps type, length and
 * price as strings, in the same shape as DoctorInfoModel.Price.
 */
package com.dordevel.yizhe.util.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GetDoctorPriceListModel  extends BaseModel{
	private static final long serialVersionUID = 1L;
    public ArrayList<GetDoctorPriceLists> prices;
    public int tp;
    public static class GetDoctorPriceLists implements Serializable{

        private static final long serialVersionUID = 1L;
        public String type;
        public String len;
        public String price;
    }
}
