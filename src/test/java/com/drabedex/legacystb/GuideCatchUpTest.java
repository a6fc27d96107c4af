/*
 * Robolectric tests of TvGuideActivity and CatchUpFragment against the Panel test server, each
 * starting from Panel.login(). The guide test checks per-row programme counts, the title prefix,
 * an untimed programme and the detail labels. The scroll test checks that rows stay aligned. The
 * catch-up test checks filtering by category, the timeshift URL and switching category.
 */
package com.drabedex.legacystb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.catchup.CatchUpFragment;
import com.drabedex.legacystb.initialization.HomeActivity;
import com.drabedex.legacystb.models.CategoryModel;
import com.drabedex.legacystb.models.EPGChannel;
import com.drabedex.legacystb.tvguide.TvGuideActivity;
import com.drabedex.legacystb.tvguide.TvGuideEPGEventModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GuideCatchUpTest {

    @Before
    public void setUp() throws Exception {
        Panel.login();
    }

    @Test
    public void theGuideShowsEachChannelsProgrammesAndTheFocusedOnesDetails() {
        // cat_id "1" narrows the guide to that category, and cat_name replaces the default "TV
        // Guide" title.
        TvGuideActivity activity = Robolectric.buildActivity(TvGuideActivity.class, new Intent(MyApp.instance, TvGuideActivity.class)
                .putExtra("cat_id", "1").putExtra("cat_name", "News")).setup().get();
        RecyclerView rows = Panel.rows(activity.findViewById(R.id.recyclerView), 2);
        RecyclerView programmes = Panel.row(rows, 0).findViewById(R.id.recyclerView);
        // Programmes arrive from the activity's background thread, so the test waits for the
        // second channel's 2 programmes before asserting on the first.
        Panel.waitFor(() -> Panel.row(rows, 1).<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() == 2);
        // Row 0 has 3 programmes from the panel; endsWith allows for the time prefix before the
        // title.
        assertEquals(3, programmes.getAdapter().getItemCount());
        assertTrue(Panel.titles(programmes).get(0).endsWith("Business Today"));
        // The assertion below expects a programme with empty times to list as plain "Untimed".
        TvGuideEPGEventModel untimed = new TvGuideEPGEventModel();
        untimed.setT_time("");
        untimed.setT_time_to("");
        untimed.setTitle("Untimed");
        // Appended to stream 101's events, then row 0 is rebound so it shows as the fourth entry.
        MyApp.instance.realm.where(EPGChannel.class).equalTo("streamId", "101").findFirst().getEvents().add(untimed);
        rows.getAdapter().notifyItemChanged(0);
        assertEquals("Untimed", Panel.titles(Panel.row(rows, 0).findViewById(R.id.recyclerView)).get(3));
        // Clicking the channel cell makes showProgramme choose the current programme, expected to
        // be Business Today.
        Panel.row(rows, 0).findViewById(R.id.viewChannel).performClick();
        assertEquals("Business Today", ((TextView) activity.findViewById(R.id.lbl_programme)).getText().toString());
        // The time label uses the 24-hour form because is_12_hours defaults to false.
        assertTrue(((TextView) activity.findViewById(R.id.lbl_time)).getText().toString().matches("\\d\\d:\\d\\d - \\d\\d:\\d\\d"));
        assertTrue(((TextView) activity.findViewById(R.id.lbl_description)).getText().length() > 0);
        assertEquals("News", ((TextView) activity.findViewById(R.id.lbl_title)).getText().toString());
    }

    @Test
    public void scrollingOneRowScrollsTheOthers() {
        // No extras, so cat_id is null and the guide lists every channel, 6 rows here.
        TvGuideActivity activity = Robolectric.buildActivity(TvGuideActivity.class).setup().get();
        RecyclerView rows = Panel.rows(activity.findViewById(R.id.recyclerView), 6);
        Panel.waitFor(() -> Panel.row(rows, 1).<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() > 0);
        rows.getAdapter().notifyDataSetChanged(); // the rows are bound again
        RecyclerView first = Panel.row(rows, 0).findViewById(R.id.recyclerView);
        RecyclerView second = Panel.row(rows, 1).findViewById(R.id.recyclerView);
        for (RecyclerView row : Arrays.asList(first, second)) {
            // Gives each row a 30px-wide viewport, so its programmes can scroll horizontally.
            row.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
            row.layout(0, 0, 30, 50);
        }
        // The scroll reaches scrollListener, which pulls the second row to the same offset; the
        // check is only > 0 because content may end before 40px.
        first.scrollBy(40, 0);
        assertTrue(first.computeHorizontalScrollOffset() > 0);
        assertEquals(first.computeHorizontalScrollOffset(), second.computeHorizontalScrollOffset());
    }

    @Test
    public void catchUpListsArchivedChannelsAndPlaysAPastProgramme() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CatchUpFragment fragment = new CatchUpFragment();
        // Category "1" (News) is set before the fragment is attached.
        fragment.modifyData(new CategoryModel("1", "News"));
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        RecyclerView channels = Panel.rows(fragment.getView().findViewById(R.id.recycler_left), 1);
        // Only one News channel is expected in the catch-up list: World News 24.
        assertEquals(Collections.singletonList("World News 24"), Panel.titles(channels));
        Panel.row(channels, 0).performClick();
        RecyclerView programmes = Panel.rows(fragment.getView().findViewById(R.id.recycler_right), 2);
        Panel.row(programmes, 1).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        // Expects server, "timeshift", user demo, password demo123, the 60 segment, a start stamp
        // whose minutes are 00, then stream 101 as .ts; the URL itself is the failure message.
        assertTrue(play.getStringExtra("url"), play.getStringExtra("url").matches(
                Panel.URL + "/timeshift/demo/demo123/60/\\d{4}-\\d\\d-\\d\\d:\\d\\d-00/101\\.ts"));
        // Switches the live fragment to Sports, and the same left list must refill with that
        // category's channel.
        fragment.notifyData(new CategoryModel("2", "Sports"));
        assertEquals(Arrays.asList("Sports One"), Panel.titles(channels));
    }
}
