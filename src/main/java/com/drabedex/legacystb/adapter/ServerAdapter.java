/*
 * Server chooser: rows show each server's title. Clicks and focus gains hand the item and its
 * position to two separate callbacks, and both must be non-null because both are invoked directly.
 */
package com.drabedex.legacystb.adapter;

import android.content.Context;

import com.drabedex.legacystb.models.MenuModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The servers to choose from, by name. */
public class ServerAdapter extends RowAdapter<MenuModel> {
    private final Function2<MenuModel, Integer, Unit> clickListener;
    private final Function2<MenuModel, Integer, Unit> focusListener;

    public ServerAdapter(List<MenuModel> list, Context context, Function2<MenuModel, Integer, Unit> clickListener,
                         Function2<MenuModel, Integer, Unit> focusListener) {
        super(list);
        this.clickListener = clickListener;
        this.focusListener = focusListener;
    }

    @Override
    protected String getTitle(MenuModel item) {
        return item.getTitle();
    }

    @Override
    protected void onClick(MenuModel item, int position) {
        clickListener.invoke(item, position);
    }

    @Override
    protected void onFocus(MenuModel item, int position) {
        // Reached from the base focus listener only when the row gains focus, not when it loses
        // it.
        focusListener.invoke(item, position);
    }
}
