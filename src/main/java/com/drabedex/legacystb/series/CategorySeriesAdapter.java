/*
 * List adapter for series categories. Display and click handling come entirely from
 * BaseCategoryAdapter, which receives the list and click callback unchanged.
 */
package com.drabedex.legacystb.series;

import com.drabedex.legacystb.adapter.BaseCategoryAdapter;
import com.drabedex.legacystb.models.CategorySeriesModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class CategorySeriesAdapter extends BaseCategoryAdapter<CategorySeriesModel> {
    public CategorySeriesAdapter(List<CategorySeriesModel> list, Function3<CategorySeriesModel, Integer, Boolean, Unit> clickListener) {
        super(list, clickListener);
    }
}
