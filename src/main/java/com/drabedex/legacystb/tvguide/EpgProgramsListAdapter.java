/*
 * Feeds RowAdapter programme rows whose title joins the start time and the programme title. Clicks
 * and focus changes go to two caller lambdas, which take the position first and the event second,
 * the reverse of the hide adapters' order.
 */
package com.drabedex.legacystb.tvguide;

import com.drabedex.legacystb.adapter.RowAdapter;
import com.drabedex.legacystb.utils.Constants;

import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A channel's programmes: start time and title. */
public class EpgProgramsListAdapter extends RowAdapter<TvGuideEPGEventModel> {
    private final Function2<Integer, TvGuideEPGEventModel, Unit> clickListener;
    private final Function2<Integer, TvGuideEPGEventModel, Unit> focusListener;

    public EpgProgramsListAdapter(List<TvGuideEPGEventModel> list, Function2<Integer, TvGuideEPGEventModel, Unit> clickListener,
                                  Function2<Integer, TvGuideEPGEventModel, Unit> focusListener) {
        super(list);
        this.clickListener = clickListener;
        this.focusListener = focusListener;
    }

    @Override
    protected String getTitle(TvGuideEPGEventModel item) {
        Date start = item.getStartTime();
        // A missing start leaves just the two spaces before the title, giving "  Untimed"; a 14:05
        // start in 24-hour mode gives "14:05  News".
        return (start == null ? "" : Constants.currentTimeFormat.format(start)) + "  " + item.getTitle();
    }

    @Override
    protected void onClick(TvGuideEPGEventModel item, int position) {
        clickListener.invoke(position, item);
    }

    @Override
    protected void onFocus(TvGuideEPGEventModel item, int position) {
        focusListener.invoke(position, item);
    }
}
