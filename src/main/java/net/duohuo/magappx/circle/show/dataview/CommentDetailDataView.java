package net.duohuo.magappx.circle.show.dataview;

/**
 * Keys shared by the comment detail rows.
 */
public class CommentDetailDataView {
    /**
     * Extra key marking the row shown as the header of a comment detail screen ("1").
     */
    public static final String HEADVIEW_KEY = "headview";
}
