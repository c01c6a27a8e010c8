package net.duohuo.magappx.circle.show.model;

import com.alibaba.fastjson.annotation.JSONField;

import net.duohuo.magappx.common.dataview.model.Pic;

import java.util.ArrayList;
import java.util.List;

/**
 * A "show_waterfally" row: up to two cards side by side, from its "show_item" array.
 */
public class ShowItem {

    /**
     * The field and both accessors carry the same JSON name, so fastjson maps "show_item"
     * whichever way it binds.
     */
    @JSONField(name = "show_item")
    public List<WetherFallyItem> wetherFallyItems = new ArrayList<>();

    @JSONField(name = "show_item")
    public List<WetherFallyItem> getWetherFallyItems() {
        return wetherFallyItems;
    }

    @JSONField(name = "show_item")
    public void setWetherFallyItems(List<WetherFallyItem> wetherFallyItems) {
        this.wetherFallyItems = wetherFallyItems;
    }

    /** One card: a content's title, pictures and link. */
    public static class WetherFallyItem {

        public String id;
        public String title;
        public String link;
        /**
         * Null when the JSON has no pictures for the card.
         */
        public List<Pic> pics;
    }
}
