/*
 * Adapter for series showing each cover and name, and passing each click to a callback supplied by
 * the caller.
 */
package com.drabedex.legacystb.series;

import android.view.View;

import com.bumptech.glide.Glide;
import com.drabedex.legacystb.R;
import com.drabedex.legacystb.adapter.RowAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Series with their cover and name. */
public class SeriesAdapter extends RowAdapter<SeriesModel> {
    /**
     * Kotlin three-argument callback that receives the series, its position and a flag this
     * adapter always passes as false.
     */
    private final Function3<SeriesModel, Integer, Boolean, Unit> clickListener;

    public SeriesAdapter(List<SeriesModel> list, Function3<SeriesModel, Integer, Boolean, Unit> clickListener) {
        super(list);
        this.clickListener = clickListener;
    }

    @Override
    protected String getTitle(SeriesModel item) {
        return item.getName();
    }

    @Override
    protected void bindImages(ViewHolder holder, SeriesModel item) {
        holder.image.setVisibility(View.VISIBLE);
        // A series icon shows while the cover loads.
        Glide.with(holder.image).load(item.getCover()).placeholder(R.drawable.ic_series).into(holder.image);
    }

    @Override
    protected void onClick(SeriesModel item, int position) {
        clickListener.invoke(item, position, false);
    }
}
