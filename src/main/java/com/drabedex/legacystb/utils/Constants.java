package com.drabedex.legacystb.utils;

import com.drabedex.legacystb.MyApp;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constants {
    public static final int CATEGORY_ALL_ID = -1;
    public static final int CATEGORY_FAVOURITE_ID = -2;
    public static final SimpleDateFormat currentTimeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    public static final SimpleDateFormat currentDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US);
    /** The panel's server time and programme start and end: "yyyy-MM-dd HH:mm:ss". */
    public static final SimpleDateFormat stampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /** XMLTV programme times. */
    public static final SimpleDateFormat epgFormat = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
    /** Server clock minus the clock that stampFormat reads the server's times in, in ms. */
    public static long SERVER_OFFSET = 0;

    /** Applies the 12/24-hour preference to currentTimeFormat. */
    public static void applyTimeFormat() {
        currentTimeFormat.applyPattern(MyApp.instance.pref.is12Hours() ? "hh:mm a" : "HH:mm");
    }
}
