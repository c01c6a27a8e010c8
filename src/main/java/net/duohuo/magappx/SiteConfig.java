package net.duohuo.magappx;

import android.view.View;
import android.view.ViewGroup;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;

/**
 * The site's settings as the server sends them; filled once at start by ConfigService.
 */
public class SiteConfig {

    public int info_list_pic_show_style;
    public String jump_to_circle;
    public String jump_to_forum;
    public String seekUrl;
    public String helpUrl;
    public String signin;
    public String global_is_open_senior_shoot;
    public String user_is_open_big_pic;
    public int global_video_detail_show_type;
    public String global_video_column_name;
    /** 1: list items are drawn as rounded cards. */
    public int global_card_style;
    public String video_close;

    /** Gives a list item the card look when the site uses cards. */
    public void buildGlobalCompCardStyleForInfo(View view) {
        // Does nothing unless global_card_style is 1, so views keep their own background and
        // margins.
        if (view == null || global_card_style != 1) return;
        view.setBackgroundResource(R.drawable.bg_global_card_round);
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // 10dp on the sides and 5dp above and below, so two stacked cards end up 10dp apart.
            int margin = IUtil.dip2px(view.getContext(), 10);
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(margin, margin / 2, margin, margin / 2);
        }
    }

    /** The width the card margins take from a row, in px. */
    public int getGlobalCardStylePadding() {
        // 10dp of margin on each side, matching buildGlobalCompCardStyleForInfo; e.g. at density 2
        // this is 40px.
        return global_card_style == 1 ? IUtil.dip2px(Ioc.getApplicationContext(), 20) : 0;
    }

    public boolean isVideoClose() {
        // Only "1" closes video; null or any other value leaves it open.
        return "1".equals(video_close);
    }
}
