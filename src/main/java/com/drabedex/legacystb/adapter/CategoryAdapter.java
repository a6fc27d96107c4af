/*
 * Category list for plain CategoryModel items: names as titles, and a click passes the category,
 * its position and false.
 */
package com.drabedex.legacystb.adapter;

import com.drabedex.legacystb.models.CategoryModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class CategoryAdapter extends BaseCategoryAdapter<CategoryModel> {
    public CategoryAdapter(List<CategoryModel> list, Function3<CategoryModel, Integer, Boolean, Unit> clickListener) {
        super(list, clickListener);
    }
}
