/*
 * Holds one recommended-subject block as public fields read through plain getters. No getter
 * checks anything, so a field the data never filled stays null, items included.
 */
package net.duohuo.magappx.common.dataview.model;

import java.util.List;

/**
 * A recommended subject: its title, picture, link to the subject and some of its contents.
 */
public class RecommendSubjectItem {

    public String title;
    public String more_link;
    public String guide_jump_des;
    public boolean title_show;
    public String picUrl;
    public List<Item> items;

    public String getTitle() {
        return title;
    }

    public String getMore_link() {
        return more_link;
    }

    public String getGuide_jump_des() {
        return guide_jump_des;
    }

    public boolean isTitle_show() {
        return title_show;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * One listed content of the subject: only a title and a link, without the picture the subject
     * itself carries.
     */
    public static class Item {

        public String title;
        public String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }
}
