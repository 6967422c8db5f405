/*
 * Wraps a single SharedPreferences file behind a lazily created singleton. setup must run before
 * put or get, because both read the stored context; until then, the file name keeps its default.
 * Both methods choose the typed accessor from the runtime type of the value or default, which can
 * be a String, Integer, Long, Boolean or Float.
 */
package com.drasatia.tools.drinkminder.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PreferenceStore {

    private String fileName = "sharedPreferences.xml";
    private static PreferenceStore instance;
    private Context context;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    public void setup(Context context, String fileName) {
        // Keeps the application context, which lives as long as the process, instead of the
        // caller's context.
        this.context = context.getApplicationContext();
        this.fileName = fileName;
    }

    /**
     * A value of any other type, including null, writes nothing, but the editor is still
     * committed; commit writes synchronously on the calling thread.
     */
    public <V> void put(@NonNull String key, V value) {
        SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        editor.commit();
    }

    /**
     * The default decides the stored type that is read: get(key, 0L) reads a long, and get(key,
     * true) reads a boolean. A null or unsupported default is returned unchanged without reading
     * the file.
     */
    public <V> V get(@NonNull String key, V v) {
        SharedPreferences sp = context
                .getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (v instanceof String) {
            return (V) sp.getString(key, (String) v);
        } else if (v instanceof Integer) {
            return (V) Integer.valueOf(sp.getInt(key, (Integer) v));
        } else if (v instanceof Long) {
            return (V) Long.valueOf(sp.getLong(key, (Long) v));
        } else if (v instanceof Boolean) {
            return (V) Boolean.valueOf(sp.getBoolean(key, (Boolean) v));
        } else if (v instanceof Float) {
            return (V) Float.valueOf(sp.getFloat(key, (Float) v));
        }
        return v;
    }
}
