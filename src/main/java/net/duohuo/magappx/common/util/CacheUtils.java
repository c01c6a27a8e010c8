package net.duohuo.magappx.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values the app keeps between screens and runs (the comment draft, the font level, ...), in
 * SharedPreferences.
 */
public class CacheUtils {

    /** The text of the comment being written, kept until it is posted. */
    public static final String commentKey = "comment_key";
    /** The users mentioned in that comment, a JSON array. */
    public static final String commentAtUsers = "comment_at_users";
    /** The font level the reader chose. */
    public static final String fontCurrentIndex = "font_current_index";

    private static SharedPreferences preferences(Context context) {
        // Uses the application context, so every context passed in reaches the same store.
        return context.getApplicationContext().getSharedPreferences("cache_utils", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }

    /**
     * 0 when the key was never written.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static String getString(Context context, String key) {
        // "" when the key was never written.
        return preferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply writes in the background, but a read right after already sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }
}
