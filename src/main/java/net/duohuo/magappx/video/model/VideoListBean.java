package net.duohuo.magappx.video.model;

import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.util.TimerUtils;

/**
 * A video or a live stream in a list: the "video_single" card, and each cell of a two-column row.
 */
public class VideoListBean {

    /**
     * Text here, unlike ColumnVideoListItem's numeric id.
     */
    public String video_content_id;
    public String title;
    public String desc;
    public String cover_pic_url;
    public String video_url;
    public boolean is_iframe;
    /** Where a tap leads (detail page or live room). */
    public String link;
    public String source;
    public String create_time_show;
    /** Length in seconds. */
    public int duration;
    public int praise_num;
    /**
     * Comment and play counts stay text, while praise_num is a number that setPraise_num changes.
     */
    public String comment_num;
    public String play_num;
    /** "1" when the user has applauded it. */
    public String is_praise;
    public boolean is_limit_tourist;
    public boolean is_inscreen_record;
    public Share shareInfo;

    public boolean is_live;
    public boolean is_live_auth;
    /** 3: a picture-and-text live. */
    public int studio_type;
    /** 0 coming, 1 and 3 on air, 2 ended. */
    public int status;
    /** 1: an ended live is kept as a film; film_status 2 or 3: the film can be watched. */
    public int need_film;
    public int film_status;

    public String getVideo_content_id() {
        return video_content_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCover_pic_url() {
        return cover_pic_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public boolean getIs_iframe() {
        return is_iframe;
    }

    public String getLink() {
        return link;
    }

    public String getSource() {
        return source;
    }

    public String getCreateTimeShow() {
        return create_time_show;
    }

    /** The length as "mm:ss". */
    public String getDuration() {
        return TimerUtils.getTime(duration);
    }

    public int getPraise_num() {
        return praise_num;
    }

    /**
     * praise_num and is_praise can be changed in place, so the card can show a new applause
     * without a reload.
     */
    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getPlay_num() {
        return play_num;
    }

    public boolean getIs_praise() {
        // Only exactly "1" counts; null or any other text is false.
        return "1".equals(is_praise);
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public boolean getIsLimitTourist() {
        return is_limit_tourist;
    }

    public boolean getIsInscreenRecord() {
        return is_inscreen_record;
    }

    public Share getShareInfo() {
        return shareInfo;
    }

    public boolean isLive() {
        return is_live;
    }

    public boolean isLiveAuth() {
        return is_live_auth;
    }

    public int getStudioType() {
        return studio_type;
    }

    public int getStatus() {
        return status;
    }

    public int getNeedFilm() {
        return need_film;
    }

    public int getFilmStatus() {
        return film_status;
    }
}
