package net.duohuo.magappx.common.dataview.model;

/**
 * A topic a post belongs to: its name, shown as #name#, and the link of its page.
 */
public class Topic {

    /**
     * The bare name without the # marks, which are added when it is shown.
     */
    public String name;
    public String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
