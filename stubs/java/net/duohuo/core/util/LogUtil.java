// Stand-in for the maker's framework (net.duohuo.core): logging.
package net.duohuo.core.util;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
