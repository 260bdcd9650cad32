/*
 * Posts a reminder notification with one of five fixed messages when an alarm broadcast arrives,
 * unless the current day of month equals MainApplication.getToday(), in which case it only logs.
 * Tapping the notification opens SplashScreen through a PendingIntent, and the builder sets sound,
 * vibration, icons and auto-cancel.
 */
package cymenex.filterart.instastudio.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import co.ixvonix.new_.MainApplication;
import co.ixvonix.new_.SplashScreen;

import java.util.Calendar;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Serves as the notification ID and goes up by one after each post; posting with a new ID adds
     * a separate notification, while a repeated ID replaces the one already shown.
     */
    int notificationId = 1;

    @Override
    public void onReceive(Context context, Intent intent) {

        Calendar cal = Calendar.getInstance();
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);
        // Only the day-of-month number is compared, not the month or year.
        if (MainApplication.getToday() == currentDay) {
            Logger.log(">>>>  noti ny ave...");
        } else {
            Logger.log(">>>>  noti avse ...");
            String[] str = new String[]{
                    "Smile and Take selfie!",
                    "Make your photo more creative!",
                    "Edit your photo and Be an Artist!",
                    "Be Professional Photographer!",
                    "Blur photo and set Frame!"};

            Random r = new Random();
            int Low = 0;
            int High = 5;
            // nextInt(5) returns 0 to 4, so the index always falls inside the five-entry message
            // array; a draw of 2, for example, picks the third message.
            int index = r.nextInt(High - Low) + Low;

            long when = System.currentTimeMillis();
            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Intent notificationIntent = new Intent(context, SplashScreen.class);
            // CLEAR_TOP brings an existing SplashScreen in the task to the front and closes the
            // activities above it, instead of stacking another instance.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 0 and refreshes it on
            // each post rather than creating a new one.
            PendingIntent intent2 = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder;
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), 2130838045);
            Bitmap icon_small = BitmapFactory.decodeResource(context.getResources(), 2130838074);

            Logger.log(">>>>>>>....alarm received 2222222");


            // The vibrate array alternates off and on times in milliseconds: wait 500, buzz 200,
            // wait 500, buzz 200.
            mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(2130838074)
                    .setLargeIcon(icon)
                    .setContentTitle("Photo Editor Pro")
                    .setContentText("" + str[index])
                    .setSound(alarmSound)
                    .setAutoCancel(true)
                    .setWhen(when)
                    .setContentIntent(intent2)
                    .setVibrate(new long[]{500, 200, 500, 200});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setLargeIcon(icon).setSmallIcon(2130838074);
            }
            mNotificationManager.notify(notificationId, mBuilder.build());
            notificationId++;

        }

    }

}
