/*
 * Home menu list: each row shows the item's title and its icon resource, and a click passes the
 * item and its position to the callback.
 */
package com.drabedex.legacystb.adapter;

import android.content.Context;
import android.view.View;

import com.drabedex.legacystb.models.MenuModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The home menu: an icon and a title a row. */
public class MenuAdapter extends RowAdapter<MenuModel> {
    private final Function2<MenuModel, Integer, Unit> clickListener;

    public MenuAdapter(List<MenuModel> list, Context context, Function2<MenuModel, Integer, Unit> clickListener) {
        super(list);
        this.clickListener = clickListener;
    }

    @Override
    protected String getTitle(MenuModel item) {
        return item.getTitle();
    }

    @Override
    protected void bindImages(ViewHolder holder, MenuModel item) {
        // The image is shown again here because the base bind hides it for every row.
        holder.image.setVisibility(View.VISIBLE);
        // getIconRes must return a valid drawable resource id.
        holder.image.setImageResource(item.getIconRes());
    }

    @Override
    protected void onClick(MenuModel item, int position) {
        clickListener.invoke(item, position);
    }
}
