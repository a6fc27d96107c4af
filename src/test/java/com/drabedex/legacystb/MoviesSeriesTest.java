/*
 * Tests the movie and series grids, the season screen and the player, each opened with string
 * extras given as name and value pairs. Menu-key dialog rows choose the sort order. Clicks are
 * checked by the intent they start, which carries the URL or the ids to the next screen.
 */
package com.drabedex.legacystb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.movie.MoviesActivity;
import com.drabedex.legacystb.player.PlayerActivity;
import com.drabedex.legacystb.series.SeasonActivity;
import com.drabedex.legacystb.series.SeriesActivity;
import com.drabedex.legacystb.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MoviesSeriesTest {

    @Before
    public void setUp() throws Exception {
        Panel.login();
    }

    /**
     * Expects an even count of extras, since each pass reads a name and the value after it.
     */
    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(MyApp.instance, type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // Polls because the start can follow a worker-thread answer; peek leaves the intent queued
        // until get takes it.
        Panel.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void sort(Activity activity, int item) {
        // The menu key opens a dialog of sort choices, and the chosen row is clicked at once, so
        // each call sorts the grid again.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Panel.row(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), item).performClick();
    }

    @Test
    public void moviesOfACategoryFilterSortAndPlay() {
        MoviesActivity activity = open(MoviesActivity.class, "cat_id", "2", "cat_name", "Comedy");
        // Category 2, Comedy, lists two movies, and loading them sets the movie-streaming
        // loaded-today flag.
        RecyclerView grid = Panel.rows(activity.findViewById(R.id.recyclerview), 2);
        assertEquals("Comedy", ((TextView) activity.findViewById(R.id.lblTitle)).getText().toString());
        assertEquals(Arrays.asList("Laugh Track", "The Wrong Wedding"), Panel.titles(grid));
        assertTrue(MyApp.instance.isTodayLoadMovieStreaming);
        // Row 2 reverses the order; after row 1 and then row 0, The Wrong Wedding is first again.
        sort(activity, 2);
        assertEquals(Arrays.asList("The Wrong Wedding", "Laugh Track"), Panel.titles(grid));
        sort(activity, 1);
        sort(activity, 0);
        assertEquals("The Wrong Wedding", Panel.titles(grid).get(0));
        ((EditText) activity.findViewById(R.id.edtSearch)).setText("laugh");
        // The search text "laugh" matches regardless of case and stays applied across a sort,
        // leaving only Laugh Track.
        sort(activity, 2);
        assertEquals(Collections.singletonList("Laugh Track"), Panel.titles(grid));
        // Clicking the movie starts PlayerActivity with a URL made of the panel address, user,
        // password and stream 503 with .mp4.
        Panel.row(grid, 0).performClick();
        Intent play = next(activity);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Panel.URL + "/movie/demo/demo123/503.mp4", play.getStringExtra("url"));
    }

    @Test
    public void allSeriesSearchSortAndOpenTheirSeasons() {
        // CATEGORY_ALL_ID lists the series of every category, here two.
        SeriesActivity activity = open(SeriesActivity.class, "cat_id", "" + Constants.CATEGORY_ALL_ID, "cat_name", "All");
        RecyclerView grid = Panel.rows(activity.findViewById(R.id.recyclerview), 2);
        assertEquals(Arrays.asList("Harbor Lights Café", "Robot Pals"), Panel.titles(grid));
        EditText search = activity.findViewById(R.id.edtSearch);
        // Typing and then clearing the search brings both series back before the sort; row 2 puts
        // Robot Pals first.
        search.setText("robot");
        search.setText("");
        sort(activity, 2);
        assertEquals(Arrays.asList("Robot Pals", "Harbor Lights Café"), Panel.titles(grid));
        // With the search set to robot, row 0 is Robot Pals; its intent carries series 802 and
        // that series' own category, 2, not the All id.
        search.setText("robot");
        Panel.row(grid, 0).performClick();
        Intent season = next(activity);
        assertEquals(SeasonActivity.class.getName(), season.getComponent().getClassName());
        assertEquals("802", season.getStringExtra("seriesId"));
        assertEquals("2", season.getStringExtra("catId"));
    }

    @Test
    public void seasonsListTheirEpisodesAndAnEpisodePlays() {
        // Series 801 shows its title and the first season's episodes without any click.
        SeasonActivity activity = open(SeasonActivity.class, "catId", "1", "seriesId", "801");
        RecyclerView seasons = Panel.rows(activity.findViewById(R.id.recycler_left), 2);
        RecyclerView episodes = activity.findViewById(R.id.recycler_right);
        assertEquals("Harbor Lights Café", ((TextView) activity.findViewById(R.id.lbl_title)).getText().toString());
        assertEquals(Arrays.asList("1. Arrival", "2. The Storm"), Panel.titles(episodes));
        // Picking the second season replaces the episodes; its second episode plays stream 1004.
        Panel.row(seasons, 1).performClick();
        assertEquals(Arrays.asList("1. New Tides", "2. Homecoming"), Panel.titles(episodes));
        Panel.row(episodes, 1).performClick();
        assertEquals(Panel.URL + "/series/demo/demo123/1004.mp4", next(activity).getStringExtra("url"));
    }

    @Test
    public void thePlayerPlaysOnlyWhileInFront() {
        String url = Panel.URL + "/movie/demo/demo123/501.mp4";
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(MyApp.instance, PlayerActivity.class).putExtra("title", "Fast Road").putExtra("url", url)).setup();
        // setup runs the activity through resume, so the URL from the extra is already playing;
        // pause then releases the media player.
        assertTrue(controller.get().player.getMediaPlayer().isPlaying());
        assertEquals(url, controller.get().player.getMediaPlayer().getMedia().getUri().toString());
        controller.pause();
        assertNull(controller.get().player.getMediaPlayer());
    }
}
