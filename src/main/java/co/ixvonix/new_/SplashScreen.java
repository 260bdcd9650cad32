/*
 * Launch screen that stores today's day of the month in the app preferences, then opens Setting
 * and finishes so that Back from Setting does not come here.
 */
package co.ixvonix.new_;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;

import cymenex.filterart.instastudio.utils.Setting;

public class SplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AlarmReceiver posts no tip on the day recorded here.
        MainApplication.setToday(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        startActivity(new Intent(this, Setting.class));
        finish();
    }
}
