package net.duohuo.magappx.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's tabs and app-wide display settings as the server sends them; filled once at start
 * by ConfigService.
 */
public class TabConfig {

    private static TabConfig instance = new TabConfig();

    public List<TabBean> tabs = new ArrayList<>();
    public boolean qiniu_video;
    public int default_type_face_index;
    public int font_size = 2;

    public static TabConfig getInstance() {
        return instance;
    }

    public static void setInstance(TabConfig config) {
        instance = config == null ? new TabConfig() : config;
    }

    public List<TabBean> getTabs() {
        return tabs;
    }

    public boolean isQiniu_video() {
        return qiniu_video;
    }

    public int getDefaultTypeFaceIndex() {
        return default_type_face_index;
    }

    public int getFont_size() {
        return font_size;
    }

    public static class TabBean {
        public String name;
        public String link;
        public String navi_color;
        public String navi_color_type;
        public int navi_left;
        public String navi_title_color;

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        public String getNavi_color() {
            return navi_color;
        }

        public String getNavi_color_type() {
            return navi_color_type;
        }

        public int getNavi_left() {
            return navi_left;
        }

        public String getNavi_title_color() {
            return navi_title_color;
        }
    }
}
