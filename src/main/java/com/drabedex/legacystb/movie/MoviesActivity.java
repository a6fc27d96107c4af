/*
 * Shows the movies of one category in a six-column grid with search and sort, and starts playback
 * on click. onCreate loads movies from the panel on a worker thread when Realm has none or the
 * day's load flag is unset, and otherwise builds the grid straight from Realm. setAdapter fills
 * dataMovies according to the category id extra and sorts it by name. Search and the sort menu
 * both derive the shown list from dataMovies, so a sort keeps the current search and a search
 * keeps the current sort.
 */
package com.drabedex.legacystb.movie;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.drabedex.legacystb.MyApp;
import com.drabedex.legacystb.R;
import com.drabedex.legacystb.adapter.RowAdapter;
import com.drabedex.legacystb.databinding.ActivitySeriesBinding;
import com.drabedex.legacystb.player.PlayerActivity;
import com.drabedex.legacystb.setting.MenuHomeAlert;
import com.drabedex.legacystb.setting.SettingModel;
import com.drabedex.legacystb.utils.ApiCaller;
import com.drabedex.legacystb.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A six-column grid of the movies of the category in the "cat_id" and "cat_name" extras, as
 * SeriesActivity shows series. A click plays the movie.
 */
public class MoviesActivity extends AppCompatActivity {
    /**
     * Binding of the series screen's layout, reused here for movies.
     */
    ActivitySeriesBinding mBinding;
    /**
     * Full, ordered list for the category, while the adapter may hold a filtered copy of it.
     */
    List<MovieModel> dataMovies = new ArrayList<>();
    /**
     * Null until setAdapter runs, and search and sort do nothing before then.
     */
    RowAdapter<MovieModel> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_series);
        mBinding.toolbarview.imgSearch.setVisibility(View.VISIBLE);
        mBinding.toolbarview.edtSearch.setVisibility(View.VISIBLE);
        mBinding.toolbarview.imgOrder.setVisibility(View.VISIBLE);
        mBinding.toolbarview.lblTitle.setText(getIntent().getStringExtra("cat_name"));
        mBinding.recyclerview.setLayoutManager(new GridLayoutManager(this, 6));
        MyApp.instance.setAppBgImage(mBinding.imgBg);

        // Stored movies are reused only if at least one exists and the day's load has already
        // happened; otherwise the list is fetched again.
        if (MyApp.instance.realm.where(MovieModel.class).findFirst() == null || !MyApp.instance.isTodayLoadMovieStreaming) {
            mBinding.layoutProgress.progressView.setVisibility(View.VISIBLE);
            // The network load runs on a new thread, and onSuccess builds the grid from Realm once
            // it has finished.
            new Thread(() -> new ApiCaller().loadMovieStreams(this, new ApiCaller.ApiResponseListener() {
                @Override
                public void onSuccess() {
                    setAdapter();
                    mBinding.layoutProgress.progressView.setVisibility(View.GONE);
                }

                @Override
                public void onFail(Exception e) {
                    // The grid stays empty, and a null message shows as the text null.
                    Toast.makeText(MoviesActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    mBinding.layoutProgress.progressView.setVisibility(View.GONE);
                }
            })).start();
        } else {
            setAdapter();
        }

        mBinding.toolbarview.imgClose.setOnClickListener(v -> onBackPressed());
        mBinding.toolbarview.imgOrder.setOnClickListener(v -> openMenu());
        // Each edit re-filters, so the grid follows every keystroke.
        mBinding.toolbarview.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showMatches();
            }
        });
    }

    /** Shows the movies whose name holds the search field's text, in dataMovies' order. */
    private void showMatches() {
        // Text typed before the grid exists is ignored until the next edit or sort.
        if (adapter == null) return;
        // Both sides are lowercased, so the match ignores case. An empty query matches every
        // movie.
        String query = mBinding.toolbarview.edtSearch.getText().toString().toLowerCase();
        List<MovieModel> filtered = new ArrayList<>();
        for (MovieModel movie : dataMovies)
            if (movie.getName().toLowerCase().contains(query)) filtered.add(movie);
        adapter.setList(filtered);
    }

    private void setAdapter() {
        String catId = getIntent().getStringExtra("cat_id");
        // The cat_id extra must be present and is compared as text with the two special ids to
        // pick favourites, all movies or one category. Results are copied into an ArrayList so
        // they can be sorted in place.
        if (catId.contentEquals("" + Constants.CATEGORY_FAVOURITE_ID))
            dataMovies = new ArrayList<>(MyApp.instance.realm.where(MovieModel.class).equalTo("isFav", true).findAll());
        else if (catId.contentEquals("" + Constants.CATEGORY_ALL_ID))
            dataMovies = new ArrayList<>(MyApp.instance.realm.where(MovieModel.class).findAll());
        else
            dataMovies = new ArrayList<>(MyApp.instance.realm.where(MovieModel.class).equalTo("category_id", catId).findAll());
        // Starts in A-Z order, the same as the menu's second choice.
        Collections.sort(dataMovies, Comparator.comparing(MovieModel::getName));
        adapter = new RowAdapter<MovieModel>(dataMovies) {
            @Override
            protected String getTitle(MovieModel item) {
                return item.getName();
            }

            @Override
            protected void bindImages(ViewHolder holder, MovieModel item) {
                holder.image.setVisibility(View.VISIBLE);
                // A movie icon shows while the cover loads.
                Glide.with(holder.image).load(item.getStream_icon()).placeholder(R.drawable.ic_movie).into(holder.image);
            }

            @Override
            protected void onClick(MovieModel item, int position) {
                // The file name is the stream id, a dot and the container extension, so 77 and mkv
                // give 77.mkv.
                PlayerActivity.start(MoviesActivity.this, item.getName(),
                        ApiCaller.streamUrl("movie", item.getStream_id() + "." + item.getContainer_extension()));
            }
        };
        mBinding.recyclerview.setAdapter(adapter);
    }

    /** Sorts by last added, A-Z or Z-A; the order icon flips with the name order. */
    private void openMenu() {
        MenuHomeAlert alert = new MenuHomeAlert(this);
        // The listener receives the chosen row index: 0 is newest first, 1 is A-Z and 2 is Z-A,
        // matching the order of the data list below.
        alert.setListener(i -> {
            if (adapter == null) return;
            if (i == 0) {
                // Descending by the added text, and the order icon is left as it was.
                Collections.sort(dataMovies, Comparator.comparing(MovieModel::getAdded).reversed());
            } else {
                Collections.sort(dataMovies, i == 1 ? Comparator.comparing(MovieModel::getName) : Comparator.comparing(MovieModel::getName).reversed());
                // The icon is mirrored vertically for Z-A and restored for A-Z.
                mBinding.toolbarview.imgOrder.setScaleY(i == 1 ? 1 : -1);
            }
            // Re-applies the search text to the reordered list.
            showMatches();
            alert.dismiss();
        });
        // The order of the rows here fixes the indices the listener tests.
        alert.setDataList(new ArrayList<>(Arrays.asList(new SettingModel("Sort by Last Added", 0),
                new SettingModel("Sort by Top to Bottom", 0), new SettingModel("Sort by Bottom to Top", 0))));
        alert.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The remote's menu key opens the same sort menu as the order icon, and the event still
        // goes on to normal handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU) openMenu();
        return super.dispatchKeyEvent(event);
    }
}
