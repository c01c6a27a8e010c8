package net.duohuo.magappx.remote.helper;

import android.view.View;
import android.widget.ImageView;

import net.duohuo.core.ioc.Ioc;

/**
 * Looks of a home tab's top bar that come with the app's build: its own background picture
 * (drawable navi_<position>_bg) and pictures named by the tab's position.
 */
public class NavibarHelper {

    /** Whether the tab's navi_color_type ("2") asks for its own background picture instead of navi_color. */
    public static boolean checkNaviCustomBg(String naviColorType) {
        // The constant comes first, so a null type gives false.
        return "2".equals(naviColorType);
    }

    public static void setNaviBarBackground(View view, int homePosition) {
        // getIdentifier returns 0 when the build has no such drawable, and the background is then
        // left unchanged. Position 2 looks up navi_2_bg.
        int id = drawable("navi_" + homePosition + "_bg");
        if (id != 0) view.setBackgroundResource(id);
    }

    /** Shows the drawable <prefix><homePosition><suffix>, when the build has it. */
    public static void setImageRes(ImageView view, String prefix, int homePosition, String suffix) {
        // For example, ("ic_", 0, "_search") looks up ic_0_search. Without that drawable the image
        // is unchanged.
        int id = drawable(prefix + homePosition + suffix);
        if (id != 0) view.setImageResource(id);
    }

    private static int drawable(String name) {
        // Looks the drawable up by name in the app's own package.
        return Ioc.getApplicationContext().getResources().getIdentifier(name, "drawable", Ioc.getApplicationContext().getPackageName());
    }
}
