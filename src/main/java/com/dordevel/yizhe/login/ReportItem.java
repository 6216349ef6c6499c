/*
 * Serializable title, URL and image for one report entry parsed into UserInfo.
 */
package com.dordevel.yizhe.login;

import java.io.Serializable;

public class ReportItem  implements Serializable {
	private static final long serialVersionUID = -2285366620236653144L;
    public String title;
    public String url;
    public String image;
}
