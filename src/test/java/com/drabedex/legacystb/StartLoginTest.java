/*
 * Exercises the start-up chain Initialize → LoginAuthMulti → LoginActivity → HomeActivityNew under
 * Robolectric, checking which activity each screen starts next. Each test builds activities with
 * setup(), acts on their views, then uses next() to wait through Panel.waitFor until a start
 * intent is queued and read its class. The tests share state through MyApp.instance: its
 * IptvClient holds the chosen server URL, loginModel and pref hold the login state, and the login
 * also writes the static Constants.SERVER_OFFSET. Panel.start runs before every test.
 */
package com.drabedex.legacystb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.initialization.HomeActivityNew;
import com.drabedex.legacystb.initialization.Initialize;
import com.drabedex.legacystb.login.LoginActivity;
import com.drabedex.legacystb.login.LoginAuthMulti;
import com.drabedex.legacystb.utils.Constants;
import com.drabedex.legacystb.utils.IptvClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    @Before
    public void setUp() throws Exception {
        Panel.start();
    }

    /**
     * Polls until the activity has queued a start intent, then consumes it with
     * getNextStartedActivity, so a later call on the same activity sees only a later start.
     */
    private static Class<?> next(Activity activity) {
        Panel.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return classOf(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Turns the intent's component name into a Class so tests can compare with assertEquals; an
     * unknown name fails the test as an AssertionError instead of a checked exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView servers(LoginAuthMulti activity) {
        Panel.waitFor(() -> true);
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void startListsTheServersAndAClickChoosesOne() {
        // Initialize must hand over to the server list, because the client set up before each test
        // lists two servers.
        assertEquals(LoginAuthMulti.class, next(Robolectric.buildActivity(Initialize.class).setup().get()));
        LoginAuthMulti activity = Robolectric.buildActivity(LoginAuthMulti.class).setup().get();
        RecyclerView list = servers(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        // The URL is read once after a focus and again after a click, so the test pins down which
        // of the two gestures changes the chosen server.
        list.getChildAt(1).requestFocus();
        assertEquals("http://localhost:8087", MyApp.instance.getIptvclient().getShakUrl());
        list.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1:8087", MyApp.instance.getIptvclient().getShakUrl());
        assertEquals(LoginActivity.class, next(activity));
    }

    @Test
    public void oneServerGoesStraightToLogin() {
        // Replaces the client with one whose JSON arrays hold a single URL and a single name, so
        // LoginAuthMulti skips the list and opens the login at once.
        MyApp.instance.iptvclient = new IptvClient("[\"http://127.0.0.1:8087/\"]", "[\"Only\"]");
        LoginAuthMulti activity = Robolectric.buildActivity(LoginAuthMulti.class).setup().get();
        assertEquals(LoginActivity.class, next(activity));
        assertEquals(Panel.URL, MyApp.instance.getIptvclient().getShakUrl());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Back from a login reached this way finishes the screen and starts nothing, unlike
        // backFromLoginOpensTheServerList, where the list has two servers.
        login.onBackPressed();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.isFinishing());
    }

    private LoginActivity login(String user, String pass) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.<android.widget.EditText>findViewById(R.id.edtId).setText(user);
        activity.<android.widget.EditText>findViewById(R.id.edtPass).setText(pass);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    private static void waitForToast(String text) {
        Panel.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void goodCredentialsOpenTheHomeAndSetTheServerOffset() {
        MyApp.instance.getIptvclient().setUrl(Panel.URL);
        // A sentinel that the login must overwrite; the asserts below then bound the offset under
        // one day, 24 * 3600 * 1000 = 86,400,000 ms.
        Constants.SERVER_OFFSET = Long.MIN_VALUE;
        LoginActivity activity = login(Panel.USER, Panel.PASS);
        assertEquals(HomeActivityNew.class, next(activity));
        assertNotEquals(Long.MIN_VALUE, Constants.SERVER_OFFSET);
        assertTrue(Math.abs(Constants.SERVER_OFFSET) < 24 * 3600 * 1000L);
        // Remember-me was never switched on, so the stored value stays empty.
        assertEquals("", MyApp.instance.pref.getRememberMe());
    }

    @Test
    public void loginErrorsShowTheirMessage() {
        // This toast is shown synchronously, so it is checked at once; the failures below arrive
        // later and need waitForToast.
        login("", "x");
        assertEquals(MyApp.instance.getString(R.string.login_id_pwd_required), ShadowToast.getTextOfLatestToast());
        MyApp.instance.getIptvclient().setUrl(Panel.URL);
        login(Panel.USER, "wrong");
        waitForToast("Username is incorrect");
        // Nothing is expected to answer on port 1 of localhost, so the request fails and the
        // generic error toast appears.
        MyApp.instance.getIptvclient().setUrl("http://127.0.0.1:1");
        login(Panel.USER, Panel.PASS);
        waitForToast("something went wrong");
    }

    @Test
    public void rememberMeLogsTheNextStartInByItself() {
        MyApp.instance.getIptvclient().setUrl(Panel.URL);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Turns remember-me on before the login, so the credentials are stored for the next start.
        activity.findViewById(R.id.btnChecked).performClick();
        activity.<android.widget.EditText>findViewById(R.id.edtId).setText(Panel.USER);
        activity.<android.widget.EditText>findViewById(R.id.edtPass).setText(Panel.PASS);
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals(HomeActivityNew.class, next(activity));
        // Clearing the model proves that the second LoginActivity logs in again from the stored
        // credentials and rebuilds loginModel, rather than reusing the old one.
        MyApp.instance.loginModel = null;
        assertEquals(HomeActivityNew.class, next(Robolectric.buildActivity(LoginActivity.class).setup().get()));
        assertEquals(Panel.USER, MyApp.instance.loginModel.getUser_name());
    }

    @Test
    public void backFromLoginOpensTheServerList() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(LoginAuthMulti.class, next(activity));
    }
}
