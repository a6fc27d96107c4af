/*
 * Supplies RowAdapter with each category's name as the row title and a switch image that reflects
 * isVisible(). Clicks go to the caller's listener along with the row position, and that listener
 * decides what toggling does.
 */
package com.drabedex.legacystb.setting;

import android.view.View;

import com.drabedex.legacystb.R;
import com.drabedex.legacystb.adapter.RowAdapter;
import com.drabedex.legacystb.models.CategoryModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Base of the hide lists: one row a category, its switch on while the category is visible. */
public class HideCategoryAdapter<T extends CategoryModel> extends RowAdapter<T> {
    /**
     * Caller's handler, given the tapped category and its adapter position; its Unit result is
     * ignored.
     */
    private final Function2<T, Integer, Unit> clickListener;

    public HideCategoryAdapter(List<T> list, Function2<T, Integer, Unit> clickListener) {
        super(list);
        this.clickListener = clickListener;
    }

    @Override
    protected String getTitle(T item) {
        return item.getCategoryName();
    }

    @Override
    protected void bindImages(ViewHolder holder, T item) {
        holder.imgSwitch.setVisibility(View.VISIBLE);
        // On means isVisible() is true, so the switch reads as "shown", not as "hidden".
        holder.imgSwitch.setImageResource(item.isVisible() ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
    }

    @Override
    protected void onClick(T item, int position) {
        clickListener.invoke(item, position);
    }
}
