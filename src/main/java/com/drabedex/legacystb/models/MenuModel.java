/*
 * Menu entry with a title and either an icon resource id or a drawable, depending on which
 * constructor built it.
 */
package com.drabedex.legacystb.models;

import android.graphics.drawable.Drawable;

public class MenuModel {
    private int id;
    private String title;
    private int iconRes;
    private Drawable drawable;

    /**
     * Leaves id at 0 and drawable null.
     */
    public MenuModel(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    /**
     * Leaves iconRes at 0.
     */
    public MenuModel(int id, String title, Drawable drawable) {
        this.id = id;
        this.title = title;
        this.drawable = drawable;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
