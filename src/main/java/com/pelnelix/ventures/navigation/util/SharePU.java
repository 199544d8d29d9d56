package com.pelnelix.ventures.navigation.util;

import android.content.Context;

/**
 * Strings kept in the SharedPreferences file "name"; putting null removes the key.
 */
public class SharePU {

    public static void putString(Context context, String value, String key, String name) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }
}
