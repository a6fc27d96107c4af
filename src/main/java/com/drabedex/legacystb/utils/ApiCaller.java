/*
 * Each public load method pairs a player_api action with its Gson array type, a set of head rows
 * and a hook. The shared load() fetches and parses on the calling thread. On the UI thread it then
 * runs the hook, writes the whole list to Realm and commits before calling onSuccess. An exception
 * from fetching or parsing reaches onFail on the UI thread instead. The static fetch, streamUrl
 * and loadEpg reuse the logged-in credentials for other screens.
 */
package com.drabedex.legacystb.utils;

import android.app.Activity;
import android.util.Base64;

import com.drabedex.legacystb.MyApp;
import com.drabedex.legacystb.models.CategoryModel;
import com.drabedex.legacystb.models.CategoryMovieModel;
import com.drabedex.legacystb.models.CategorySeriesModel;
import com.drabedex.legacystb.models.EPGChannel;
import com.drabedex.legacystb.movie.MovieModel;
import com.drabedex.legacystb.tvguide.TvGuideEPGEventModel;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import io.realm.RealmObject;

/**
 * Loads the panel's lists into Realm. Each load runs on the caller's worker thread; the Realm
 * write and the listener run on the UI thread.
 */
public class ApiCaller {

    /**
     * load() invokes both callbacks through Activity.runOnUiThread.
     */
    public interface ApiResponseListener {
        void onSuccess();

        void onFail(Exception e);
    }

    public void loadTvCategory(Activity activity, ApiResponseListener listener) {
        // Places synthetic All and Favourites rows, ids -1 and -2 from Constants, ahead of the
        // panel's categories, so they are stored alongside them.
        load(activity, listener, "get_live_categories", CategoryModel[].class,
                Arrays.asList(new CategoryModel(Constants.CATEGORY_ALL_ID + "", "All"),
                        new CategoryModel(Constants.CATEGORY_FAVOURITE_ID + "", "Favourites")), list -> {
                    // Adult categories are found by name: "XXX Movies" lowercases to "xxx movies"
                    // and its id is recorded. The list is rebuilt on every load and replaces the
                    // saved one.
                    List<String> adult = new ArrayList<>();
                    for (CategoryModel category : list) {
                        String name = category.getCategoryName().toLowerCase();
                        if (name.contains("adult") || name.contains("xxx")) adult.add(category.getCategoryId());
                    }
                    MyApp.instance.pref.saveAdultCategory(adult);
                    // Visibility is recomputed from the saved hide list before the write, so a
                    // fresh download keeps hidden the categories the user hid.
                    setVisibility(list, MyApp.instance.pref.getHideLiveTv());
                    MyApp.instance.isTodayLoadLiveCategory = true;
                });
    }

    public void loadMovieCategory(Activity activity, ApiResponseListener listener) {
        load(activity, listener, "get_vod_categories", CategoryMovieModel[].class,
                Arrays.asList(new CategoryMovieModel(Constants.CATEGORY_ALL_ID + "", "All"),
                        new CategoryMovieModel(Constants.CATEGORY_FAVOURITE_ID + "", "Favourites")), list -> {
                    setVisibility(list, MyApp.instance.pref.getHideMovies());
                    MyApp.instance.isTodayLoadMovieCategory = true;
                });
    }

    public void loadSeriesCategory(Activity activity, ApiResponseListener listener) {
        load(activity, listener, "get_series_categories", CategorySeriesModel[].class,
                Arrays.asList(new CategorySeriesModel(Constants.CATEGORY_ALL_ID + "", "All"),
                        new CategorySeriesModel(Constants.CATEGORY_FAVOURITE_ID + "", "Favourites")), list -> {
                    setVisibility(list, MyApp.instance.pref.getHideSeries());
                    MyApp.instance.isTodayLoadSeriesCategory = true;
                });
    }

    public void loadLiveStreams(Activity activity, ApiResponseListener listener) {
        // Streams get no head rows, so the stored list is exactly the panel's array.
        load(activity, listener, "get_live_streams", EPGChannel[].class, new ArrayList<>(),
                list -> MyApp.instance.isTodayLoadLiveStreaming = true);
    }

