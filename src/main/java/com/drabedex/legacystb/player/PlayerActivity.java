/*
 * Full-screen activity that plays the address in its Intent only while it is in the foreground.
 * start packs the title and address into extras, and onCreate shows the title. onResume starts the
 * player and onPause releases it, so each return to the screen opens the stream anew.
 */
package com.drabedex.legacystb.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drabedex.legacystb.R;

/** Plays a movie, an episode or a catch-up programme (extras "title" and "url") while in front. */
public class PlayerActivity extends AppCompatActivity {
    public final VlcPlayer player = new VlcPlayer();

    public static void start(Context context, String title, String url) {
        context.startActivity(new Intent(context, PlayerActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.layout_player);
        ((TextView) findViewById(R.id.lbl_channel)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // play releases any earlier player first, so repeated onResume calls never stack players.
        player.play(this, findViewById(R.id.video_layout), getIntent().getStringExtra("url"));
    }

    @Override
    protected void onPause() {
        // Released on pause so the stream stops as soon as another screen comes forward.
        player.release();
        super.onPause();
    }
}
