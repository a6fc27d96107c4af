package com.drabedex.legacystb.models;

/** The app's look as a setup server describes it. */
public class DataModel {
    private String sbt_icon_background;
    private String login_themes_url;

    public String getSbt_icon_background() {
        return sbt_icon_background;
    }

    public String getLogin_themes_url() {
        return login_themes_url;
    }
}
