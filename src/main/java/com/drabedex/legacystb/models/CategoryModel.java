/*
 * Live TV category parsed from the panel's JSON and stored in Realm under its category id, with a
 * local visibility flag.
 */
package com.drabedex.legacystb.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A live TV category of the panel. */
public class CategoryModel extends RealmObject {
    /**
     * Primary key, so Realm holds at most one category per id.
     */
    @PrimaryKey
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    /**
     * This flag is not in the panel's JSON, so new categories start visible, including those built
     * by Gson through the no-argument constructor.
     */
    private boolean isVisible = true;

    /**
     * Realm and Gson need this no-argument constructor.
     */
    public CategoryModel() {
    }

    public CategoryModel(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
