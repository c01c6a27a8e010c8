package net.duohuo.magappx.info.model;

import net.duohuo.magappx.common.dataview.model.Pic;

import java.util.List;

/**
 * An article (or a video or audio of the info area) in a list: the "info_item" row.
 */
public class InfoItem {

    /**
     * The id is the key the read record is kept under.
     */
    public String id;
    public String title;
    public String link;
    public String source;
    /** When it was published, as the server words it. */
    public String create_time;
    /**
     * This may be null or empty; the views check before using the first picture.
     */
    public List<Pic> pics;
    /** Set by the list from the read records: the title is shown as read. */
    public boolean isReadContent;
}
