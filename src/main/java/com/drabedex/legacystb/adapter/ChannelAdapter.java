/*
 * Lists EPG channels with their stream icon, showing the live TV placeholder until the icon loads.
 * Clicks and focus gains pass the channel and its row position to two callbacks. Both callbacks
 * are invoked without a null check, so both must be given.
 */
package com.drabedex.legacystb.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.drabedex.legacystb.R;
import com.drabedex.legacystb.models.EPGChannel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Channels with their logo and name. */
public class ChannelAdapter extends RowAdapter<EPGChannel> {
    private final Function2<EPGChannel, Integer, Unit> clickListener;
    private final Function2<EPGChannel, Integer, Unit> focusListener;

    public ChannelAdapter(List<EPGChannel> list, Function2<EPGChannel, Integer, Unit> clickListener,
                          Function2<EPGChannel, Integer, Unit> focusListener) {
        super(list);
        this.clickListener = clickListener;
        this.focusListener = focusListener;
    }

    @Override
    protected String getTitle(EPGChannel item) {
        return item.getName();
    }

    @Override
    protected void bindImages(ViewHolder holder, EPGChannel item) {
        // The base bind hides the image on every row, so it has to be made visible again here.
        holder.image.setVisibility(View.VISIBLE);
        Glide.with(holder.image).load(item.getStreamIcon()).placeholder(R.drawable.ic_livetv).into(holder.image);
    }

    @Override
    protected void onClick(EPGChannel item, int position) {
        clickListener.invoke(item, position);
    }

    @Override
    protected void onFocus(EPGChannel item, int position) {
        focusListener.invoke(item, position);
    }
}
