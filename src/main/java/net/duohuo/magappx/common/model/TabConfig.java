package net.duohuo.magappx.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's tabs and app-wide display settings as the server sends them; filled once at start
 * by ConfigService.
 */
public class TabConfig {

    /**
     * Never null: setInstance swaps a null for a fresh default config, so callers need no null
     * check.
     */
    private static TabConfig instance = new TabConfig();

    public List<TabBean> tabs = new ArrayList<>();
    public boolean qiniu_video;
    /**
     * 0 when the server sends no default_type_face_index.
     */
    public int default_type_face_index;
    /**
     * 2 stays when the server sends no font_size.
     */
    public int font_size = 2;

    public static TabConfig getInstance() {
        return instance;
    }

    public static void setInstance(TabConfig config) {
        // Keeps getInstance non-null.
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

    /**
     * One home tab: its name and link, and the top bar settings (navi_*) used with it.
     */
    public static class TabBean {
        public String name;
        public String link;
        public String navi_color;
        public String navi_color_type;
        public int navi_left;
        public String navi_title_color;
        /** 4: the middle of the home's top bar holds a tab strip instead of the title. */
        public int navi_middle;
        /** The action icons of the home's top bar. */
        public List<NaviActionsBean> navi_actions = new ArrayList<>();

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

        public int getNavi_middle() {
            return navi_middle;
        }

        public void setNavi_middle(int navi_middle) {
            this.navi_middle = navi_middle;
        }

        public List<NaviActionsBean> getNavi_actions() {
            return navi_actions;
        }

        /** One action icon of the top bar: what a tap does (type), its link and its icon's URL. */
        public static class NaviActionsBean {
            public String type;
            public String link;
            public String icon;

            public String getType() {
                return type;
            }

            public String getLink() {
                return link;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