    public void loadMovieStreams(Activity activity, ApiResponseListener listener) {
        load(activity, listener, "get_vod_streams", MovieModel[].class, new ArrayList<>(),
                list -> MyApp.instance.isTodayLoadMovieStreaming = true);
    }

    /** The panel's answer to an action, with the logged-in user's credentials. Worker thread only. */
    public static String fetch(String action) throws IOException {
        // Needs MyApp's client URL and loginModel to be set first; it makes a blocking HTTP GET,
        // which Android rejects on the main thread.
        return MyApp.instance.getIptvclient().getAction(MyApp.instance.loginModel.getUser_name(),
                MyApp.instance.loginModel.getPassword(), action);
    }

    public static String streamUrl(String kind, String file) {
        // Only builds the "url/kind/user/pass/file" string and makes no request, so the UI thread
        // can call it.
        return MyApp.instance.getIptvclient().getStreamUrl(MyApp.instance.loginModel.getUser_name(),
                MyApp.instance.loginModel.getPassword(), kind, file);
    }

    /**
     * A channel's programmes from an EPG action (get_short_epg or get_simple_data_table), with
     * the protocol's base64 titles and descriptions decoded. Worker thread only.
     */
    public static List<TvGuideEPGEventModel> loadEpg(String action, String streamId) throws Exception {
        // The stream id rides on the action as an extra parameter, as in
        // "get_short_epg&stream_id=101"; an answer without epg_listings throws JSONException.
        JSONArray listings = new JSONObject(fetch(action + "&stream_id=" + streamId)).getJSONArray("epg_listings");
        List<TvGuideEPGEventModel> events = new ArrayList<>();
        for (int i = 0; i < listings.length(); i++) {
            // Each listing is turned back into a string and passed through Gson, so
            // TvGuideEPGEventModel's own field mapping applies.
            TvGuideEPGEventModel event = new Gson().fromJson(listings.getJSONObject(i).toString(), TvGuideEPGEventModel.class);
            // Titles and descriptions arrive base64-encoded and are decoded as UTF-8 in place,
            // before the event is added.
            event.setTitle(new String(Base64.decode(event.getTitle(), Base64.DEFAULT), StandardCharsets.UTF_8));
            event.setDec(new String(Base64.decode(event.getDec(), Base64.DEFAULT), StandardCharsets.UTF_8));
            events.add(event);
        }
        return events;
    }

    private static void setVisibility(List<? extends CategoryModel> list, List<String> hidden) {
        // Matches on categoryId: an id missing from the hide list, including -1 and -2 unless
        // hidden, becomes visible.
        for (CategoryModel category : list) category.setVisible(!hidden.contains(category.getCategoryId()));
    }

    private <T extends RealmObject> void load(Activity activity, ApiResponseListener listener, String action,
                                              Class<T[]> type, List<T> head, Consumer<List<T>> onLoaded) {
        try {
            // A fresh ArrayList, because the callers' Arrays.asList heads are fixed-size and
            // addAll on them would throw.
            List<T> list = new ArrayList<>(head);
            // An answer that is not a JSON array of T throws here, so it ends in onFail with
            // nothing written.
            list.addAll(Arrays.asList(new Gson().fromJson(fetch(action), type)));
            activity.runOnUiThread(() -> {
                // The hook runs before insertOrUpdate, so its visibility flags and the isTodayLoad
                // markers are set by the time the list is stored.
                MyApp.instance.realm.beginTransaction();
                onLoaded.accept(list);
                // Rows the panel no longer returns are not deleted here.
                MyApp.instance.realm.insertOrUpdate(list);
                MyApp.instance.realm.commitTransaction();
                // onSuccess fires only after commit, so a listener that queries Realm sees the new
                // rows.
                listener.onSuccess();
            });
        } catch (Exception e) {
            // On failure the hook does not run and Realm is untouched.
            activity.runOnUiThread(() -> listener.onFail(e));
        }
    }
}
