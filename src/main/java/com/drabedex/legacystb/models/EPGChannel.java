/*
 * Live channel parsed by Gson from the panel and stored in Realm under its stream id. It also
 * carries a local favourite flag and a list of guide events that is not saved.
 */
package com.drabedex.legacystb.models;

import com.drabedex.legacystb.tvguide.TvGuideEPGEventModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/** A live channel of the panel, with the programmes loaded for the guide. */
public class EPGChannel extends RealmObject {
    /**
     * Primary key. LiveTvFragment also uses it as the stream file name stem for playback and as
     * the id sent for EPG loads.
     */
    @PrimaryKey
    @SerializedName("stream_id")
    private String streamId;
    private String name;
    @SerializedName("stream_icon")
    private String streamIcon;
    @SerializedName("category_id")
    private String categoryId;
    /**
     * Raw panel value that hasArchive interprets.
     */
    @SerializedName("tv_archive")
    private int tvArchive;
    /**
     * Local flag, flipped by LiveTvFragment.addToFav inside a Realm transaction.
     */
    private boolean isFav;
    @Ignore
    private List<TvGuideEPGEventModel> events = new ArrayList<>();

    public String getStreamId() {
        return streamId;
    }

    public String getName() {
        return name;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public boolean hasArchive() {
        // Only 1 means catch-up is available, and any other value, such as 0 or 2, means it is
        // not.
        return tvArchive == 1;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public List<TvGuideEPGEventModel> getEvents() {
        return events;
    }
}
