/*
 * Tests NotificationService against a real store. Each test seeds streams and items, starts the
 * service, waits for its polling thread's first pass and reads what was posted. The tests expect a
 * notification when the settings item's b value is Calendar.HOUR plus one, and none when it is
 * plus three. The title should be the notification stream's message and the text a drawn content
 * item's sub, and a tap should open SplashActivity with that item. The pass should store one
 * last_notif_time record, and a closed store must not end the thread.
 */
package com.beltator.pregnancytipsandexercisevideos.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.beltator.pregnancytipsandexercisevideos.MainActivity;
import com.beltator.pregnancytipsandexercisevideos.R;
import com.beltator.pregnancytipsandexercisevideos.ZonConApplication;
import com.beltator.pregnancytipsandexercisevideos.db.DbConnection;
import com.beltator.pregnancytipsandexercisevideos.loading.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private ZonConApplication app;
    private DbConnection db;
    private ServiceController<NotificationService> service;

    /**
     * The device's part: a default notification sound that the media player knows.
     */
    static void knowNotificationSound(Context context) {
        // Registers media info for the default notification sound URI with ShadowMediaPlayer, so a
        // media player given that URI has something to play; the two numbers are duration and
        // preparation delay in milliseconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Waits until the polling thread has made its first pass and sleeps, then runs what it posted
     * to the main looper.
     */
    static void awaitFirstPoll(NotificationService started) throws InterruptedException {
        Thread thread = started.checkNotifThread;
        // Checks every 10 ms, up to 1000 times (about 10 s), until the thread is in TIMED_WAITING,
        // taken here as its sleep between passes; if it never gets there the loop simply stops and
        // the assertions decide.
        for (int i = 0; i < 1000 && thread.getState() != Thread.State.TIMED_WAITING; i++) {
            Thread.sleep(10);
        }
        // Anything the thread posted to the main looper runs only when this paused Robolectric
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Destroys the service and wakes its thread, which then ends.
     */
    static void stop(ServiceController<NotificationService> controller) throws InterruptedException {
        Thread thread = controller.get().checkNotifThread;
        // Interrupting wakes the thread from its sleep rather than waiting out NOTIF_SLEEP_TIME
        // (60 s); the 10 s join bound keeps a stuck thread from hanging the suite, and the
        // assertion reports it.
        controller.destroy();
        thread.interrupt();
        thread.join(10000);
        assertFalse(thread.isAlive());
    }

    @Before
    public void setUp() {
        app = (ZonConApplication) RuntimeEnvironment.getApplication();
        db = app.conn;
        knowNotificationSound(app);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Every test assigns service through poll, so a controller is always there to stop.
        stop(service);
    }

    private String insert(String type, String foreignKey, String name, String sub, String content) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(MainActivity.DB_COL_TYPE, type);
        map.put(MainActivity.DB_COL_FOREIGN_KEY, foreignKey);
        map.put(MainActivity.DB_COL_NAME, name);
        map.put(MainActivity.DB_COL_SUB, sub);
        map.put(MainActivity.DB_COL_CONTENT, content);
        // Server ids are "srv-" plus the name, so the tests can tell which ids the notification's
        // item carries.
        map.put(MainActivity.DB_COL_SRV_ID, "srv-" + name);
        return String.valueOf(db.insertRecord(map));
    }

    /**
     * A "Notification" stream inside the first NUM_INIT_STREAMS, with its settings item and one
     * message, then a content stream with two items.
     */
    private void storeStreams(int settingsHour) {
        String notif = insert(MainActivity.DB_RECORD_TYPE_STREAM, null, "Notification", null, null);
        // With NUM_INIT_STREAMS at 1 this loop adds nothing; Exercises is inserted after these
        // slots so it counts as a content stream.
        for (int i = 1; i < MainActivity.NUM_INIT_STREAMS; i++) {
            insert(MainActivity.DB_RECORD_TYPE_STREAM, null, "Home", null, null);
        }
        insert(MainActivity.DB_RECORD_TYPE_ITEM, notif, "settings", null, "a:0;b:" + settingsHour);
        insert(MainActivity.DB_RECORD_TYPE_ITEM, notif, "message", "Drink water", null);
        String content = insert(MainActivity.DB_RECORD_TYPE_STREAM, null, "Exercises", null, null);
        insert(MainActivity.DB_RECORD_TYPE_ITEM, content, "walk", "Walk for ten minutes", null);
        insert(MainActivity.DB_RECORD_TYPE_ITEM, content, "stretch", "Stretch your back", null);
    }

    private List<Notification> poll() throws InterruptedException {
        // One start command with start id 1, then a wait for the first pass before reading the
        // shadow manager's notifications.
        service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        awaitFirstPoll(service.get());
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    private int lastNotifTimeRecords() {
        HashMap<String, String> match = new HashMap<String, String>();
        match.put(MainActivity.DB_COL_TYPE, MainActivity.DB_RECORD_TYPE_LAST_NOTIF_TIME);
        return db.retrieveRecords(match).size();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void postsTheStreamMessageForADrawnItemWhenTheHourRuleHolds() throws InterruptedException {
        // Calendar.HOUR is the 12-hour field: at 3 PM it is 3, so the settings hold b:4.
        storeStreams(Calendar.getInstance().get(Calendar.HOUR) + 1);

        List<Notification> posted = poll();

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Drink water", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        HashMap<String, String> item = (HashMap<String, String>) tap.getSerializableExtra("new-message");
        // The item is drawn from the Exercises stream, so either item may come; its own and its
        // stream's server ids ride along with it.
        assertTrue(item.get(MainActivity.DB_COL_NAME).matches("walk|stretch"));
        assertEquals("srv-" + item.get(MainActivity.DB_COL_NAME), item.get(MainActivity.DB_COL_SRV_ID));
        assertEquals("srv-Exercises", item.get(MainActivity.DB_COL_STREAM_SRV_ID));
        assertEquals(item.get(MainActivity.DB_COL_SUB),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, lastNotifTimeRecords());
    }

    @Test
    public void aNewStartReplacesThePollingThreadAndChecksTheHourAfresh() throws InterruptedException {
        storeStreams(Calendar.getInstance().get(Calendar.HOUR) + 1);
        assertEquals(1, poll().size());
        Thread first = service.get().checkNotifThread;
        HashMap<String, String> settings = new HashMap<String, String>();
        settings.put(MainActivity.DB_COL_NAME, "settings");
        HashMap<String, String> laterHour = new HashMap<String, String>();
        laterHour.put(MainActivity.DB_COL_CONTENT, "a:0;b:" + (Calendar.getInstance().get(Calendar.HOUR) + 3));
        db.updateRecord(laterHour, settings);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the first notification so that only a new one would show.
        manager.cancelAll();

        // The test expects a second start to end the first thread before returning and to start a
        // new one that rereads the settings.
        service.startCommand(0, 2);
        assertFalse(first.isAlive());
        awaitFirstPoll(service.get());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void keepsPollingWhileTheStoreIsClosed() throws InterruptedException {
        // The store is closed before the service starts; no notification is expected, but the
        // thread must stay alive.
        db.close();
        assertTrue(poll().isEmpty());
        assertTrue(service.get().checkNotifThread.isAlive());
    }

    @Test
    public void postsNothingButKeepsTheTimeWhenTheHourRuleFails() throws InterruptedException {
        // Three hours ahead fails the rule, yet one last_notif_time record is still expected.
        storeStreams(Calendar.getInstance().get(Calendar.HOUR) + 3);

        assertTrue(poll().isEmpty());
        assertEquals(1, lastNotifTimeRecords());
    }
}
