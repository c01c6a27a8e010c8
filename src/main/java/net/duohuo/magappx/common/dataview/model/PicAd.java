package net.duohuo.magappx.common.dataview.model;

import java.util.List;

/**
 * An ad of an ad place: its pictures and the link a tap opens.
 */
public class PicAd {

    /**
     * May be null or empty when the ad has no pictures.
     */
    public List<Pic> pics;
    public String link;

    public List<Pic> getPics() {
        return pics;
    }

    public String getLink() {
        return link;
    }
}
