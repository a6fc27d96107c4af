/*
 * Loads a series' info from the panel on a worker thread, then lists its seasons on the left and
 * one season's episodes on the right. The episodes object, keyed by season number, is kept in a
 * field so a season click can rebuild the right list without another request. The lowest season is
 * shown at once, and an episode click plays it.
 */
package com.drabedex.legacystb.series;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.R;
import com.drabedex.legacystb.adapter.RowAdapter;
import com.drabedex.legacystb.player.PlayerActivity;
import com.drabedex.legacystb.utils.ApiCaller;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The seasons of a series (extras "catId", "seriesId") and the chosen season's episodes. */
public class SeasonActivity extends AppCompatActivity {
    RecyclerView seasonList, episodeList;
    /**
     * Set by showSeasons before any showEpisodes call. Keys are season numbers as text, and values
     * are arrays of episode objects.
     */
    JSONObject episodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_two_lists);
        seasonList = findViewById(R.id.recycler_left);
        episodeList = findViewById(R.id.recycler_right);
        seasonList.setLayoutManager(new LinearLayoutManager(this));
        episodeList.setLayoutManager(new LinearLayoutManager(this));
        String seriesId = getIntent().getStringExtra("seriesId");
        new Thread(() -> {
            try {
                // The request and the parsing both run off the UI thread, and only the parsed
                // result is passed to the UI thread.
                JSONObject info = new JSONObject(ApiCaller.fetch("get_series_info&series_id=" + seriesId));
                runOnUiThread(() -> showSeasons(info));
            } catch (Exception e) {
                // Any failure, whether network or JSON, ends in a toast and leaves both lists
                // empty.
                runOnUiThread(() -> Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    private void showSeasons(JSONObject info) {
        ((TextView) findViewById(R.id.lbl_title)).setText(info.optJSONObject("info").optString("name"));
        episodes = info.optJSONObject("episodes");
        List<String> seasons = new ArrayList<>();
        // JSONObject gives keys in no defined order, so they are collected first and sorted
        // afterwards.
        for (Iterator<String> keys = episodes.keys(); keys.hasNext(); ) seasons.add(keys.next());
        // Sorted as numbers so season 10 follows 9, whereas text order would put 10 before 2. A
        // key that is not a number throws NumberFormatException here.
        seasons.sort((a, b) -> Integer.parseInt(a) - Integer.parseInt(b));
        seasonList.setAdapter(new RowAdapter<String>(seasons) {
            @Override
            protected String getTitle(String item) {
                return "Season " + item;
            }

            @Override
            protected void onClick(String item, int position) {
                showEpisodes(item);
            }
        });
        // Shows the lowest season's episodes without waiting for a click.
        if (!seasons.isEmpty()) showEpisodes(seasons.get(0));
    }

    private void showEpisodes(String season) {
        JSONArray array = episodes.optJSONArray(season);
        List<JSONObject> list = new ArrayList<>();
        // optJSONObject gives null for an element that is not an object.
        for (int i = 0; i < array.length(); i++) list.add(array.optJSONObject(i));
        episodeList.setAdapter(new RowAdapter<JSONObject>(list) {
            @Override
            protected String getTitle(JSONObject item) {
                // Rows read like "3. Title", and a missing episode_num shows as 0.
                return item.optInt("episode_num") + ". " + item.optString("title");
            }

            @Override
            protected void onClick(JSONObject item, int position) {
                // The episode id and container extension form the stream file name under the
                // series path.
                PlayerActivity.start(SeasonActivity.this, item.optString("title"),
                        ApiCaller.streamUrl("series", item.optString("id") + "." + item.optString("container_extension")));
            }
        });
    }
}
