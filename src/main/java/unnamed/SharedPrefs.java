/*
 * Keeps one process-wide wrapper around a private SharedPreferences file and writes string values
 * into it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值存储（SharedPreferences）
 */
public class SharedPrefs {
    private static final String PREFS_NAME = "shurong_prefs";
    private static SharedPrefs instance;

    private SharedPreferences preferences;

    private SharedPrefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls build only one instance; later calls ignore their
     * context argument.
     */
    public static synchronized SharedPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefs(context);
        }
        return instance;
    }

    public void put(String key, String value) {
        // apply() writes to disk in the background and reports no failure.
        preferences.edit().putString(key, value).apply();
    }
}
