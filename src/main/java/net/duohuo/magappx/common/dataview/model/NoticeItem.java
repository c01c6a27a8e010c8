package net.duohuo.magappx.common.dataview.model;

/**
 * A notice of a notice row: its title and link; a pinned (top) one keeps a line to itself.
 */
public class NoticeItem {

    public String title;
    public String link;
    /**
     * True for a pinned notice, which takes a row line of its own.
     */
    public boolean top;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public boolean isTop() {
        return top;
    }
}
