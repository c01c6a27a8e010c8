package net.duohuo.magappx.common.dataview.model;

import java.util.List;

/**
 * A block of recommended contents in one horizontal line; its items stay raw JSON and are read
 * one at a time as ItemsBean.
 */
public class LineRecommonderBean {

    public String title;
    public String more_link;
    public String guide_jump_des;
    public boolean more_show;
    public boolean title_show;
    /**
     * Entries are raw JSON values, not ItemsBean objects, so casting one to ItemsBean fails;
     * convert each entry before reading its fields.
     */
    public List<Object> items;

    public String getTitle() {
        return title;
    }

    public String getMore_link() {
        return more_link;
    }

    public String getGuide_jump_des() {
        return guide_jump_des;
    }

    public boolean isMore_show() {
        return more_show;
    }

    public boolean isTitle_show() {
        return title_show;
    }

    public List<Object> getItems() {
        return items;
    }

    public static class ItemsBean {

        public String title;
        public String link;
        /**
         * Stays null when the item's data has no pics_arr.
         */
        public List<PicsArrBean> pics_arr;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public List<PicsArrBean> getPics_arr() {
            return pics_arr;
        }

        /**
         * Reports the item's exposure (true) or tap (false) to the analytics service, which is
         * not part of this program: nothing is sent.
         */
        public void uploadUmengEvent(boolean exposure) {
        }

        public static class PicsArrBean {

            public String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
