package com.drabedex.legacystb.models;

/** A movie category of the panel. */
public class CategoryMovieModel extends CategoryModel {
    public CategoryMovieModel() {
    }

    public CategoryMovieModel(String categoryId, String categoryName) {
        super(categoryId, categoryName);
    }
}
