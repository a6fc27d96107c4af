/*
 * Tests the settings rows through a SettingAlert opened on a HomeActivityNew whose five live
 * categories have loaded in setUp. A row index picks each setting: 0 parental password, 1 hidden
 * categories, 4 refresh server, 5 speed test, 6 time format, 7 switch server, 8 logout. Results
 * are read from preferences, Realm, Constants and the intents that were started.
 */
package com.drabedex.legacystb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.initialization.HomeActivityNew;
import com.drabedex.legacystb.initialization.SpeedTestActivity;
import com.drabedex.legacystb.login.LoginActivity;
import com.drabedex.legacystb.login.LoginAuthMulti;
import com.drabedex.legacystb.models.CategoryModel;
import com.drabedex.legacystb.push.NotificationActivity;
import com.drabedex.legacystb.setting.PasswordAlert;
import com.drabedex.legacystb.setting.SettingAlert;
import com.drabedex.legacystb.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    HomeActivityNew home;
    RecyclerView categories;

    @Before
    public void setUp() throws Exception {
        Panel.login();
        home = Robolectric.buildActivity(HomeActivityNew.class).setup().get();
        // Waiting for the five categories puts them in Realm before any setting acts on them.
        categories = Panel.rows(home.findViewById(R.id.menuRecyclerview), 5);
    }

    /** Opens the settings and clicks a row; returns the dialog it opened, if any. */
    private Dialog setting(int row) {
        // Shows the settings dialog directly; the dialog returned is the latest shown, which is
        // the settings dialog itself when a row opens nothing.
        SettingAlert settings = new SettingAlert(home);
        settings.show();
        Panel.row(settings.findViewById(R.id.recyclerView), row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static TextView content(Activity activity) {
        // Expects the first child of the content frame to be a TextView; the cast fails otherwise.
        return (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void parentalControlChangesTheAdultPassword() {
        Dialog change = setting(0);
        // A wrong current password toasts and closes nothing; the right one with 4321 as the new
        // password closes the dialog, and a fresh PasswordAlert then accepts 4321.
        Panel.typePassword(change, "1111");
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.edt_new_password)).setText("4321");
        Panel.typePassword(change, MyApp.instance.pref.getAdultPassword());
        assertFalse(change.isShowing());
        PasswordAlert ask = new PasswordAlert(home);
        ask.show();
        ((EditText) ask.findViewById(R.id.edt_password)).setText("4321");
        assertTrue(ask.isSame());
    }

    @Test
    public void hiddenCategoriesLeaveTheHomeListAndStayHiddenAfterAReload() {
        Dialog hide = setting(1);
        RecyclerView rows = hide.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("All", "Favourites", "News", "Sports", "Adult Zone"), Panel.titles(rows));
        // Row 2, News, has id 1 and becomes the only hidden id; after refreshData and a new home,
        // four categories remain.
        Panel.row(rows, 2).performClick();
        assertEquals(Collections.singletonList("1"), MyApp.instance.pref.getHideLiveTv());
        MyApp.instance.refreshData();
        home = Robolectric.buildActivity(HomeActivityNew.class).setup().get();
        categories = Panel.rows(home.findViewById(R.id.menuRecyclerview), 4);
        assertEquals(Arrays.asList("All", "Favourites", "Sports", "Adult Zone"), Panel.titles(categories));
        hide = setting(1);
        // btnAll empties the hidden list and marks all five categories visible in Realm again.
        hide.findViewById(R.id.btnAll).performClick();
        assertTrue(MyApp.instance.pref.getHideLiveTv().isEmpty());
        assertEquals(5, MyApp.instance.realm.where(CategoryModel.class).equalTo("isVisible", true).findAll().size());
    }

    @Test
    public void refreshServerMakesTheNextListLoadAgain() {
        // Row 4 empties the live categories in Realm and clears their flag, so the next list loads
        // from the server.
        setting(4);
        assertNull(MyApp.instance.realm.where(CategoryModel.class).findFirst());
        assertFalse(MyApp.instance.isTodayLoadLiveCategory);
    }

    @Test
    public void speedTestShowsTheMeasuredSpeed() {
        setting(5);
        assertEquals(SpeedTestActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        TextView speed = content(Robolectric.buildActivity(SpeedTestActivity.class).setup().get());
        // The speed is measured off the main thread and shown with two decimals, followed by the
        // byte count and milliseconds in brackets.
        Panel.waitFor(() -> speed.getText().toString().contains("Mbps"));
        assertTrue(speed.getText().toString(), speed.getText().toString().matches("\\d+\\.\\d\\d Mbps \\(\\d+ bytes in \\d+ ms\\)"));
    }

    @Test
    public void timeFormatFlipsTheSwitchAndTheClock() {
        // Clicking row 6 turns 12-hour time on: the preference, the hh:mm a pattern and the on
        // switch all follow, and another click returns to HH:mm.
        Dialog settings = setting(6);
        assertTrue(MyApp.instance.pref.is12Hours());
        assertEquals("hh:mm a", Constants.currentTimeFormat.toPattern());
        assertEquals(R.drawable.ic_switch_on, shadowOf(((android.widget.ImageView) Panel.row(settings.findViewById(R.id.recyclerView), 6)
                .findViewById(R.id.img_switch)).getDrawable()).getCreatedFromResId());
        Panel.row(settings.findViewById(R.id.recyclerView), 6).performClick();
        assertEquals("HH:mm", Constants.currentTimeFormat.toPattern());
    }

    @Test
    public void switchServerAndLogout() {
        // Row 7 starts LoginAuthMulti and finishes the home.
        setting(7);
        assertEquals(LoginAuthMulti.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // A remembered login is saved before logout, row 8, so the test can check that logout
        // clears it and that the login screen then starts nothing on its own.
        MyApp.instance.pref.saveRememberMe("{\"user_name\":\"demo\",\"password\":\"demo123\",\"rememberMe\":true}");
        setting(8);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginAuthMulti.class.getName(), login.getComponent().getClassName());
        // The login intent clears the task, so no earlier screen stays behind it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", MyApp.instance.pref.getRememberMe());
        Activity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A condition that is always true idles the main looper once, letting any start posted by
        // LoginActivity happen before the check.
        Panel.waitFor(() -> true);
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void notificationsShowAnEmptyList() {
        Activity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals("No notifications", content(activity).getText().toString());
    }
}
