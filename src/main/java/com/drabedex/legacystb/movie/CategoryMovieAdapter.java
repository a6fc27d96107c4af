/*
 * List adapter for movie categories. Display and click handling come entirely from
 * BaseCategoryAdapter, which receives the list and click callback unchanged.
 */
package com.drabedex.legacystb.movie;

import com.drabedex.legacystb.adapter.BaseCategoryAdapter;
import com.drabedex.legacystb.models.CategoryMovieModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class CategoryMovieAdapter extends BaseCategoryAdapter<CategoryMovieModel> {
    public CategoryMovieAdapter(List<CategoryMovieModel> list, Function3<CategoryMovieModel, Integer, Boolean, Unit> clickListener) {
        super(list, clickListener);
    }
}
