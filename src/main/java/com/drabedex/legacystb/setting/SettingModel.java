/*
 * Plain holder for a list row: a title, an image resource id, a viewAction code and an isActive
 * flag, with setActive as its only setter.
 */
package com.drabedex.legacystb.setting;

/** A row of a settings or menu list; viewAction 1 adds a switch showing isActive. */
public class SettingModel {
    private String title;
    private int image;
    private int viewAction;
    boolean isActive;

    /**
     * Rows built this way keep Java's defaults, viewAction 0 and isActive false.
     */
    public SettingModel(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public SettingModel(String title, int image, int viewAction, boolean isActive) {
        this(title, image);
        this.viewAction = viewAction;
        this.isActive = isActive;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public int getViewAction() {
        return viewAction;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
