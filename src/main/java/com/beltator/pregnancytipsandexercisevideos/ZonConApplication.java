package com.beltator.pregnancytipsandexercisevideos;

import android.app.Application;

import com.beltator.pregnancytipsandexercisevideos.db.DbConnection;

/**
 * Opens the local store when the app starts and holds it for every screen and service.
 */
public class ZonConApplication extends Application {
    public DbConnection conn;

    @Override
    public void onCreate() {
        super.onCreate();
        conn = new DbConnection(this);
    }
}
