/*
 * Shows the live channels of the category named in the intent beside a LiveTvFragment player,
 * loading the channels into Realm first when needed. Clicking a channel plays it in the fragment.
 * When the list is All or Favourites, a channel from an adult category asks for the password
 * first. Focusing a channel passes it to the fragment's notifyEpgTime. The static channelsOf and
 * withChannels helpers are also used by the catch-up fragment. Full screen hides the list, and
 * back leaves full screen first. The player is released on pause and started again on resume.
 */
package com.drabedex.legacystb.livetv;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.MyApp;
import com.drabedex.legacystb.R;
import com.drabedex.legacystb.adapter.ChannelAdapter;
import com.drabedex.legacystb.models.EPGChannel;
import com.drabedex.legacystb.setting.PasswordAlert;
import com.drabedex.legacystb.utils.ApiCaller;
import com.drabedex.legacystb.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/** The channels of one category (extra "categoryId", or All or Favourites) beside the player. */
public class LiveTvActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    public final LiveTvFragment fragment = new LiveTvFragment();
    boolean isFullScreen = false;

    /** The stored channels of a category id, of All, of Favourites, or all of them for null. */
    public static List<EPGChannel> channelsOf(String categoryId) {
        // Ids are compared as strings; concatenating with an empty string turns the numeric
        // constant into its text.
        if (("" + Constants.CATEGORY_FAVOURITE_ID).equals(categoryId))
            return new ArrayList<>(MyApp.instance.realm.where(EPGChannel.class).equalTo("isFav", true).findAll());
        // A null id, as when the intent extra is missing, means all channels.
        if (categoryId == null || ("" + Constants.CATEGORY_ALL_ID).equals(categoryId))
            return new ArrayList<>(MyApp.instance.realm.where(EPGChannel.class).findAll());
        // The Realm results are copied into an ArrayList to give the adapter a plain list. The
        // objects inside are still the ones Realm returned.
        return new ArrayList<>(MyApp.instance.realm.where(EPGChannel.class).equalTo("categoryId", categoryId).findAll());
    }

    /** Runs onLoaded once the channels are in Realm: at once when loaded today, else after loading them. */
    public static void withChannels(AppCompatActivity activity, Runnable onLoaded) {
        // Both conditions are needed: stored channels are loaded again unless today's flag is set,
        // and the flag alone doesn't prove that Realm holds any channels.
        if (MyApp.instance.realm.where(EPGChannel.class).findFirst() != null && MyApp.instance.isTodayLoadLiveStreaming) {
            onLoaded.run();
            return;
        }
        // The load starts on a new thread. On failure the error message is shown and onLoaded
        // never runs.
        new Thread(() -> new ApiCaller().loadLiveStreams(activity, new ApiCaller.ApiResponseListener() {
            @Override
            public void onSuccess() {
                onLoaded.run();
            }

            @Override
            public void onFail(Exception e) {
                Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        })).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar and keeps the screen on while the player is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_tv);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // replace keeps a single player fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        withChannels(this, this::setChannelAdapter);
    }

    private void setChannelAdapter() {
        String categoryId = getIntent().getStringExtra("categoryId");
        // A single category was already let through by its name; All and Favourites ask per channel.
        boolean askAdult = ("" + Constants.CATEGORY_ALL_ID).equals(categoryId) || ("" + Constants.CATEGORY_FAVOURITE_ID).equals(categoryId);
        // Read once when the list is built, so a change to the adult categories applies only after
        // the adapter is rebuilt.
        List<String> adultCategory = MyApp.instance.pref.getAdultCategory();
        recyclerView.setAdapter(new ChannelAdapter(channelsOf(categoryId), (channel, position) -> {
            if (askAdult && adultCategory.contains(channel.getCategoryId())) {
                PasswordAlert passwordAlert = new PasswordAlert(this);
                // The listener closes the dialog and then starts the channel.
                passwordAlert.setListener(() -> {
                    passwordAlert.dismiss();
                    fragment.notifyData(channel);
                });
                passwordAlert.show();
            } else {
                fragment.notifyData(channel);
            }
            return null;
        }, (channel, position) -> {
            // Fires only when a row gains focus.
            fragment.notifyEpgTime(channel);
            return null;
        }));
    }

    public void toggleFullScreen() {
        isFullScreen = !isFullScreen;
        recyclerView.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen; only a second back leaves the activity.
        if (isFullScreen) toggleFullScreen();
        else super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Releasing the player here frees it whenever the activity leaves the foreground; onResume
        // starts it again, on the first resume too.
        fragment.releaseMediaPlayer();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragment.playVideo();
    }
}
