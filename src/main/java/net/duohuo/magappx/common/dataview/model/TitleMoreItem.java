package net.duohuo.magappx.common.dataview.model;

/**
 * The title line of a block: its title, and a "more" entry with its text and link.
 */
public class TitleMoreItem {

    public String title;
    public String moreLink;
    public String guideJumpDes;
    public boolean moreShow;
    public boolean titleShow;
    /** A line under the title; every caller passes false. */
    public boolean lineShow;

    /**
     * The flags come in the order moreShow, titleShow, lineShow. All three are booleans, so
     * swapped arguments still compile.
     */
    public TitleMoreItem(String title, String moreLink, String guideJumpDes, boolean moreShow, boolean titleShow, boolean lineShow) {
        this.title = title;
        this.moreLink = moreLink;
        this.guideJumpDes = guideJumpDes;
        this.moreShow = moreShow;
        this.titleShow = titleShow;
        this.lineShow = lineShow;
    }
}
