package net.duohuo.magappx.common.util;

import java.util.Locale;

/**
 * Play times as the players show them.
 */
public class TimerUtils {

    /** Seconds as "mm:ss", e.g. 185 gives "03:05"; an hour or more keeps counting minutes. */
    public static String getTime(int seconds) {
        // For example, 3725 seconds gives "62:05", not hours.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
