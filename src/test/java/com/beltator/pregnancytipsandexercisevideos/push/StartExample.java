package com.beltator.pregnancytipsandexercisevideos.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.beltator.pregnancytipsandexercisevideos.loading.SplashActivity;
import com.beltator.pregnancytipsandexercisevideos.utilities.MLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The start, kept out of the default test run: launches the app as Android would, with
 * Robolectric as the device, and prints what came of it. Run it with
 * {@code mvn test -Dtest=StartExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        NotificationServiceTest.knowNotificationSound(app);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Opened next: " + shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Robolectric only records startService; the host's part is to start it.
        ServiceController<NotificationService> service = Robolectric
                .buildService(NotificationService.class, shadowOf(splash).getNextStartedService())
                .create().startCommand(0, 1);
        NotificationServiceTest.awaitFirstPoll(service.get());
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag(MLog.TAG)) {
            System.out.println("Service log: " + line.msg);
        }
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        System.out.println("Notifications posted: " + posted.size());
        for (Notification notification : posted) {
            System.out.println("Notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        NotificationServiceTest.stop(service);
    }
}
