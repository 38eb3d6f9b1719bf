/*
 * Runs a background thread that reads streams and items through the app's shared database
 * connection on each pass and decides whether to post a notification. A stream whose name contains
 * "otification" supplies the settings and candidate texts. A random item from a stream past the
 * first NUM_INIT_STREAMS becomes the payload, and a stored last-notification time limits how often
 * one is posted. The worker hands the payload to notifHandler, which shows it on the thread that
 * created the service, and RUN_FLAG, shared by both threads, ends the loop.
 */
package com.beltator.pregnancytipsandexercisevideos.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.beltator.pregnancytipsandexercisevideos.MainActivity;
import com.beltator.pregnancytipsandexercisevideos.R;
import com.beltator.pregnancytipsandexercisevideos.ZonConApplication;
import com.beltator.pregnancytipsandexercisevideos.db.DbConnection;
import com.beltator.pregnancytipsandexercisevideos.loading.SplashActivity;
import com.beltator.pregnancytipsandexercisevideos.utilities.MLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class NotificationService extends Service {
    /**
     * Every post uses this one id, so a new notification replaces the one still showing instead of
     * adding another.
     */
    public static final int NOTIFICATION_ID =  0;

    NotificationManager mNotificationManager;
    Thread checkNotifThread = null;
    public ZonConApplication app;
    DbConnection dbC;

    String previousNotifMsg = "";

    /**
     * The worker reads this on each loop test, and onStartCommand and onDestroy write it on
     * another thread; volatile makes those writes visible to the worker.
     */
    volatile Boolean RUN_FLAG = true;
    Boolean SHOW_NOTIF = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, so
     * showNotification runs there and not on the worker. msg.obj must be the payload map, whose
     * DB_COL_CONTENT entry becomes the title.
     */
    public Handler notifHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MLog.log("Showing Notification");
            HashMap<String,String> map = (HashMap<String,String>) msg.obj;
            String title = map.get(MainActivity.DB_COL_CONTENT);
            showNotification(title,map);
        }
    };

    @Override
    public void onCreate() {

        // Application Context
        app = (ZonConApplication) getApplicationContext();
        // The worker reads this connection; onCreate runs before onStartCommand, so the field is
        // set before any thread starts.
        dbC = app.conn;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only one checker may run at a time: clearing RUN_FLAG ends the old loop, interrupt cuts
        // short its sleep, and join blocks this call until its current pass is over.
        if (checkNotifThread != null)
            if(checkNotifThread.isAlive()){
                RUN_FLAG = false;
                checkNotifThread.interrupt();
                try {
                    checkNotifThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        // This is set only after join returns; set earlier, the old thread would still see true
        // and keep looping.
        RUN_FLAG = true;
        // Every start command ends the running checker thread and launches a new one. START_STICKY
        // asks the system to restart the service if it is killed.
        checkNotifThread = new Thread(new CheckNotifications());
        checkNotifThread.start();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The worker is not interrupted here, so it finishes its current pass and sleep before it
        // sees the flag; that pass can still post a notification.
        RUN_FLAG = false;
    }

    // Issue the notification.
    public void showNotification(String msg,HashMap<String,String> map) {
        int stringId = getApplicationContext().getApplicationInfo().labelRes;
        String applicationName = getApplicationContext().getString(stringId);

        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Tapping the notification opens SplashActivity with the payload map under "new-message";
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing instance of it.
        Intent newIntent = new Intent(this, SplashActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newIntent.putExtra("new-message", map);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap always delivers the latest payload.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                newIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The title and the expanded text are msg, the DB_COL_CONTENT text; the collapsed line is
        // the payload's DB_COL_SUB.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this).setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(msg)
                .setDefaults(Notification.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(map.get(MainActivity.DB_COL_SUB));

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
        r.play();

    }

    private class CheckNotifications implements Runnable
    {
        @Override
        public void run() {
            Long lasttime = 0L;
            Long currTime = 0L;
            while(RUN_FLAG)
            {
                HashMap<String,String> map = new HashMap<String,String>();
                Long interval = 0L;
                SHOW_NOTIF = false;
                MLog.log("Running Notification Thread");
                map.put(MainActivity.DB_COL_TYPE, MainActivity.DB_RECORD_TYPE_STREAM);

                ArrayList<HashMap<String, String>> mapRecords = new ArrayList<HashMap<String, String>>();
                // Each query runs only while the connection is open; otherwise its list stays
                // empty.
                if(dbC.isOpen()) {
                    dbC.isAvailale();
                    mapRecords = dbC.retrieveRecords(map);
                }

                String messageNotif = "";
                for (int i = 0; i < mapRecords.size(); i++) {
                    map = mapRecords.get(i);
                    // contains is case-sensitive, and this shortened text matches both
                    // "Notification" and "notification". If several streams match, later ones
                    // overwrite the interval and the message, but once any of them sets SHOW_NOTIF
                    // it stays true for the pass.
                    if (map.get(MainActivity.DB_COL_NAME).contains("otification")) {
                        String idStreamNotif = map.get(MainActivity.DB_COL_ID);
                        HashMap<String,String> map2 = new HashMap<String,String>();
                        map2.put(MainActivity.DB_COL_TYPE, MainActivity.DB_RECORD_TYPE_ITEM);
                        map2.put(MainActivity.DB_COL_FOREIGN_KEY, idStreamNotif);

                        ArrayList<HashMap<String, String>> recordNotif = new ArrayList<HashMap<String, String>>();
                        if (dbC.isOpen()) {
                            dbC.isAvailale();
                            recordNotif = dbC.retrieveRecords(map2);
                        }
                        if (recordNotif.size() > 0) {
                            map2 = recordNotif.get(0);
                            // The first item holds the settings as parts joined by ";", and only
                            // the text after each ":" is used: for "x:2;y:9" the interval is 2 *
                            // 36000 = 72000 ms and the target hour is 9. A part without ":" or a
                            // value that is not a number throws here, and since nothing catches
                            // it, the thread ends.
                            String[] duration = map2.get(MainActivity.DB_COL_CONTENT).split(";");
                            if (duration.length > 0) {
                                String intervalDb = duration[0].split(":")[1];
                                interval = Long.parseLong(intervalDb) * 36000L;
                                currTime = Long.parseLong(intervalDb);
                                MLog.log("Record Time : "+currTime);
                                lasttime = System.currentTimeMillis();
                                if (duration.length>1){
                                    String hrs = duration[1].split(":")[1];
                                    Calendar cal = Calendar.getInstance();
                                    // Calendar.HOUR is the 12-hour clock, 0 to 11, so a setting of
                                    // 9 matches from 8:00 to 8:59, morning and evening, and a
                                    // setting of 12 matches during hour 11.
                                    int hr = cal.get(Calendar.HOUR);
                                    MLog.log("Hour : " + hrs + " Hour Comparator : " + hr);
                                    if (Integer.parseInt(hrs)-hr ==1){
                                        // Set back to false at the start of each pass, so it holds
                                        // only while the hour matches.
                                        SHOW_NOTIF = true;
                                    }
                                }
                            }
                            MLog.log("Interval : " + interval);
                            // The items after the first are candidate texts, and index 0, the
                            // settings item, is never picked: with 4 items, nextInt(3)+1 gives 1
                            // to 3. Only the loop's last pick is kept, and each Random is seeded
                            // with the current millisecond, so picks made within one millisecond
                            // are equal.
                            if (recordNotif.size() > 1) {
                                for (int j = 1; j < recordNotif.size(); j++) {
                                    Random r = new Random(System.currentTimeMillis());
                                    int index = r.nextInt((recordNotif.size() - 1)) + 1;
                                    map2 = recordNotif.get(index);
                                    messageNotif = map2.get(MainActivity.DB_COL_SUB);
                                }
                            }
                        }
                    }
                }

                // Streams before NUM_INIT_STREAMS are never chosen: with that constant at 2 and 5
                // streams, nextInt(3)+2 gives 2 to 4. With no more streams than that, no payload
                // is built and the pass just sleeps.
                if (mapRecords.size()>MainActivity.NUM_INIT_STREAMS) {
                    Random r = new Random(System.currentTimeMillis());
                    int index = r.nextInt(mapRecords.size()-MainActivity.NUM_INIT_STREAMS) + MainActivity.NUM_INIT_STREAMS;
                    map = mapRecords.get(index);

                    String idStream = map.get(MainActivity.DB_COL_ID);
                    String streamSrvId = map.get(MainActivity.DB_COL_SRV_ID);

                    // The same map serves first as the query criteria and then, with the item's
                    // fields added, as the payload, so its type and foreign-key entries also
                    // travel in the notification extra.
                    map = new HashMap<String, String>();
                    map.put(MainActivity.DB_COL_TYPE, MainActivity.DB_RECORD_TYPE_ITEM);
                    map.put(MainActivity.DB_COL_FOREIGN_KEY, idStream);

                    ArrayList<HashMap<String, String>> recordItems = new ArrayList<HashMap<String, String>>();
                    if (dbC.isOpen()) {
                        dbC.isAvailale();
                        recordItems = dbC.retrieveRecords(map);
                    }

                    if (recordItems.size() > 0) {

                        int itemIndex = 0;
                        Random t = new Random(System.currentTimeMillis());
                        if (recordItems.size() > 1){
                            // nextInt(size) returns a value from 0 to size-1.
                            itemIndex = t.nextInt(recordItems.size());
                        }

                        HashMap<String,String> tempMap = recordItems.get(itemIndex);

                        map.put(MainActivity.DB_COL_ID, tempMap.get(MainActivity.DB_COL_ID));
                        map.put(MainActivity.DB_COL_SRV_ID, tempMap.get(MainActivity.DB_COL_SRV_ID));
                        map.put(MainActivity.DB_COL_STREAM_SRV_ID, streamSrvId);
                        map.put(MainActivity.DB_COL_NAME, tempMap.get(MainActivity.DB_COL_NAME));
                        map.put(MainActivity.DB_COL_SUB, tempMap.get(MainActivity.DB_COL_SUB));

                        // A message taken from the settings stream wins over the random item's own
                        // DB_COL_SUB, and this content becomes the notification title.
                        if (!messageNotif.equals("")){
                            map.put(MainActivity.DB_COL_CONTENT, messageNotif);
                        }else{
                            map.put(MainActivity.DB_COL_CONTENT, tempMap.get(MainActivity.DB_COL_SUB));
                        }


                        HashMap<String,String> mapTime = new HashMap<String,String>();
                        mapTime.put(MainActivity.DB_COL_TYPE, MainActivity.DB_RECORD_TYPE_LAST_NOTIF_TIME);

                        ArrayList<HashMap<String, String>> recordNotifTime = new ArrayList<HashMap<String, String>>();
                        if (dbC.isOpen()) {
                            dbC.isAvailale();
                            recordNotifTime = dbC.retrieveRecords(mapTime);
                        }

                        // A stored time exists, so a notification is posted only when at least
                        // interval ms have passed since that time and the hour matches. The stored
                        // time moves to now only when one is posted, so a skipped pass keeps the
                        // old reference point.
                        if (recordNotifTime.size() > 0) {
                            HashMap<String,String> mapTimeRecord = recordNotifTime.get(0);

                            lasttime = Long.parseLong(mapTimeRecord.get(MainActivity.DB_COL_CONTENT));
                            currTime = System.currentTimeMillis();

                            if ((currTime - lasttime)>=interval){
                                if (SHOW_NOTIF){
                                    MLog.log("Time Difference : " + (System.currentTimeMillis() - currTime));

                                    HashMap<String,String> mapUpdateNotifTime = new HashMap<String,String>();
                                    mapUpdateNotifTime.put(MainActivity.DB_COL_CONTENT, String.valueOf(System.currentTimeMillis()));

                                    if (dbC.isOpen()) {
                                        dbC.isAvailale();
                                        dbC.updateRecord(mapUpdateNotifTime, mapTime);
                                    }

                                    Message msg = new Message();
                                    msg.obj = map;
                                    notifHandler.sendMessage(msg);
                                }
                            }
                        }
                        else{

                            // No stored time yet: the current time is stored whether or not a
                            // notification is posted, and a matching hour posts one at once, with
                            // no interval check.
                            mapTime.put(MainActivity.DB_COL_CONTENT, String.valueOf(System.currentTimeMillis()));

                            if (dbC.isOpen()) {
                                dbC.isAvailale();
                                dbC.insertRecord(mapTime);
                            }

                            if (SHOW_NOTIF){
                                MLog.log("Current Time : "+System.currentTimeMillis());
                                Message msg = new Message();
                                msg.obj = map;
                                notifHandler.sendMessage(msg);
                            }


                        }
                    }

                }
                try {
                    // The interrupt from onStartCommand lands here: the stack trace is printed,
                    // and the loop test then reads RUN_FLAG, which that call has already cleared.
                    Thread.sleep(MainActivity.NOTIF_SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
