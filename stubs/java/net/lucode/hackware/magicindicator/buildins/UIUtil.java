// Stand-in for the MagicIndicator tab-strip library (not served by a registry here), written from
// the app's calls: dp to px.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class UIUtil {

    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
