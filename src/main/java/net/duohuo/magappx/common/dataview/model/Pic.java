package net.duohuo.magappx.common.dataview.model;

/**
 * A picture of a post, a comment or an ad.
 */
public class Pic {

    /**
     * The picture's own address; when videoThumbnail is set, this picture is that video's cover.
     */
    public String url;
    /** The address of the video this picture is the cover of; empty for a plain picture. */
    public String videoThumbnail;

    public String getUrl() {
        return url;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }
}
