/*
 * Launch screen that only hands off: it asks for NotificationService to start, opens MainActivity,
 * and finishes itself so it leaves the back stack.
 */
package com.beltator.pregnancytipsandexercisevideos.loading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beltator.pregnancytipsandexercisevideos.MainActivity;
import com.beltator.pregnancytipsandexercisevideos.push.NotificationService;

/**
 * The launcher: starts the notification service and opens MainActivity.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, NotificationService.class));
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
