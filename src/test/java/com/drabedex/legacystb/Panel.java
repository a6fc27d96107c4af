package com.drabedex.legacystb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.models.LoginModel;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: the stand-in panel of stubs/panel on this machine, and waiting for worker threads. */
public final class Panel {
    public static final String URL = "http://127.0.0.1:8087";
    public static final String USER = "demo";
    public static final String PASS = "demo123";
    private static Process process;

    /** Starts the stand-in panel unless one already answers on its port. */
    public static synchronized void start() throws Exception {
        if (answers()) return;
        process = new ProcessBuilder("python3", new File("stubs/panel/panel.py").getAbsolutePath(), "8087").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long end = System.currentTimeMillis() + 10000;
        while (!answers()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the stand-in panel did not start");
            Thread.sleep(50);
        }
    }

    private static boolean answers() {
        try (Socket ignored = new Socket("127.0.0.1", 8087)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Chooses the stand-in panel and logs in as its user, as the login screen does. */
    public static void login() throws Exception {
        start();
        MyApp.instance.getIptvclient().setUrl(URL);
        MyApp.instance.loginModel = new LoginModel();
        MyApp.instance.loginModel.setUser_name(USER);
        MyApp.instance.loginModel.setPassword(PASS);
    }

    /** Lays the list out and returns the row at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The titles of a list's rows. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++)
            titles.add(((android.widget.TextView) row(list, i).findViewById(R.id.title)).getText().toString().trim());
        return titles;
    }

    /** Waits until the list holds the given number of rows. */
    public static RecyclerView rows(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Types into a dialog's password field and presses its OK button. */
    public static void typePassword(Dialog dialog, String password) {
        ((android.widget.EditText) dialog.findViewById(R.id.edt_password)).setText(password);
        dialog.findViewById(R.id.btn_yes).performClick();
    }

    /** Runs the main looper until the condition holds, so that worker threads' results arrive. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
