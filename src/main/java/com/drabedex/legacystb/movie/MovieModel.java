/*
 * Movie row stored in Realm under its stream id. MoviesActivity queries category_id and isFav by
 * these exact field names, so renaming a field breaks those queries.
 */
package com.drabedex.legacystb.movie;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A movie of the panel. */
public class MovieModel extends RealmObject {
    @PrimaryKey
    private String stream_id;
    private String name;
    private String stream_icon;
    private String category_id;
    /**
     * Compared as text when sorting by last added, so ordering follows characters, not numeric
     * value: "9" sorts after "10".
     */
    private String added;
    /**
     * Appended after a dot to the stream id to form the playback file name, so 55 and mp4 give
     * 55.mp4.
     */
    private String container_extension;
    private boolean isFav;

    public String getStream_id() {
        return stream_id;
    }

    public String getName() {
        return name;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public String getAdded() {
        return added;
    }

    public String getContainer_extension() {
        return container_extension;
    }
}
