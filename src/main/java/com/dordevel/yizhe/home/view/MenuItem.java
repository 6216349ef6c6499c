/*
 * Holds one popup menu entry: an id, an icon resource id and a title, all set once in the
 * constructor; HomeTitleView shows the icon only when its id is above zero.
 */
package com.dordevel.yizhe.home.view;

import java.io.Serializable;

public class MenuItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private int menuId;
    private int iconResId;
    private String title;

    public MenuItem(int id, int iconResid, String name) {
        this.menuId = id;
        this.iconResId = iconResid;
        this.title = name;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public String getTitle() {
        return this.title;
    }
}
