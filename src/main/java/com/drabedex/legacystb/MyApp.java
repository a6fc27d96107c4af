/*
 * Holds the app-wide state that other screens reach through the static instance: TV mode, the
 * default Realm, preferences, the login and server models, and flags for lists fetched today.
 * onCreate sets all of these before any activity runs. It builds the server client from the server
 * URL and name arrays, each turned into a JSON string. refreshData empties Realm and clears the
 * flags, so the next screen fetches its data again. logout does the same after clearing the
 * remembered login.
 */
package com.drabedex.legacystb;

import android.app.Application;
import android.app.UiModeManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drabedex.legacystb.models.DataModel;
import com.drabedex.legacystb.models.DataModelMac;
import com.drabedex.legacystb.models.LoginModel;
import com.drabedex.legacystb.utils.AppPreference;
import com.drabedex.legacystb.utils.Constants;
import com.drabedex.legacystb.utils.IptvClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;

import io.realm.Realm;

public class MyApp extends Application {
    public static MyApp instance;
    public boolean isTV;
    public Realm realm;
    public AppPreference pref;
    public LoginModel loginModel;
    public DataModel dataModel;
    public DataModelMac dataModelMac;
    public int currentServerPos;
    public boolean isTodayLoadLiveCategory, isTodayLoadMovieCategory, isTodayLoadSeriesCategory,
            isTodayLoadLiveStreaming, isTodayLoadSeriesStreaming, isTodayLoadMovieStreaming;
    IptvClient iptvclient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Decided once at start from the UI mode; true only for the television mode type.
        isTV = ((UiModeManager) getSystemService(UI_MODE_SERVICE)).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        Realm.init(this);
        // Realm.init must run before getDefaultInstance. A Realm instance is confined to the
        // thread that opened it, here the main thread.
        realm = Realm.getDefaultInstance();
        pref = new AppPreference(this);
        Gson gson = new Gson();
        iptvclient = new IptvClient(gson.toJson(getResources().getStringArray(R.array.server_urls)),
                gson.toJson(getResources().getStringArray(R.array.server_names)));
        Constants.applyTimeFormat();
        // initializeApp fails for the default app if one already exists, so it runs only when none
        // is registered. Its options come from string resources.
        if (FirebaseApp.getApps(this).isEmpty())
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.google_app_id))
                    .setApiKey(getString(R.string.google_api_key))
                    .setProjectId(getString(R.string.project_id)).build());
    }

    public IptvClient getIptvclient() {
        return iptvclient;
    }

    public String getAppBgImage() {
        // Returns an empty string rather than null when there is no data model or no theme URL, so
        // callers can test it with TextUtils.isEmpty.
        return dataModel == null || dataModel.getLogin_themes_url() == null ? "" : dataModel.getLogin_themes_url();
    }

    public void setAppBgImage(ImageView imageView) {
        if (!TextUtils.isEmpty(getAppBgImage()))
            Glide.with(imageView).load(getAppBgImage()).into(imageView);
    }

    /** Drops the cached server data and the day flags, so every list loads again from the server. */
    public void refreshData() {
        // deleteAll must run inside a write transaction, and it removes every Realm object, cached
        // channels included.
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        isTodayLoadLiveCategory = isTodayLoadMovieCategory = isTodayLoadSeriesCategory = false;
        isTodayLoadLiveStreaming = isTodayLoadSeriesStreaming = isTodayLoadMovieStreaming = false;
    }

    public void logout() {
        // An empty value clears the remembered login.
        pref.saveRememberMe("");
        loginModel = null;
        refreshData();
    }
}
