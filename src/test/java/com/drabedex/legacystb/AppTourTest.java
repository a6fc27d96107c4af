/*
 * Drives the app from Initialize through server choice and login to HomeActivityNew under
 * Robolectric, against the Panel test server started first. next() prints a screen's visible
 * texts, then waits until that screen has started another activity and builds it. Each step
 * therefore depends on the previous screen having navigated.
 */
package com.drabedex.legacystb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.initialization.HomeActivityNew;
import com.drabedex.legacystb.initialization.Initialize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app in its host as a new user would: the launcher, server choice, login and the home
 * screen, printing what each screen shows (the README's run command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppTourTest {

    /**
     * Collects trimmed, non-empty texts depth-first and skips invisible views with their subtrees;
     * before descending into a RecyclerView it asks Panel.row for that list's row 0.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView) Panel.row((RecyclerView) view, 0);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    /** Prints the screen and starts the activity it opened. */
    private static Activity next(Activity screen) throws Exception {
        List<String> shown = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), shown);
        System.out.println(screen.getClass().getSimpleName() + " shows " + shown);
        // Blocks in Panel.waitFor until a started activity is recorded, because navigation may
        // come after asynchronous work.
        Panel.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the recorded intent; the target class is loaded by name
        // and built through setup(), which creates, starts and resumes it.
        return Robolectric.buildActivity(Class.forName(shadowOf(screen).getNextStartedActivity().getComponent().getClassName())
                .asSubclass(Activity.class)).setup().get();
    }

    @Test
    public void startChooseAServerAndLogInToTheHome() throws Exception {
        Panel.start();
        Activity servers = next(Robolectric.buildActivity(Initialize.class).setup().get());
        // Clicking the first server row is what makes the server screen open login.
        Panel.row(servers.findViewById(R.id.recyclerView), 0).performClick();
        Activity login = next(servers);
        ((EditText) login.findViewById(R.id.edtId)).setText(Panel.USER);
        ((EditText) login.findViewById(R.id.edtPass)).setText(Panel.PASS);
        login.findViewById(R.id.btnLogin).performClick();
        Activity home = next(login);
        // Login must land directly on HomeActivityNew, not on another screen.
        assertEquals(HomeActivityNew.class, home.getClass());
        // Waits on the menu list through Panel.rows with 5 before the home texts are collected.
        Panel.rows(home.findViewById(R.id.menuRecyclerview), 5);
        List<String> shown = new ArrayList<>();
        texts(home.getWindow().getDecorView(), shown);
        System.out.println("HomeActivityNew shows " + shown);
    }
}
