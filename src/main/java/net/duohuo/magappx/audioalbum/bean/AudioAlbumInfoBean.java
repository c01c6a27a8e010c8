package net.duohuo.magappx.audioalbum.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Data holder for one album (its home screen and the album card of an audio detail), filled by
 * fastjson through the JSONField names. An album the server does not name has an empty title.
 */
public class AudioAlbumInfoBean {
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "desc")
    private String desc;
    /**
     * May be relative; the album screen passes it through API.fixUrl.
     */
    @JSONField(name = "cover_pic_url")
    private String coverPicUrl;
    /**
     * Stays null when the server sends no link.
     */
    @JSONField(name = "link")
    private String link;
    /**
     * Number of audio items in the album.
     */
    @JSONField(name = "count")
    private int count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
