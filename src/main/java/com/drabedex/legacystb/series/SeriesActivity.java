/*
 * Shows a grid of series for the category whose id and name arrive as the intent extras "cat_id"
 * and "cat_name". When Realm holds no series, or today's load flag is unset, onCreate fetches the
 * list on a background thread, and that thread posts the Realm write and the list setup to the UI
 * thread. setAdapter copies the matching rows into dataSeries. The search box and the sort menu
 * both work on dataSeries and redraw through showMatches. Tapping a series opens SeasonActivity
 * with its category and series ids.
 */
package com.drabedex.legacystb.series;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.drabedex.legacystb.MyApp;
import com.drabedex.legacystb.R;
import com.drabedex.legacystb.databinding.ActivitySeriesBinding;
import com.drabedex.legacystb.setting.MenuHomeAlert;
import com.drabedex.legacystb.setting.SettingModel;
import com.drabedex.legacystb.utils.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeriesActivity extends AppCompatActivity {

    ActivitySeriesBinding mBinding;
    /**
     * Holds the full list for this category, sorted by name. setAdapter replaces it, and the sort
     * menu reorders it in place.
     */
    List<SeriesModel> dataSeries = new ArrayList<>();
    /**
     * Reused buffer of search results. Each search clears and refills it before handing it to the
     * adapter.
     */
    List<SeriesModel> filtered = new ArrayList<>();
    /**
     * Stays null until setAdapter runs. showMatches only reaches it when dataSeries is non-empty,
     * and that happens only after setAdapter has assigned both.
     */
    SeriesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_series);
        mBinding.toolbarview.imgSearch.setVisibility(View.VISIBLE);
        mBinding.toolbarview.edtSearch.setVisibility(View.VISIBLE);
        mBinding.toolbarview.imgOrder.setVisibility(View.VISIBLE);
        mBinding.toolbarview.lblTitle.setText(getIntent().getStringExtra("cat_name"));
        // Six columns per row.
        mBinding.recyclerview.setLayoutManager(new GridLayoutManager(this, 6));
        MyApp.instance.setAppBgImage(mBinding.imgBg);

        // Reload from the server unless series were already cached today
        SeriesModel data = MyApp.instance.realm
                .where(SeriesModel.class)
                .findFirst();
        if (data == null || !MyApp.instance.isTodayLoadSeriesStreaming) {
            // The network call blocks, so it runs off the UI thread.
            new Thread(() -> callSeriesStreams()).start();
        } else {
            setAdapter();
        }

        FullScreencall();
        setListener();
    }

    private void setListener() {
        mBinding.toolbarview.imgClose.setOnClickListener(v -> onBackPressed());
        mBinding.toolbarview.imgOrder.setOnClickListener(v -> openMenu());
        mBinding.toolbarview.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit filters again. An empty box matches every name, because contains("")
                // is true.
                showMatches(s.toString());
            }
        });
    }

    private void showMatches(String s) {
        // Before any data has loaded, the search does nothing.
        if (dataSeries != null && dataSeries.size() != 0) {
            filtered.clear();
            for (int i = 0; i < dataSeries.size(); i++) {
                // The match ignores case: typing "break" keeps a series named "Breaking Point".
                if (dataSeries.get(i).getName().toLowerCase().contains(s.toLowerCase())) {
                    filtered.add(dataSeries.get(i));
                }
            }
            adapter.setList(filtered);
        }
    }

    private void setAdapter() {
        String catId = getIntent().getStringExtra("cat_id");
        // The extra is a String and the ids are not, so each id is turned into text with "" +
        // before comparing. The favourite id selects by isFav, any other id except the all id
        // selects by category_id, and the all id selects every series.
        if (catId.contentEquals("" + Constants.CATEGORY_FAVOURITE_ID)) {
            // Copying into an ArrayList gives a list that the sort below and the menu can reorder
            // in place.
            dataSeries = new ArrayList<>(MyApp.instance.realm.where(SeriesModel.class)
                    .equalTo("isFav", true).findAll());
        } else if (!catId.contentEquals("" + Constants.CATEGORY_ALL_ID)) {
            dataSeries = new ArrayList<>(MyApp.instance.realm.where(SeriesModel.class)
                    .equalTo("category_id", catId).findAll());
        } else {
            dataSeries = new ArrayList<>(MyApp.instance.realm.where(SeriesModel.class).findAll());
        }
        // String.compareTo is case-sensitive, so "Zoo" sorts before "apple".
        Collections.sort(dataSeries, (a, b) -> a.getName().compareTo(b.getName()));
        // Only the model is used; the click's position and fromSearch values are ignored.
        adapter = new SeriesAdapter(dataSeries, (model, position, fromSearch) -> {
            Intent intent = new Intent(SeriesActivity.this, SeasonActivity.class);
            intent.putExtra("catId", model.getCategory_id());
            intent.putExtra("seriesId", model.getSeries_id());
            startActivity(intent);
            return null;
        });
        mBinding.recyclerview.setAdapter(adapter);
    }

    private void callSeriesStreams() {
        // This method runs on the worker thread, so view changes go through runOnUiThread.
        runOnUiThread(() -> mBinding.layoutProgress.progressView.setVisibility(View.VISIBLE));
        try {
            long start = System.nanoTime(); // Start timing
            String reponse = MyApp.instance.getIptvclient()
                    .getSeries(MyApp.instance.loginModel.getUser_name(),
                            MyApp.instance.loginModel.getPassword());
            long end = System.nanoTime(); // End timing
            Log.e(getClass().getSimpleName(), reponse);
            // Logs the elapsed time of the request in nanoseconds.
            Log.e("BugCheck", "callSeriesStreams success " + (end - start));

            Gson gson = new Gson();
            List<SeriesModel> list = new ArrayList<>();
            // A response that is not a JSON array fails the load: no flag is set, so the next
            // visit asks again.
            JSONArray jsonArray = new JSONArray(reponse);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A single element Gson cannot map is dropped, and the rest are still kept.
                try {
                    SeriesModel root = gson.fromJson(jsonObject.toString(), SeriesModel.class);
                    list.add(root);
                } catch (Exception e) {
                }
            }

            // Realm writes and view updates happen here on the UI thread, which is the thread
            // onCreate queries MyApp.instance.realm from.
            runOnUiThread(() -> {
                MyApp.instance.realm.beginTransaction();
                MyApp.instance.realm.insertOrUpdate(list);
                MyApp.instance.realm.commitTransaction();
                // The flag is set only after the commit succeeds. A later visit that finds data
                // then skips the reload.
                MyApp.instance.isTodayLoadSeriesStreaming = true;
                // Rebuilds the list from Realm so it includes what was just written.
                setAdapter();
                mBinding.layoutProgress.progressView.setVisibility(View.GONE);
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                mBinding.layoutProgress.progressView.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Repeats the window flags from onCreate and adds sticky immersive mode, which hides the
     * navigation bar.
     */
    public void FullScreencall() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * A new dialog is built on each call. Its entries map to indexes 0, 1 and 2 in the listener
     * below.
     */
    private void openMenu() {
        List<SettingModel> dataMenu = new ArrayList<>();
        MenuHomeAlert alert = new MenuHomeAlert(this);
        alert.setListener(i -> {
            switch (i) {
                case 0:
                    // Reversed, so the largest last_modified value comes first. This case leaves
                    // the order icon as it was.
                    Collections.sort(dataSeries, Collections.reverseOrder((a, b) -> a.getLast_modified().compareTo(b.getLast_modified())));
                    break;
                case 1:
                    Collections.sort(dataSeries, (a, b) -> a.getName().compareTo(b.getName()));
                    // The icon's vertical scale shows the direction: 1 for A to Z, and -1 flips it
                    // for Z to A.
                    mBinding.toolbarview.imgOrder.setScaleY(1);
                    break;
                case 2:
                    Collections.sort(dataSeries, Collections.reverseOrder((a, b) -> a.getName().compareTo(b.getName())));
                    mBinding.toolbarview.imgOrder.setScaleY(-1);
                    break;
            }
            // After a search the adapter shows filtered, so the sorted list is filtered again.
            showMatches(mBinding.toolbarview.edtSearch.getText().toString());
            // The dialog closes only after a choice, once the list has been redrawn.
            alert.dismiss();
        });
        dataMenu.add(new SettingModel("Sort by Last Added", 0));
        dataMenu.add(new SettingModel("Sort by Top to Bottom", 0));
        dataMenu.add(new SettingModel("Sort by Bottom to Top", 0));
        alert.setDataList(dataMenu);
        alert.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is handled, so one press of the menu key opens one dialog and not a second
        // on key-up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MENU:
                    openMenu();
                    break;
            }
        }
        // The event is still passed on, so default key handling such as back and focus moves keeps
        // working.
        return super.dispatchKeyEvent(event);
    }
}
