/*
 * Tests LiveTvActivity opened for one category id given as an intent extra, waiting for its
 * channels and reading the fragment's player directly. The tests tie playback to resume and pause.
 * They also check that All asks for the password before an adult channel and that focus shows the
 * current programme. The fragment's favourite, audio delay and full screen actions are driven by
 * direct calls.
 */
package com.drabedex.legacystb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.livetv.LiveTvActivity;
import com.drabedex.legacystb.livetv.LiveTvFragment;
import com.drabedex.legacystb.models.EPGChannel;
import com.drabedex.legacystb.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
    /**
     * Kept as a controller, not only the activity, so tests can pause and resume it.
     */
    ActivityController<LiveTvActivity> controller;
    RecyclerView list;
    LiveTvFragment fragment;

    @Before
    public void setUp() throws Exception {
        Panel.login();
    }

    private void open(String categoryId, int channels) {
        controller = Robolectric.buildActivity(LiveTvActivity.class,
                new Intent(MyApp.instance, LiveTvActivity.class).putExtra("categoryId", categoryId)).setup();
        // Waits for exactly the given number of channels; a count that does not match the category
        // makes waitFor time out.
        list = Panel.rows(controller.get().findViewById(R.id.recyclerView), channels);
        fragment = controller.get().fragment;
    }

    private String playing() {
        // Gives the URL only while the media player reports playing and null otherwise; it expects
        // a media player to exist.
        return fragment.player.getMediaPlayer().isPlaying() ? fragment.player.getMediaPlayer().getMedia().getUri().toString() : null;
    }

    @Test
    public void aCategoryListsItsChannelsAndPlaysTheClickedOneWhileInFront() {
        open("1", 2);
        assertEquals(java.util.Arrays.asList("World News 24", "City News"), Panel.titles(list));
        Panel.row(list, 1).performClick();
        assertEquals(Panel.URL + "/live/demo/demo123/102.ts", playing());
        // Pausing releases the media player, so it reads null; resuming builds it again and plays
        // the same channel.
        controller.pause();
        assertNull(fragment.player.getMediaPlayer());
        controller.resume();
        assertEquals(Panel.URL + "/live/demo/demo123/102.ts", playing());
    }

    @Test
    public void allAsksForThePasswordBeforeAnAdultChannel() {
        // Marks category 3 as adult before opening All, which lists six channels; row 5 does not
        // play until the password is typed.
        MyApp.instance.pref.saveAdultCategory(Collections.singletonList("3"));
        open("" + Constants.CATEGORY_ALL_ID, 6);
        Panel.row(list, 5).performClick();
        assertNull(fragment.player.getMediaPlayer());
        Panel.typePassword(ShadowDialog.getLatestDialog(), MyApp.instance.pref.getAdultPassword());
        assertEquals(Panel.URL + "/live/demo/demo123/301.ts", playing());
    }

    @Test
    public void focusShowsTheCurrentProgrammeFromTheGuide() {
        open("1", 2);
        Panel.row(list, 0).requestFocus();
        TextView programme = fragment.getView().findViewById(R.id.lbl_programme);
        // Waits for " - " in the label, which appears once the guide answer has filled in the
        // programme.
        Panel.waitFor(() -> programme.getText().toString().contains(" - "));
        assertTrue(programme.getText().toString(), programme.getText().toString().startsWith("World News 24   "));
    }

    @Test
    public void favouriteDelayAndFullScreen() {
        open("1", 2);
        Panel.row(list, 0).performClick();
        // addToFav toggles: the first call lists stream 101 under the favourites category, and the
        // second leaves no channel flagged in Realm.
        fragment.addToFav();
        assertEquals("101", LiveTvActivity.channelsOf("" + Constants.CATEGORY_FAVOURITE_ID).get(0).getStreamId());
        fragment.addToFav();
        assertTrue(MyApp.instance.realm.where(EPGChannel.class).equalTo("isFav", true).findAll().isEmpty());

        fragment.openDelayDialog();
        ListView delays = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picking row 4 of the delay list sets an audio delay of 500,000 on the media player, as
        // getAudioDelay reads back.
        delays.performItemClick(delays.getChildAt(4), 4, 4);
        assertEquals(500_000L, fragment.player.getMediaPlayer().getAudioDelay());

        // Full screen hides the channel list; Back restores it instead of leaving.
        fragment.toggleFullScreen();
        assertEquals(View.GONE, list.getVisibility());
        controller.get().onBackPressed();
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
