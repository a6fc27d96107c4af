/*
 * Lists the chosen category's channels as rows, each holding a horizontal programme list, and
 * fills the detail labels from the clicked or focused programme. onCreate waits for
 * LiveTvActivity.withChannels before setChannels builds the EpgAdapter. A background thread then
 * fetches each channel's short EPG in turn and posts it to the UI thread, where that channel's
 * events are replaced and only its row is rebound. All rows share one horizontal offset through
 * scrollListener.
 */
package com.drabedex.legacystb.tvguide;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.R;
import com.drabedex.legacystb.livetv.LiveTvActivity;
import com.drabedex.legacystb.models.EPGChannel;
import com.drabedex.legacystb.utils.ApiCaller;
import com.drabedex.legacystb.utils.Constants;
import com.drabedex.legacystb.utils.DevScrollListener;

import java.util.Date;
import java.util.List;

/** The guide: channels in rows with their programmes (extras "cat_id" and "cat_name", or all channels). */
public class TvGuideActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView lblProgramme, lblTime, lblDescription;
    EpgAdapter adapter;
    /**
     * Shared horizontal offset in pixels, summed from every dx reported to the listener.
     */
    private int scrollX = 0;
    /**
     * Set while rows are being realigned, so any scroll that those scrollBy calls report back is
     * ignored instead of being added to scrollX again.
     */
    private boolean syncing = false;

    /** Keeps every row's programmes at the horizontal offset the user scrolled one row to. */
    final DevScrollListener scrollListener = (dx, dy) -> {
        if (syncing) return;
        syncing = true;
        scrollX += dx;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView row = recyclerView.getChildAt(i).findViewById(R.id.recyclerView);
            // Moves each attached row by its gap to the shared offset: with scrollX 40, a row at
            // 10 moves by 30, and the row the user scrolled, already at 40, moves by 0.
            row.scrollBy(scrollX - row.computeHorizontalScrollOffset(), 0);
        }
        syncing = false;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_guide);
        String catName = getIntent().getStringExtra("cat_name");
        ((TextView) findViewById(R.id.lbl_title)).setText(catName == null ? "TV Guide" : catName);
        lblProgramme = findViewById(R.id.lbl_programme);
        lblTime = findViewById(R.id.lbl_time);
        lblDescription = findViewById(R.id.lbl_description);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LiveTvActivity.withChannels(this, this::setChannels);
    }

    private void setChannels() {
        // cat_id is null when the guide opens without a category, and channelsOf receives it as
        // is.
        List<EPGChannel> channels = LiveTvActivity.channelsOf(getIntent().getStringExtra("cat_id"));
        adapter = new EpgAdapter(channels, this, (position, index, channel, event) -> {
            showProgramme(channel, event);
            return null;
        }, (position, index, channel, event) -> {
            showProgramme(channel, event);
            return null;
        }, scrollListener);
        recyclerView.setAdapter(adapter);
        // Requests run one channel after another, so rows fill in one by one; a channel whose load
        // throws is logged and skipped.
        new Thread(() -> {
            for (int i = 0; i < channels.size(); i++) {
                EPGChannel channel = channels.get(i);
                // Effectively final copy of i, so the posted lambda rebinds the right row.
                int position = i;
                try {
                    List<TvGuideEPGEventModel> events = ApiCaller.loadEpg("get_short_epg", channel.getStreamId());
                    // The events list is changed on the UI thread, where the adapter reads it, and
                    // is cleared first so a reload does not duplicate programmes.
                    runOnUiThread(() -> {
                        channel.getEvents().clear();
                        channel.getEvents().addAll(events);
                        adapter.notifyItemChanged(position);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** Shows the channel's current programme, or the one handed in when none is on now. */
    private void showProgramme(EPGChannel channel, TvGuideEPGEventModel event) {
        // A programme marked current overrides the one passed in; if several are current, the last
        // one wins.
        for (TvGuideEPGEventModel each : channel.getEvents())
            if (each.isCurrent()) event = each;
        // With no current programme and none passed in, only the channel name shows.
        if (event == null) {
            lblProgramme.setText(channel.getName());
            lblTime.setText("");
            lblDescription.setText("");
            return;
        }
        lblProgramme.setText(event.getTitle());
        Date start = event.getStartTime(), end = event.getEndTime();
        // If either time is missing, the time label is blank rather than showing half a range.
        lblTime.setText(start == null || end == null ? "" : Constants.currentTimeFormat.format(start) + " - " + Constants.currentTimeFormat.format(end));
        lblDescription.setText(event.getDec());
    }
}
