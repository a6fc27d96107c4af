/*
 * For one live category, lists the channels that keep an archive and, after a channel is clicked,
 * its finished programmes; a chosen programme plays through the server's timeshift stream. The
 * category comes from modifyData before the view exists or from notifyData afterwards.
 * showChannels runs in onViewCreated and on each notifyData. Channels come from LiveTvActivity,
 * which loads them into Realm first when needed. Programmes are fetched on a background thread and
 * filtered on the UI thread.
 */
package com.drabedex.legacystb.catchup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.R;
import com.drabedex.legacystb.adapter.ChannelAdapter;
import com.drabedex.legacystb.livetv.LiveTvActivity;
import com.drabedex.legacystb.models.CategoryModel;
import com.drabedex.legacystb.models.EPGChannel;
import com.drabedex.legacystb.player.PlayerActivity;
import com.drabedex.legacystb.tvguide.EpgProgramsListAdapter;
import com.drabedex.legacystb.tvguide.TvGuideEPGEventModel;
import com.drabedex.legacystb.utils.ApiCaller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The channels of a live category that keep an archive, and the past programmes of the chosen one. */
public class CatchUpFragment extends Fragment {
    private CategoryModel categoryModel;
    private RecyclerView channelList, programmeList;

    /** Sets the category to show once the fragment is attached. */
    public void modifyData(CategoryModel categoryModel) {
        this.categoryModel = categoryModel;
    }

    public void notifyData(CategoryModel categoryModel) {
        this.categoryModel = categoryModel;
        showChannels();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_two_lists, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        channelList = view.findViewById(R.id.recycler_left);
        programmeList = view.findViewById(R.id.recycler_right);
        channelList.setLayoutManager(new LinearLayoutManager(getContext()));
        programmeList.setLayoutManager(new LinearLayoutManager(getContext()));
        showChannels();
    }

    private void showChannels() {
        // Before onViewCreated there are no lists to fill; the stored category is shown once the
        // view is created.
        if (getView() == null) return;
        ((TextView) getView().findViewById(R.id.lbl_title)).setText(categoryModel.getCategoryName());
        // Clears the previous category's programmes so they don't sit beside the new channel list.
        programmeList.setAdapter(null);
        LiveTvActivity.withChannels((AppCompatActivity) requireActivity(), () -> {
            List<EPGChannel> archived = new ArrayList<>();
            // channelsOf also resolves the All and Favourites ids; only channels with an archive
            // can be replayed.
            for (EPGChannel channel : LiveTvActivity.channelsOf(categoryModel.getCategoryId()))
                if (channel.hasArchive()) archived.add(channel);
            channelList.setAdapter(new ChannelAdapter(archived, (channel, position) -> {
                loadProgrammes(channel);
                return null;
            }, (channel, position) -> null));
        });
    }

    private void loadProgrammes(EPGChannel channel) {
        new Thread(() -> {
            try {
                // Network call off the UI thread. On any exception the stack trace is printed and
                // the programme list stays as it was.
                List<TvGuideEPGEventModel> events = ApiCaller.loadEpg("get_simple_data_table", channel.getStreamId());
                // The shared date formats are used on the UI thread only.
                requireActivity().runOnUiThread(() -> {
                    // Keeps programmes that ended before now; one still running or not yet started
                    // cannot be asked of the archive.
                    List<TvGuideEPGEventModel> past = new ArrayList<>();
                    // Only a programme whose times parse can be asked of the archive.
                    for (TvGuideEPGEventModel event : events)
                        if (event.getStartTime() != null && event.getEndTime() != null
                                && event.getEndTime().before(new Date())) past.add(event);
                    // Only a click does something: it plays the programme. The focus callback does
                    // nothing.
                    programmeList.setAdapter(new EpgProgramsListAdapter(past, (position, event) -> {
                        play(channel, event);
                        return null;
                    }, (position, event) -> null));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** Plays the programme from the channel's archive: the panel's timeshift address. */
    private void play(EPGChannel channel, TvGuideEPGEventModel event) {
        // Whole minutes from start and end in milliseconds: 19:00 to 20:30 is 5,400,000 ms, which
        // gives 90.
        long minutes = (event.getEnd() - event.getStart()) / 60000;
        // SimpleDateFormat uses the device's default time zone to format the start time.
        String start = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(event.getStartTime());
        // The path is minutes/start/streamId.ts, for example 90/<start>/123.ts, passed to
        // streamUrl as the timeshift kind.
        PlayerActivity.start(requireContext(), event.getTitle(),
                ApiCaller.streamUrl("timeshift", minutes + "/" + start + "/" + channel.getStreamId() + ".ts"));
    }
}
