package co.ixvonix.new_;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.ads.InterstitialAd;

import cymenex.filterart.instastudio.utils.AlarmReceiver;

public class MainApplication extends Application {
    private static final String TODAY = "today";
    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // preferences() reads this static, so getToday and setToday fail if called before onCreate
        // has run.
        instance = this;
        AdController.getInstance().interstitialAd = new InterstitialAd(this);
        // The daily tip: AlarmReceiver runs once a day, starting a day from now.
        PendingIntent tip = PendingIntent.getBroadcast(this, 0,
                new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // Setting an alarm again with an equal PendingIntent replaces the old one, so each start
        // moves the first tip a full day ahead. Inexact timing lets the system shift delivery, and
        // RTC_WAKEUP wakes the device.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, tip);
    }

    private static SharedPreferences preferences() {
        return instance.getSharedPreferences("app", MODE_PRIVATE);
    }

    /** The day of the month on which the user last opened the app, 0 before the first open. */
    public static int getToday() {
        return preferences().getInt(TODAY, 0);
    }

    static void setToday(int day) {
        // apply() writes to disk in the background; getToday sees the new value at once.
        preferences().edit().putInt(TODAY, day).apply();
    }
}
