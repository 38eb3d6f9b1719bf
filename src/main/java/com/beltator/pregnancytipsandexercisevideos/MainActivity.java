package com.beltator.pregnancytipsandexercisevideos;

import android.app.Activity;

/**
 * The main screen. It holds the names of the local store's columns and record types, and the
 * notification settings that NotificationService reads.
 */
public class MainActivity extends Activity {
    public static final String DB_COL_ID = "_id";
    public static final String DB_COL_TYPE = "type";
    public static final String DB_COL_NAME = "name";
    public static final String DB_COL_SUB = "sub";
    public static final String DB_COL_CONTENT = "content";
    public static final String DB_COL_SRV_ID = "srv_id";
    public static final String DB_COL_STREAM_SRV_ID = "stream_srv_id";
    /**
     * The DB_COL_ID of the stream that an item belongs to.
     */
    public static final String DB_COL_FOREIGN_KEY = "foreign_key";

    public static final String DB_RECORD_TYPE_STREAM = "stream";
    public static final String DB_RECORD_TYPE_ITEM = "item";
    public static final String DB_RECORD_TYPE_LAST_NOTIF_TIME = "last_notif_time";

    /**
     * The streams the app starts with, the notification settings stream among them; content
     * streams come after them.
     */
    public static final int NUM_INIT_STREAMS = 1;
    /**
     * Milliseconds between two polls of the notification thread.
     */
    public static final long NOTIF_SLEEP_TIME = 60000;
}
