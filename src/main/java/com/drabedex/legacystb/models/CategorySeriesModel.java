package com.drabedex.legacystb.models;

/** A series category of the panel. */
public class CategorySeriesModel extends CategoryModel {
    public CategorySeriesModel() {
    }

    public CategorySeriesModel(String categoryId, String categoryName) {
        super(categoryId, categoryName);
    }
}
