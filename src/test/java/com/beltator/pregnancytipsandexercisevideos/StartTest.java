/*
 * Checks app launch under Robolectric. Building SplashActivity through setup also creates
 * ZonConApplication, whose store must then be open. The splash must have asked for
 * NotificationService and MainActivity, and it must be finishing.
 */
package com.beltator.pregnancytipsandexercisevideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.beltator.pregnancytipsandexercisevideos.loading.SplashActivity;
import com.beltator.pregnancytipsandexercisevideos.push.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchOpensStoreStartsServiceAndOpensMainActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ZonConApplication app = (ZonConApplication) RuntimeEnvironment.getApplication();

        assertTrue(app.conn.isOpen());
        // Robolectric records the startService request on the application's shadow without running
        // the service, so the test reads the next started service from there.
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
