/*
 * Plays a chosen live channel in the fragment's player view and fills a programme label with that
 * channel's current EPG event. modifyData only stores the channel, and onViewCreated then starts
 * playback and fills the label, while notifyData does both at once for a fragment already on
 * screen. notifyEpgTime records the last channel asked for in epgShown and loads its short EPG on
 * a worker thread. It writes the result to the label on the UI thread only if that channel is
 * still the one asked for. The player is released when the view is torn down.
 */
package com.drabedex.legacystb.livetv;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.drabedex.legacystb.MyApp;
import com.drabedex.legacystb.R;
import com.drabedex.legacystb.initialization.HomeActivity;
import com.drabedex.legacystb.models.EPGChannel;
import com.drabedex.legacystb.player.VlcPlayer;
import com.drabedex.legacystb.tvguide.TvGuideEPGEventModel;
import com.drabedex.legacystb.utils.ApiCaller;
import com.drabedex.legacystb.utils.Constants;

import java.util.List;

/** Plays a live channel and shows the programme of the channel in focus. */
public class LiveTvFragment extends Fragment {
    /**
     * Channel being played. playVideo and addToFav read it, and it stays set when the view is
     * recreated. addToFav needs it to be non-null.
     */
    public EPGChannel epgChannel;
    public final VlcPlayer player = new VlcPlayer();
    /**
     * Channel whose programme the label was last asked to show, which can differ from epgChannel.
     * onViewCreated uses it to restore the label, and late EPG replies are checked against it.
     */
    private EPGChannel epgShown;

    /** Sets the channel to play once the fragment is attached. */
    public void modifyData(EPGChannel channel) {
        epgChannel = channel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_player, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both calls need getView(), which is non-null only from here on, so a channel given
        // earlier through modifyData takes effect now.
        playVideo();
        notifyEpgTime(epgShown != null ? epgShown : epgChannel);
    }

    @Override
    public void onDestroyView() {
        // Releases the player while the video layout it is attached to still exists.
        releaseMediaPlayer();
        super.onDestroyView();
    }

    public void notifyData(EPGChannel channel) {
        epgChannel = channel;
        playVideo();
        notifyEpgTime(channel);
    }

    /** Shows the channel's current programme from the panel's EPG. */
    public void notifyEpgTime(EPGChannel channel) {
        epgShown = channel;
        // The channel is still recorded in epgShown when there is no view yet, so onViewCreated
        // can show it later.
        if (getView() == null || channel == null) return;
        TextView lblProgramme = getView().findViewById(R.id.lbl_programme);
        // The name alone shows until the EPG reply arrives, and it stays if the load fails or no
        // event is current.
        lblProgramme.setText(channel.getName());
        // Taken now, while the fragment is attached, so the worker thread does not have to ask for
        // the activity later.
        Activity activity = getActivity();
        // The shared date formats are used on the UI thread only.
        new Thread(() -> {
            List<TvGuideEPGEventModel> events;
            try {
                events = ApiCaller.loadEpg("get_short_epg", channel.getStreamId());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            activity.runOnUiThread(() -> {
                // Drops a reply for a channel the user has already moved past, so a slow request
                // cannot overwrite a newer label. For example, if focus goes to A and then to B,
                // A's late reply is ignored because epgShown is now B.
                if (epgShown != channel) return;
                // If more than one event reports itself current, the last one in the list wins.
                for (TvGuideEPGEventModel event : events)
                    if (event.isCurrent())
                        lblProgramme.setText(channel.getName() + "   " + Constants.currentTimeFormat.format(event.getStartTime())
                                + " - " + Constants.currentTimeFormat.format(event.getEndTime()) + "  " + event.getTitle());
            });
        }).start();
    }

    public void playVideo() {
        // Does nothing until both a channel and a view exist, and onViewCreated calls it again
        // once the view is there.
        if (epgChannel == null || getView() == null) return;
        ((TextView) getView().findViewById(R.id.lbl_channel)).setText(epgChannel.getName());
        // VlcPlayer.play releases any previous stream first, so switching channels needs no
        // separate release. The file name passed to streamUrl is the stream id plus .ts, so id
        // 1234 gives 1234.ts.
        player.play(requireContext(), getView().findViewById(R.id.video_layout),
                ApiCaller.streamUrl("live", epgChannel.getStreamId() + ".ts"));
    }

    public void releaseMediaPlayer() {
        player.release();
    }

    public void toggleFullScreen() {
        // Either known host activity handles full screen, and any other host leaves it unchanged.
        if (getActivity() instanceof HomeActivity) ((HomeActivity) getActivity()).toggleFullScreen();
        else if (getActivity() instanceof LiveTvActivity) ((LiveTvActivity) getActivity()).toggleFullScreen();
    }

    /** Lets the user move the sound against the picture, in steps of 250 ms. */
    public void openDelayDialog() {
        // Entries are listed in index order, so index 2 is the 0 ms entry.
        String[] delays = {"-500 ms", "-250 ms", "0 ms", "+250 ms", "+500 ms"};
        new AlertDialog.Builder(requireContext()).setTitle("Audio Delay").setItems(delays, (dialog, which) -> {
            // The list index maps to a delay in microseconds of (which - 2) * 250000. Index 0
            // gives -500000 µs, which is -500 ms, and index 4 gives +500 ms. Nothing happens when
            // no stream is playing.
            if (player.getMediaPlayer() != null) player.getMediaPlayer().setAudioDelay((which - 2) * 250_000L);
        }).show();
    }

    /** Flips the channel's favourite in Realm, so that it shows in Favourites. */
    public void addToFav() {
        // Realm only allows a managed object to be changed inside a write transaction.
        MyApp.instance.realm.beginTransaction();
        epgChannel.setFav(!epgChannel.isFav());
        MyApp.instance.realm.commitTransaction();
    }
}
