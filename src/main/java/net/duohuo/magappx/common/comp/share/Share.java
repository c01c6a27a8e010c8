package net.duohuo.magappx.common.comp.share;

/**
 * What is shared: read from the server's share info, or filled in by the screen.
 */
public class Share {

    /** The shareType of a share that goes out as a card of typeText, title and toChatUrl. */
    public static final int shareChatCard = 1;

    public String id;
    public String title;
    public String description;
    public String pic;
    public String url;
    /** The platforms offered, as MAG_SHARE names with commas between, or "ALL". */
    public String platforms;
    /**
     * shareChatCard makes the share a card of typeText, title and toChatUrl; other values share
     * normally.
     */
    public int shareType;
    public String typeText;
    public String toChatUrl;
    public Wxapplet wxapplet;

    /** The WeChat mini program page the share also points to. */
    public class Wxapplet {
        /**
         * Null fields in a share mean the mini program is not used.
         */
        public String ghId;
        public String path;
    }
}
