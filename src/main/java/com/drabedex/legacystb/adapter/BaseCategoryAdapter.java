package com.drabedex.legacystb.adapter;

import com.drabedex.legacystb.models.CategoryModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Base of the category lists: categories by name; a click hands on the category, its position and false (not from
 * a search).
 */
public class BaseCategoryAdapter<T extends CategoryModel> extends RowAdapter<T> {
    private final Function3<T, Integer, Boolean, Unit> clickListener;

    public BaseCategoryAdapter(List<T> list, Function3<T, Integer, Boolean, Unit> clickListener) {
        super(list);
        this.clickListener = clickListener;
    }

    @Override
    protected String getTitle(T item) {
        return item.getCategoryName();
    }

    @Override
    protected void onClick(T item, int position) {
        clickListener.invoke(item, position, false);
    }
}
