/*
 * Static helpers that read and write string settings in one private SharedPreferences file. Each
 * call looks the file up again from the Context it is given.
 */
package com.zallevik.android.frystock.utilly;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (phone, token, userId), all in one SharedPreferences file.
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "frystock";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * "" when the key is unset.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        // defaultValue comes back only when the key is absent. A stored value, including "", is
        // returned as it is.
        return preferences(context).getString(key, defaultValue);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously and returns whether the write reached storage, so it blocks
        // the calling thread until then.
        return preferences(context).edit().putString(key, value).commit();
    }
}
