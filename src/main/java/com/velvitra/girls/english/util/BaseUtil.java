/*
 * Date helpers shared by the app, and the dialog that the activities' failure callbacks show.
 */
package com.velvitra.girls.english.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.velvitra.girls.english.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BaseUtil {

    /**
     * Uses the default time zone, so a date at 00:00 local time on 31 December 2099 prints as
     * 31/12/2099.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Returns a new Date for 00:00:00.000 of the same day in the default time zone, so 31/12/2099
     * 18:45 becomes 31/12/2099 00:00; the argument is left as it was.
     */
    public static Date setTimeToMidnight(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Only built, not shown: callers call show(). The OK button has a null listener, so it just
     * closes the dialog.
     */
    public static AlertDialog alertNoConnectionWithApi(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.no_connection_with_api)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
