/*
 * Drives HomeActivity under Robolectric against the local panel that Panel.login starts on port
 * 8087, with a fresh activity built in setUp for each test. The side menu shows sections, then
 * categories, then channels in one RecyclerView, and the tests check each of these levels. Back
 * climbs one level at a time and ends in an exit confirmation. The other sections start their own
 * screens. Search and the menu key's options act on the playing channel.
 */
package com.drabedex.legacystb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.catchup.CatchUpFragment;
import com.drabedex.legacystb.initialization.HomeActivity;
import com.drabedex.legacystb.livetv.LiveTvFragment;
import com.drabedex.legacystb.movie.MoviesActivity;
import com.drabedex.legacystb.series.SeriesActivity;
import com.drabedex.legacystb.setting.BasicAlert;
import com.drabedex.legacystb.setting.MenuHomeAlert;
import com.drabedex.legacystb.setting.PasswordAlert;
import com.drabedex.legacystb.setting.SearchAlert;
import com.drabedex.legacystb.setting.SettingAlert;
import com.drabedex.legacystb.tvguide.TvGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeListTest {
    HomeActivity activity;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Panel.login must run before the activity is built, so the client already points at the
        // local panel and holds the demo user when the home screen loads its first data.
        Panel.login();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Every menu level is shown in this one view; drilling in swaps its adapter, not the view,
        // which is what click relies on.
        list = activity.findViewById(R.id.menuRecyclerview);
    }

    /** Clicks a row and waits for the list that it opens. */
    private RecyclerView click(int position) {
        // Keeps the adapter shown before the click; the next level arrives through the main
        // looper, so a different adapter object signals it. If a click kept the same adapter,
        // waitFor would fail after ten seconds.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        Panel.row(list, position).performClick();
        Panel.waitFor(() -> list.getAdapter() != shown);
        return list;
    }

    private LiveTvFragment live() {
        // Looked up on each call rather than stored, so the test reads whichever fragment sits in
        // the container at that moment.
        return (LiveTvFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String started() {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call reports
        // the next screen started after the previous check.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void liveTvDrillsToChannelsPlaysAndStepsBack() {
        // Under the xhdpi qualifier the menu's minimum width must equal the _120sdp dimension in
        // pixels, truncated to int to match getMinWidth.
        assertEquals((int) activity.getResources().getDimension(R.dimen._120sdp),
                activity.<ConstraintLayout>findViewById(R.id.viewMenu).getMinWidth());
        assertEquals(Arrays.asList("Live TV", "Movies", "Series", "TV Guide", "Catch Up", "Setting"), Panel.titles(list));
        // Row 0, Live TV, opens its five categories; row 2 of those, News, then opens its two
        // channels.
        assertEquals(Arrays.asList("All", "Favourites", "News", "Sports", "Adult Zone"), Panel.titles(click(0)));
        assertEquals(Arrays.asList("World News 24", "City News"), Panel.titles(click(2)));
        // Clicking row 1, City News, plays stream 102, whose URL is the panel address, user,
        // password and stream id.
        Panel.row(list, 1).performClick();
        assertEquals(Panel.URL + "/live/demo/demo123/102.ts", live().player.getMediaPlayer().getMedia().getUri().toString());
        // Focus, not a click, fills the programme label; its text starts with the channel name and
        // three spaces once the guide answer arrives.
        Panel.row(list, 0).requestFocus();
        TextView programme = live().getView().findViewById(R.id.lbl_programme);
        Panel.waitFor(() -> programme.getText().toString().startsWith("World News 24   "));
        // Each Back goes up one level: channels to the five categories, then to the six sections,
        // and at the top a BasicAlert appears instead of leaving.
        activity.onBackPressed();
        assertEquals(5, list.getAdapter().getItemCount());
        activity.onBackPressed();
        assertEquals(6, list.getAdapter().getItemCount());
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BasicAlert);
    }

    @Test
    public void theOtherMenuRowsOpenTheirScreens() {
        // Row 3 of the Movies categories starts MoviesActivity; the Back after it returns the list
        // to the sections, so the next click acts on the top level again.
        Panel.row(click(1), 3).performClick();
        assertEquals(MoviesActivity.class.getName(), started());
        activity.onBackPressed();
        Panel.row(click(2), 2).performClick();
        assertEquals(SeriesActivity.class.getName(), started());
        activity.onBackPressed();
        // TV Guide starts its activity straight from the top level, so no new list is awaited
        // here.
        Panel.row(list, 3).performClick();
        assertEquals(TvGuideActivity.class.getName(), started());
        // A Catch Up category opens a fragment in the container rather than an activity, and it
        // appears only after the looper runs, hence the wait.
        Panel.row(click(4), 2).performClick();
        Panel.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CatchUpFragment);
        activity.onBackPressed();
        // Setting, row 5, shows its dialog.
        Panel.row(list, 5).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingAlert);
    }

    @Test
    public void searchFiltersChannelsAndAsksBeforeAnAdultOne() {
        click(0);
        click(2);
        // Search opened from the News channels still covers every channel: an empty query lists
        // six, more than the two News channels.
        activity.findViewById(R.id.imgSearch).performClick();
        SearchAlert search = (SearchAlert) ShadowDialog.getLatestDialog();
        RecyclerView found = search.findViewById(R.id.recyclerView);
        EditText text = search.findViewById(R.id.edtSearch);
        // The upper-case query still finds both News channels, so matching ignores case.
        text.setText("NEWS");
        assertEquals(Arrays.asList("World News 24", "City News"), Panel.titles(found));
        text.setText("");
        assertEquals(6, found.getAdapter().getItemCount());
        // Row 5 of the full list is an adult channel, so a password dialog comes first; typing the
        // adult password from preferences lets stream 301 play.
        Panel.row(found, 5).performClick();
        Panel.typePassword(ShadowDialog.getLatestDialog(), MyApp.instance.pref.getAdultPassword());
        assertEquals(Panel.URL + "/live/demo/demo123/301.ts", live().player.getMediaPlayer().getMedia().getUri().toString());
    }

    @Test
    public void theMenuKeyOffersSearchFullScreenDelayAndFavourite() {
        click(0);
        click(2);
        // Plays World News 24 first, so the menu's favourite option has a current channel whose
        // flag the test reads afterwards.
        Panel.row(list, 0).performClick();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        MenuHomeAlert menu = (MenuHomeAlert) ShadowDialog.getLatestDialog();
        RecyclerView items = menu.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Search", "Full Screen", "Audio Delay", "Add to favourites"), Panel.titles(items));
        // The dialog stays open after the toggle, and the same row is relabelled Remove from
        // favourites.
        Panel.row(items, 3).performClick();
        assertTrue(live().epgChannel.isFav());
        assertEquals("Remove from favourites", Panel.titles(items).get(3));
        // Audio Delay opens an AppCompat AlertDialog, so the menu is opened again by key for each
        // later option.
        Panel.row(items, 2).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Panel.row(((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.recyclerView), 1).performClick();
        // Back first leaves full screen instead of stepping back through the menu.
        assertTrue(activity.isFullScreen);
        activity.onBackPressed();
        assertTrue(!activity.isFullScreen);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Search, row 0, opens the same SearchAlert as the search icon.
        Panel.row(((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.recyclerView), 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SearchAlert);
    }
}
