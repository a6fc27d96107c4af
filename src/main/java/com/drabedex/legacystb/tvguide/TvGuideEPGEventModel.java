package com.drabedex.legacystb.tvguide;

import com.drabedex.legacystb.models.EPGChannel;
import com.drabedex.legacystb.utils.Constants;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * TvGuide model provides an easy way to setup and use EPGEvent model which can have empty values
 *
 * model also extends RealmObject
 */
public class TvGuideEPGEventModel extends RealmObject {

    /**
     * Ignored by Realm, so selection is UI state only and is never stored.
     */
    @Ignore
    private boolean selected;

    /**
     * t_time and t_time_to are read from JSON "start" and "end". They are only the fallback source
     * for the start and end dates and are parsed with stampFormat.
     */
    @SerializedName("start")
    private String t_time;

    @SerializedName("end")
    private String t_time_to;

    /**
     * These longs have no JSON name and change only through their setters. Nothing in this class
     * derives them from the string fields.
     */
    private long s_timestamp;
    private long e_timestamp;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String dec;

    @SerializedName("id")
    private String id;
    @SerializedName("channel_id")
    private String channel_id;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("epg_id")
    private String epg_id;

    /**
     * Kept as strings in epgFormat. getStartTime and getEndTime parse them again on every call
     * unless a Date has been set.
     */
    @SerializedName("start_timestamp")
    private String start_timestamp;

    @SerializedName("stop_timestamp")
    private String stop_timestamp;

    private int duration;

    private int mark_memo;

    private int mark_archive;
    @SerializedName("now_playing")
    private int now_playing;

    /**
     * When non-null, these override both string forms of the start and end.
     */
    private Date startTime;
    private Date endTime;

    private EPGChannel channel;

    /**
     * Default zone raw offset plus DST savings in milliseconds, fixed when the object is built.
     * DST savings are added whether or not DST applies at that moment. For example, UTC+1 with one
     * hour of DST gives 3,600,000 + 3,600,000 = 7,200,000.
     */
    long wrongMedialaanTime;

    /**
     * TvGuide model constructor, responsible to set default values up
     */
    public TvGuideEPGEventModel() {
        // Text fields start as empty strings rather than null, so reading them needs no null
        // check.
        this.id = "";
        this.channel_id = "";
        this.categoryId = "";
        this.title = "";
        this.dec = "";
        this.epg_id = "";
        this.start_timestamp = "";
        this.stop_timestamp = "";
        this.now_playing = 0;
        this.startTime = null;
        this.endTime = null;
        selected = false;
        wrongMedialaanTime = TimeZone.getDefault().getRawOffset() + TimeZone.getDefault().getDSTSavings();
    }

    /**
     * TvGuide model constructor, responsible to set default values up
     *
     * @param s_time start time of program (not stored)
     * @param e_time end time of program (not stored)
     * @param title title of program
     * @param desc desc of program
     */
    public TvGuideEPGEventModel(long s_time, long e_time, String title, String desc) {
        this.id = "";
        this.channel_id = "";
        this.categoryId = "";
        this.title = "";
        this.dec = "";
        this.epg_id = "";
        this.start_timestamp = "";
        this.stop_timestamp = "";
        this.now_playing = 0;
        this.startTime = null;
        this.endTime = null;
        selected = false;
        wrongMedialaanTime = TimeZone.getDefault().getRawOffset() + TimeZone.getDefault().getDSTSavings();
        // Title and description are applied last, so they replace the empty defaults set above.
        setTitle(title);
        setDec(desc);
    }

