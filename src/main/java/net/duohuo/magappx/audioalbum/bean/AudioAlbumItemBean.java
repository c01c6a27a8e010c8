/*
 * Holds one audio item of an album as parsed by fastjson. Each @JSONField annotation ties a field
 * to the snake_case key in the server JSON, so renaming a key means changing the annotation, not
 * the field name. The class has no logic: every field has a plain getter and setter, and a field
 * stays 0 or null when its key is absent. The item data view reads the cover URL, title,
 * preformatted duration text and id from it.
 */
package net.duohuo.magappx.audioalbum.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AudioAlbumItemBean {
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "desc")
    private String desc;
    @JSONField(name = "source")
    private String source;
    @JSONField(name = "album_id")
    private int albumId;
    /**
     * Kept as an int and separate from coverPicUrl; the views load images only from coverPicUrl.
     */
    @JSONField(name = "cover_pic")
    private int coverPic;
    /**
     * Raw numeric duration; the views show durationStr instead, so changing this value alone does
     * not change the displayed text.
     */
    @JSONField(name = "duration")
    private int duration;
    @JSONField(name = "praise_num")
    private int praiseNum;
    @JSONField(name = "comment_num")
    private int commentNum;
    @JSONField(name = "view_num")
    private int viewNum;
    @JSONField(name = "play_num")
    private int playNum;
    @JSONField(name = "sort_time")
    private int sortTime;
    @JSONField(name = "link")
    private String link;

    /**
     * These accessors for durationStr sit above its declaration, which Java allows because member
     * order does not affect methods.
     */
    public String getDurationStr() {
        return durationStr;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    @JSONField(name = "auto_click")
    private String autoClick;


    /**
     * Display-ready duration text, which the item view shows as is in its click label.
     */
    @JSONField(name = "duration_str")
    private String durationStr;
    @JSONField(name = "audio_url_url")
    private String audioUrlUrl;
    /**
     * Image address that the item view passes through API.fixUrl before loading.
     */
    @JSONField(name = "cover_pic_url")
    private String coverPicUrl;


    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(int coverPic) {
        this.coverPic = coverPic;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public int getSortTime() {
        return sortTime;
    }

    public void setSortTime(int sortTime) {
        this.sortTime = sortTime;
    }

    public String getAutoClick() {
        return autoClick;
    }

    public void setAutoClick(String autoClick) {
        this.autoClick = autoClick;
    }

    public String getAudioUrlUrl() {
        return audioUrlUrl;
    }

    public void setAudioUrlUrl(String audioUrlUrl) {
        this.audioUrlUrl = audioUrlUrl;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }
}
