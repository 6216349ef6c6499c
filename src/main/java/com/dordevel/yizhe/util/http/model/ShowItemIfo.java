/*
 * Holds an id and a long time; the one-argument constructor leaves time at 0.
 */
package com.dordevel.yizhe.util.http.model;

/**
 * @description 显示的item
 */
public class ShowItemIfo {
    public String id;
    public long time;

    public ShowItemIfo(String id) {
        this.id = id;
    }

    public ShowItemIfo(String id, long time) {
        this.id = id;
        this.time = time;
    }

}