    /**
     * TvGuide model constructor receiving the channel the event belongs to.
     * Start and stop timestamps span from two hours before to two hours after the current hour.
     *
     * @param channel channel where current event goes
     * @param title title of program
     * @param desc desc of program
     */
    public TvGuideEPGEventModel(EPGChannel channel, String title, String desc) {
        this.id = "";
        this.channel_id = "";
        this.categoryId = "";
        this.title = "";
        this.dec = "";
        this.epg_id = "";
        this.start_timestamp = "";
        this.stop_timestamp = "";
        this.now_playing = 0;
        this.startTime = null;
        this.endTime = null;
        selected = false;
        wrongMedialaanTime = TimeZone.getDefault().getRawOffset() + TimeZone.getDefault().getDSTSavings();
        setChannel(channel);

        // Builds a four-hour window on whole hours around now. At 14:37:12 the start is 12:00:00
        // and the end is 16:00:00. Near midnight the day rolls over, so at 01:15 the start is
        // 23:00 on the previous day. Milliseconds are not cleared and matter only if epgFormat
        // prints them.
        Calendar calendar_start = Calendar.getInstance();
        Calendar calendar_end = Calendar.getInstance();
        calendar_start.add(Calendar.HOUR_OF_DAY, -2);
        calendar_start.set(Calendar.MINUTE, 0);
        calendar_start.set(Calendar.SECOND, 0);
        calendar_end.add(Calendar.HOUR_OF_DAY, 2);
        calendar_end.set(Calendar.MINUTE, 0);
        calendar_end.set(Calendar.SECOND, 0);
        // Stored as formatted strings, so getStartTime and getEndTime parse them back with the
        // same epgFormat.
        setStart_timestamp(Constants.epgFormat.format(calendar_start.getTime()));
        setStop_timestamp(Constants.epgFormat.format(calendar_end.getTime()));
        setTitle(title);
        setDec(desc);
    }

    /**
     * Returns channel linked to specific Event
     *
     * @return EPG channel entity which is linked to Event
     */
    public EPGChannel getChannel() {
        return channel;
    }

    /**
     * Set channel linked to Event
     *
     * @param channel entity linked to Event
     */
    public void setChannel(EPGChannel channel) {
        this.channel = channel;
    }

    /**
     * Returns whether the event is selected
     *
     * @return is event selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Set whether the event is selected
     *
     * @param selected is event selected
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns EPG Start Timestamp parsed into a long format
     *
     * @return EPG start timestamp
     */
    public long getS_timestamp() {
        return s_timestamp;
    }

    /**
     * Setup start timestamp of date saved into Event
     *
     * @param s_timestamp EPG Start Timestamp parsed into a long format
     */
    public void setS_timestamp(long s_timestamp) {
        this.s_timestamp = s_timestamp;
    }

    /**
     * Returns EPG End Timestamp parsed into a long format
     *
     * @return EPG end timestamp
     */
    public long getE_timestamp() {
        return e_timestamp;
    }

    /**
     * Setup end timestamp of date saved into Event
     *
     * @param e_timestamp EPG End Timestamp parsed into a long format
     */
    public void setE_timestamp(long e_timestamp) {
        this.e_timestamp = e_timestamp;
    }

    /**
     * Returns title of Event
     *
     * @return return title of event
     */
    public String getTitle() {
        return title;
    }

    /**
     * Setup title that will be saved into Event
     *
     * @param title Title of Event
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns description of Event
     *
     * @return return description of event
     */
    public String getDec() {
        return dec;
    }

    /**
     * Setup description that will be saved into Event
     *
     * @param dec Description of Event
     */
    public void setDec(String dec) {
        this.dec = dec;
    }

    /**
     * Returns Event ID
     *
     * @return return Event ID
     */
    public String getId() {
        return id;
    }

    /**
     * Setup Event ID
     *
     * @param id ID of Event
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns ID of connected channel
     *
     * @return return ID of connected channel
     */
    public String getChannel_id() {
        return channel_id;
    }

    /**
     * Setup Channel ID entity
     *
     * @param channel_id Channel ID
     */
    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    /**
     * Check category ID which is allocated to Event
     *
     * @return return category ID
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Setup category that Event belongs to
     *
     * @param categoryId category ID
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Returns EPG ID
     *
     * @return return EPG ID linked to Event
     */
    public String getEpg_id() {
        return epg_id;
    }

    /**
     * Set new Epg ID to Event
     *
     * @param epg_id ID of new EPG
     */
    public void setEpg_id(String epg_id) {
        this.epg_id = epg_id;
    }

    /**
     * Returns t time
     *
     * @return T TIME
     */
    public String getT_time() {
        return t_time;
    }

    /**
     * Set new t time
     *
     * @param t_time
     */
    public void setT_time(String t_time) {
        this.t_time = t_time;
    }

