/*
 * Static UI and formatting helpers: the installed version name, a two-button dialog, and
 * epoch-millis times as text.
 */
package com.zallevik.android.frystock.utilly;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Tools {

    /**
     * The installed versionName, "" when it can't be read.
     */
    public static String getVersion(Context context) {
        try {
            // Flags 0 ask only for basic package info, which already includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the package manager cannot find this package name.
            return "";
        }
    }

    /**
     * An AlertDialog with two buttons; both call listener, with BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public static void commonDialogTwoBtn(Context context, String title, String message, String positive,
                                          String negative, DialogInterface.OnClickListener listener) {
        // show() opens a window, which needs a context able to show one, such as an Activity.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, listener)
                .show();
    }

    /**
     * Epoch millis as "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(long time) {
        // Makes a new SimpleDateFormat per call and formats in the device's default time zone, so
        // the same millis can print differently on devices in different zones.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    public static String formatTime(String time) {
        // Long.parseLong throws NumberFormatException on null, empty or non-integer text such as
        // "1.5e12".
        return formatTime(Long.parseLong(time));
    }
}
