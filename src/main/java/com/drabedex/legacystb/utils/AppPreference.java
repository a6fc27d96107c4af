/*
 * Wraps the private "legacystb" SharedPreferences. Strings and a boolean are stored directly,
 * while lists of category ids go through getList and saveList as JSON arrays. Every save uses
 * apply(). The adult password is the app's default_adult_password string until one is saved.
 */
package com.drabedex.legacystb.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabedex.legacystb.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's saved settings.
 */
public class AppPreference {
    private final SharedPreferences preferences;
    private final String defaultAdultPassword;

    public AppPreference(Context context) {
        preferences = context.getSharedPreferences("legacystb", Context.MODE_PRIVATE);
        // Read once here, so it holds the resource value current when this object was built.
        defaultAdultPassword = context.getString(R.string.default_adult_password);
    }

    public String getAdultPassword() {
        return preferences.getString("adult_password", defaultAdultPassword);
    }

    public void saveAdultPassword(String password) {
        // Stored as given, untrimmed; PasswordAlert.isSame compares against it exactly.
        preferences.edit().putString("adult_password", password).apply();
    }

    /** Ids of the live categories whose name holds "adult" or "xxx". */
    public List<String> getAdultCategory() {
        return getList("adult_category");
    }

    public void saveAdultCategory(List<String> ids) {
        saveList("adult_category", ids);
    }

    /** The saved LoginModel as JSON, empty when none is saved. */
    public String getRememberMe() {
        // An empty string means nothing is saved, so callers check for it before parsing.
        return preferences.getString("remember_me", "");
    }

    public void saveRememberMe(String loginJson) {
        preferences.edit().putString("remember_me", loginJson).apply();
    }

    public boolean is12Hours() {
        // Defaults to 24-hour; Constants.applyTimeFormat reads this to choose "hh:mm a" or
        // "HH:mm".
        return preferences.getBoolean("is_12_hours", false);
    }

    public void save12Hours(boolean is12Hours) {
        preferences.edit().putBoolean("is_12_hours", is12Hours).apply();
    }

    public List<String> getHideLiveTv() {
        return getList("hide_live_tv");
    }

    public void saveHideLiveTv(List<String> ids) {
        saveList("hide_live_tv", ids);
    }

    public List<String> getHideMovies() {
        return getList("hide_movies");
    }

    public void saveHideMovies(List<String> ids) {
        saveList("hide_movies", ids);
    }

    public List<String> getHideSeries() {
        return getList("hide_series");
    }

    public void saveHideSeries(List<String> ids) {
        saveList("hide_series", ids);
    }

    private List<String> getList(String key) {
        // A missing key parses "[]" to an empty list; a stored JSON null parses to null and is
        // replaced by a new empty list, so callers can call contains() without a check.
        List<String> list = new Gson().fromJson(preferences.getString(key, "[]"), new TypeToken<List<String>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private void saveList(String key, List<String> ids) {
        // Overwrites the whole list: an empty list stores "[]" and a null list stores "null",
        // which getList reads back as empty.
        preferences.edit().putString(key, new Gson().toJson(ids)).apply();
    }
}