    /**
     * Return t time to
     *
     * @return T time to
     */
    public String getT_time_to() {
        return t_time_to;
    }

    /**
     * Set t time to
     *
     * @param t_time_to
     */
    public void setT_time_to(String t_time_to) {
        this.t_time_to = t_time_to;
    }

    /**
     * Returns start of program in formatted String
     *
     * @return return start timestamp formatted into epgFormat
     */
    public String getStart_timestamp() {
        return start_timestamp;
    }

    /**
     * Set Start timestamp
     *
     * @param start_timestamp formatted into epg Format
     */
    public void setStart_timestamp(String start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    /**
     * return stop timestamp
     *
     * @return stop timestamp in formatted form
     */
    public String getStop_timestamp() {
        return stop_timestamp;
    }

    /**
     * set a  stop timestamp
     *
     * @param stop_timestamp formatted into epg Format
     */
    public void setStop_timestamp(String stop_timestamp) {
        this.stop_timestamp = stop_timestamp;
    }

    /**
     * return duration of program
     *
     * @return duration of program
     */
    public int getDuration() {
        return duration;
    }

    /**
     * set duration
     *
     * @param duration new Duration
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * return mark_memo
     *
     * @return mark memo
     */
    public int getMark_memo() {
        return mark_memo;
    }

    /**
     * Set new mark memo
     *
     * @param mark_memo
     */
    public void setMark_memo(int mark_memo) {
        this.mark_memo = mark_memo;
    }

    /**
     * returns mark archive
     *
     * @return mark_archive
     */
    public int getMark_archive() {
        return mark_archive;
    }

    /**
     * Set new mark archive
     *
     * @param mark_archive
     */
    public void setMark_archive(int mark_archive) {
        this.mark_archive = mark_archive;
    }

    /**
     * Check if epg is being playing right now
     *
     * @return if program playing right now
     */
    public int getNow_playing() {
        return now_playing;
    }

    /**
     * Set if program is playing right now
     *
     * @param now_playing
     */
    public void setNow_playing(int now_playing) {
        this.now_playing = now_playing;
    }

    /**
     * return Start time of Event (Program)
     *
     * @return start time, parsed from the start timestamp or t time when not set; null if neither parses
     */
    public Date getStartTime() {
        // Lookup order is the set startTime, then start_timestamp with epgFormat, then t_time with
        // stampFormat. If both parses fail, both stack traces are printed and null is returned.
        if (startTime != null)
            return startTime;

        try {
            return Constants.epgFormat.parse(start_timestamp);
        } catch (ParseException e) {
            try {
                return Constants.stampFormat.parse(t_time);
            } catch (ParseException c) {
                c.printStackTrace();
                e.printStackTrace();
                return null;
            }
        }
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    /**
     * return End time of Event (Program)
     *
     * @return end time, parsed from the stop timestamp or t time to when not set; null if neither parses
     */
    public Date getEndTime() {
        // Same order as getStartTime: the set endTime, then stop_timestamp with epgFormat, then
        // t_time_to with stampFormat, otherwise null.
        if (endTime != null)
            return endTime;

        try {
            return Constants.epgFormat.parse(stop_timestamp);
        } catch (ParseException e) {
            try {
                return Constants.stampFormat.parse(t_time_to);
            } catch (ParseException c) {
                c.printStackTrace();
                e.printStackTrace();
                return null;
            }
        }
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * Check if epg is being playing right now
     *
     * @return if program playing right now
     */
    public boolean isCurrent() {
        Date date = new Date();
        Date start = this.getStartTime(), end = this.getEndTime();
        // Both bounds are strict, so an event whose start or end equals the current millisecond is
        // not current, and neither is one whose times do not parse. Each call parses the bounds
        // again unless the Dates are set.
        return start != null && end != null && date.before(end) && date.after(start);
    }

    /**
     * return start time in long format
     *
     * @return return start time as long
     */
    public long getStart() {
        // Epoch milliseconds taken from getStartTime. This is independent of s_timestamp, which is
        // set only through its setter.
        return this.getStartTime().getTime();
    }

    public long getEnd() {
        return this.getEndTime().getTime();
    }

}
