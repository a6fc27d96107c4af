/*
 * Series row stored in Realm under its series id, with a local favourite flag that has no getter
 * here.
 */
package com.drabedex.legacystb.series;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A series of the panel. */
public class SeriesModel extends RealmObject {
    @PrimaryKey
    private String series_id;
    private String name;
    private String cover;
    private String category_id;
    /**
     * Kept as the raw text the panel sent.
     */
    private String last_modified;
    private boolean isFav;

    public String getSeries_id() {
        return series_id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getLast_modified() {
        return last_modified;
    }
}
