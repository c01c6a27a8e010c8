package net.duohuo.magappx.common.dataview.model;

/**
 * A category tab of a list (a subject's info_cat): its id and name.
 */
public class Tab {

    /**
     * Kept as text, so compare ids with equals rather than ==.
     */
    public String id;
    public String name;
}
