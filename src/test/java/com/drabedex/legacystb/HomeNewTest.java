/*
 * Tests HomeActivityNew, whose carousel chooses a section and whose list shows that section's
 * categories. setUp only logs in, and each test opens the activity itself, so preferences, Realm
 * rows or the client URL can be prepared first. Category lists arrive through the main looper and
 * are awaited by polling with Panel.waitFor. Once a section has loaded for the day, it is read
 * from Realm. Other tests point the client at an unreachable or hand-driven server to show which
 * source is used.
 */
package com.drabedex.legacystb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.initialization.HomeActivityNew;
import com.drabedex.legacystb.livetv.LiveTvActivity;
import com.drabedex.legacystb.login.LoginAuthMulti;
import com.drabedex.legacystb.models.CategoryModel;
import com.drabedex.legacystb.models.CategoryMovieModel;
import com.drabedex.legacystb.movie.MoviesActivity;
import com.drabedex.legacystb.series.SeriesActivity;
import com.drabedex.legacystb.setting.BasicAlert;
import com.drabedex.legacystb.setting.PasswordAlert;
import com.drabedex.legacystb.setting.SettingAlert;
import com.drabedex.legacystb.tvguide.TvGuideActivity;
import com.drabedex.legacystb.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeNewTest {
    HomeActivityNew activity;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // The activity is not built here, so changes a test makes before open are already in place
        // when it starts.
        Panel.login();
    }

    private void open() {
        // Also refreshes list, since a second open replaces the activity and its views.
        activity = Robolectric.buildActivity(HomeActivityNew.class).setup().get();
        list = activity.findViewById(R.id.menuRecyclerview);
    }

    /** Moves the carousel on and waits for the next section's categories. */
    private RecyclerView nextSection() {
        // As in HomeListTest, the next section's categories come with a new adapter object, which
        // the wait detects.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        activity.findViewById(R.id.imgNext).performClick();
        Panel.waitFor(() -> list.getAdapter() != shown);
        return list;
    }

    private String centre() {
        // menuLbl3 is the middle label of the carousel, the section currently chosen.
        return ((TextView) activity.findViewById(R.id.menuLbl3)).getText().toString();
    }

    private Intent next() {
        // Polls because the start can follow a worker-thread answer; peek leaves the intent queued
        // so get can then take it.
        Panel.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void carouselWrapsAndOpensTheGuideAndSettings() {
        open();
        // Wrapping: Live TV starts in the centre with Settings to its left, and Prev from Live TV
        // centres Settings.
        assertEquals("Live TV", centre());
        assertEquals("Settings", ((TextView) activity.findViewById(R.id.menuLbl2)).getText().toString());
        activity.findViewById(R.id.imgPrev).performClick();
        assertEquals("Settings", centre());
        // Next returns to Live TV; from there two DPAD_LEFT presses leave TV Guide in the centre.
        activity.findViewById(R.id.imgNext).performClick();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals("TV Guide", centre());
        // Clicking the centre item opens that section, here starting the guide activity.
        activity.findViewById(R.id.menu3).performClick();
        assertEquals(TvGuideActivity.class.getName(), next().getComponent().getClassName());
        // DPAD_RIGHT moves on by one, to Settings, and DPAD_CENTER activates it, showing its
        // dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingAlert);
    }

    @Test
    public void clockFollowsTheTimeFormatAndTicks() {
        // The preference alone is not read by the clock here; Constants.applyTimeFormat applies it
        // before opening, so the first text is already in the form 09:05 PM.
        MyApp.instance.pref.save12Hours(true);
        Constants.applyTimeFormat();
        open();
        TextView clock = activity.findViewById(R.id.lblCurrentTime);
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        MyApp.instance.pref.save12Hours(false);
        Constants.applyTimeFormat();
        // Advancing the main looper by a second lets the clock tick and redraw in the 24-hour form
        // just applied, such as 21:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("\\d\\d:\\d\\d"));
        assertFalse(((TextView) activity.findViewById(R.id.lblCurrentDay)).getText().toString().isEmpty());
    }

    @Test
    public void categoriesLoadOnceWithAllAndFavouritesAndWithoutHiddenOnes() {
        // Hiding category 2 before the load leaves All, Favourites and two others; the load also
        // records category 3 as adult and keeps 2 in Realm, marked invisible.
        MyApp.instance.pref.saveHideLiveTv(Collections.singletonList("2"));
        open();
        Panel.rows(list, 4);
        assertEquals(Arrays.asList("All", "Favourites", "News", "Adult Zone"), Panel.titles(list));
        assertEquals(Collections.singletonList("3"), MyApp.instance.pref.getAdultCategory());
        assertTrue(MyApp.instance.isTodayLoadLiveCategory);
        assertFalse(MyApp.instance.realm.where(CategoryModel.class).equalTo("categoryId", "2").findFirst().isVisible());
        // Loaded today: the list now comes from Realm, even with the server gone.
        MyApp.instance.getIptvclient().setUrl("http://127.0.0.1:1");
        // Next then Prev returns to Live TV, and the four rows still show although the server can
        // no longer answer.
        activity.findViewById(R.id.imgNext).performClick();
        activity.findViewById(R.id.imgPrev).performClick();
        assertEquals(4, list.getAdapter().getItemCount());
        // Movie categories have not loaded today, so this move needs the server; the failed
        // request shows a toast and leaves the progress view hidden.
        activity.findViewById(R.id.imgNext).performClick();
        Panel.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.progressView).getVisibility());
    }

    @Test
    public void anAdultCategoryAsksForThePassword() {
        open();
        // Row 4 of the five rows is Adult Zone. A wrong password toasts Wrong Password and keeps
        // the dialog open, and the right one closes it and starts category 3.
        Panel.row(Panel.rows(list, 5), 4).performClick();
        PasswordAlert alert = (PasswordAlert) ShadowDialog.getLatestDialog();
        Panel.typePassword(alert, "1234");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertTrue(alert.isShowing());
        Panel.typePassword(alert, MyApp.instance.pref.getAdultPassword());
        assertFalse(alert.isShowing());
        assertEquals("3", next().getStringExtra("categoryId"));
        // Row 2, News, needs no password and starts LiveTvActivity with category id 1.
        Panel.row(list, 2).performClick();
        Intent intent = next();
        assertEquals(LiveTvActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("categoryId"));
    }

    @Test
    public void movieAndSeriesCategoriesOpenTheirScreens() {
        open();
        // Waiting for the five live rows first makes Next start from a loaded Live TV section.
        Panel.rows(list, 5);
        // In the movie categories row 3 is Comedy, passed by name as cat_name; in the series
        // categories row 2 is passed by id, 1, as cat_id.
        Panel.row(nextSection(), 3).performClick();
        Intent intent = next();
        assertEquals(MoviesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Comedy", intent.getStringExtra("cat_name"));
        Panel.row(nextSection(), 2).performClick();
        intent = next();
        assertEquals(SeriesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("cat_id"));
        // Row 4 of the series categories is adult: nothing starts until the password is typed,
        // then category 3 opens.
        Panel.row(list, 4).performClick();
        assertNull(shadowOf(activity).peekNextStartedActivity());
        Panel.typePassword((PasswordAlert) ShadowDialog.getLatestDialog(), MyApp.instance.pref.getAdultPassword());
        assertEquals("3", next().getStringExtra("cat_id"));
    }

    @Test
    public void aLateLiveAnswerLeavesTheMoviesShown() throws Exception {
        // Seeds one movie category and marks movie categories as loaded today, so Movies shows
        // Action without a request.
        MyApp.instance.realm.beginTransaction();
        MyApp.instance.realm.insertOrUpdate(new CategoryMovieModel("1", "Action"));
        MyApp.instance.realm.commitTransaction();
        MyApp.instance.isTodayLoadMovieCategory = true;
        // A server of the test's own answers the live categories only once Movies is chosen.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10000);
            MyApp.instance.getIptvclient().setUrl("http://127.0.0.1:" + server.getLocalPort());
            open();
            activity.findViewById(R.id.imgNext).performClick();
            // accept takes the app's live request, made when the activity opened; Next has already
            // moved the carousel to Movies.
            try (Socket live = server.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(live.getInputStream()));
                while (!request.readLine().isEmpty()) ;
                // An HTTP/1.0 answer with no length ends when the socket closes at the end of this
                // try.
                live.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n[{\"category_id\": \"1\", \"category_name\": \"News\"}]".getBytes());
            }
            // Waiting for the live flag makes sure the late answer has been handled before the
            // list is checked.
            Panel.waitFor(() -> MyApp.instance.isTodayLoadLiveCategory);
        }
        // The list still holds the movie category, so the late live answer did not replace it.
        assertEquals(Collections.singletonList("Action"), Panel.titles(list));
    }

    @Test
    public void backOffersExitOrSwitchServer() {
        open();
        Panel.rows(list, 5);
        // Back shows a BasicAlert. Its No button switches server: it starts LoginAuthMulti,
        // finishes the activity, clears the live categories from Realm and resets their
        // loaded-today flag.
        activity.onBackPressed();
        BasicAlert alert = (BasicAlert) ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.btn_no).performClick();
        assertEquals(LoginAuthMulti.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(null, MyApp.instance.realm.where(CategoryModel.class).findFirst());
        assertFalse(MyApp.instance.isTodayLoadLiveCategory);
        // A new activity is opened because the first is finishing; Yes on its alert finishes it
        // too.
        open();
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
