package com.fenbevio.iskilibrary.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Allows persistent storing of data by the use of key-value pairs. It also manages groups of key-value pairs through shared preferences names.
 */
public class SharedPreferencesModule {
    // ----------------------------------------------------------------------------------------
    // MANDATORY FIELDS:
    // -----------------
    /**
     * General shared preferences name.
     */
    public static final String SHARED_PREFERENCES_GENERAL = "sharedPreferencesGeneral";

    /**
     * App settings shared preferences name.
     */
    public static final String SHARED_PREFERENCES_APP_SETTINGS = "sharedPreferencesAppSettings";

    /**
     * Developer options shared preferences name.
     */
    public static final String SHARED_PREFERENCES_DEVELOPER_OPIONS = "sharedPreferencesDeveloperOptions";

    /**
     * Community shared preferences name.
     */
    public static final String SHARED_PREFERENCES_COMMUNITY = "sharedPreferencesCommunity";

    /**
     * Offline favorites shared preferences name.
     */
    public static final String SHARED_PREFERENCES_OFFLINE_FAVORITES = "sharedPreferencesOfflineFavorites";

    /**
     * Checklist shared preferences name.
     */
    public static final String SHARED_PREFERENCES_CHECKLIST = "sharedPreferencesChecklist";

    /**
     * Coach sessions shared preferences name.
     */
    public static final String SHARED_PREFERENCES_SESSIONS = "sharedPreferencesSessions";

    // ----------------------------------------------------------------------------------------
    // PUT AND GET METHODS:
    // -------------------

    /**
     * Stores a string in a shared preference.
     *
     * @param context    valid context
     * @param prefName   preference name
     * @param key        key associated to value
     * @param value      string to store
     */
    public static void putString(Context context, String prefName, String key, String value) {
        // MODE_PRIVATE keeps the file readable by this app only. Each prefName is a separate file,
        // so the same key under different names does not collide.
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the data is on disk.
        // Every put and remove in this class does the same.
        editor.commit();
    }
    /**
     * Gets a string from a shared preference.
     * @param context    valid context
     * @param prefName   preference name
     * @param key        key associated to value
     *
     * @return value or null if not found
     */
    public static String getString(Context context, String prefName, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // The null default lets callers tell a missing key apart from a stored value.
        return sharedPreferences.getString(key, null);
    }

    /**
     * Stores a double in a shared preference.
     *
     * @param context    valid context
     * @param prefName   preference name
     * @param key        key associated to value
     * @param value      double to store
     */
    public static void putDouble(Context context, String prefName, String key, double value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // SharedPreferences has no double type, so the raw 64-bit pattern is stored as a long with
        // no loss of precision. For example, 1.0 is stored as 0x3FF0000000000000.
        editor.putLong(key, Double.doubleToRawLongBits(value));
        editor.commit();
    }

    /**
     * Gets a double from a shared preference.
     *
     * @param context  valid context
     * @param prefName preference name
     * @param key      key associated to value
     * @return value or null if not found
     */
    public static Double getDouble(Context context, String prefName, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // This check is needed because getLong's default 0 decodes to 0.0, which could not be told
        // apart from a stored 0.0.
        if (sharedPreferences.contains(key)) {
            // Only keys written by putDouble decode correctly. SharedPreferences throws
            // ClassCastException if the key holds a non-long value.
            return Double.longBitsToDouble(sharedPreferences.getLong(key, 0));
        } else {
            return null;
        }
    }

    /**
     * Stores a int in a shared preference.
     * @param context    valid context
     * @param prefName   preference name
     * @param key        key associated to value
     * @param value      int to store
     */
    public static void putInt(Context context, String prefName, String key, int value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Gets a int from a shared preference.
     * @param context    valid context
     * @param prefName   preference name
     * @param key        key associated to value
     *
     * @return value or 0 if not found
     */
    public static int getInt(Context context, String prefName, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Returns 0 both for a missing key and for a stored 0, and this method cannot tell the two
        // apart.
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * Stores a long in a shared preference.
     * @param context    valid context
     * @param prefName   preference name
     * @param key        key associated to value
     * @param value      long to store
     */
    public static void putLong(Context context, String prefName, String key, long value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Gets a long from a shared preference.
     * @param context    valid context
     * @param prefName   preference name
     * @param key        key associated to value
     *
     * @return value or 0 if not found
     */
    public static long getLong(Context context, String prefName, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Returns 0 for a missing key. A key written by putDouble comes back as its raw bit
        // pattern, not as the number.
        return sharedPreferences.getLong(key, 0);
    }

    /**
     * Stores a boolean in a shared preference.
     * @param context    valid context
     * @param prefName   preference name
     * @param key        key associated to value
     * @param value      boolean to store
     */
    public static void putBoolean(Context context, String prefName, String key, boolean value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Gets a boolean from a shared preference.
     * @param context    valid context
     * @param prefName   preference name
     * @param key        key associated to value
     *
     * @return value or false if not found
     */
    public static boolean getBoolean(Context context, String prefName, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Returns false both for a missing key and for a stored false.
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Lists all key-value pairs of a shared preference name.
     * @param context    valid context
     * @param prefName   preference name
     *
     * @return map of all key-value pairs
     */
    public static Map<String, ?> getAll(Context context, String prefName){
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // The returned map must not be modified. Values written by putDouble appear in it as Long
        // bit patterns.
        return sharedPreferences.getAll();
    }

    // ----------------------------------------------------------------------------------------
    // DELETE METHODS:
    // ---------------
    /**
     * Remove a key from a shared preference name.
     *
     * @param context valid context
     * @param prefName   preference name
     * @param key        key associated to value
     */
    public static void removeKey(Context context, String prefName, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        // Removing a key that does not exist changes nothing, but the commit still runs.
        editor.commit();
    }

    /**
     * Removes all key-value pairs of a shared preference.
     *
     * @param context  valid context
     * @param prefName preference name
     */
    public static void removeAll(Context context, String prefName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clears only the file for prefName; other preference names keep their values.
        editor.clear();
        editor.commit();
    }
}
