package net.duohuo.magappx.common.view;

/**
 * Rich content of a post or comment; here only its uploaded video entry is used.
 */
public class RichContent {

    /**
     * An uploaded video: the attachment ids of the video and of its cover picture.
     */
    public static class Pic {
        /**
         * Both fields are filled and read directly; none is checked or defaulted here.
         */
        public String videoAid;
        public String thumbAid;
    }
}
