/*
 * Plain data for one list-player video: public fields named in snake_case with matching getters,
 * and nested BandUser and ShareInfo (with its Wxapplet) for the poster and share details. Nothing
 * is checked or derived here, so any field the data leaves out stays null or 0.
 */
package net.duohuo.magappx.video.model;

import net.duohuo.magappx.common.dataview.model.Topic;

import java.util.List;

/**
 * One video of the list player, as the server's video lists give it.
 */
public class ColumnVideoListItem {

    /**
     * This is an int; AliyunListPlayerView.getContentId turns it into a string, so 42 becomes
     * "42".
     */
    public int video_content_id;
    /**
     * The list player plays from the urls given to its addUrl, looked up by key, not from this
     * field directly.
     */
    public String video_url;
    /**
     * Loaded into the page's cover, with a black placeholder.
     */
    public String cover_pic_url;
    public String title;
    public String content;
    /**
     * Topics, the digest and top marks, the content and the title are all passed to
     * LoadListener.onClickContent when a page's text is tapped.
     */
    public List<Topic> topics;
    /**
     * The digest and top marks are passed on as ints, unchanged.
     */
    public int is_digest;
    public int is_top;
    public int praise_num;
    public int comment_num;
    /**
     * May be null; the adapter then shows an empty user line.
     */
    public BandUser bandUser;
    public ShareInfo shareInfo;

    public int getVideo_content_id() {
        return video_content_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getCover_pic_url() {
        return cover_pic_url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public int getIs_digest() {
        return is_digest;
    }

    public int getIs_top() {
        return is_top;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public BandUser getBandUser() {
        return bandUser;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    /** The user who posted the video. */
    public static class BandUser {
        public int user_id;
        public String name;

        public int getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }
    }

    public static class ShareInfo {
        public String share_pic;
        public String share_url;
        public String des;
        public String title;
        public Wxapplet wxapplet;

        public String getShare_pic() {
            return share_pic;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getDes() {
            return des;
        }

        public String getTitle() {
            return title;
        }

        public Wxapplet getWxapplet() {
            return wxapplet;
        }

        /** The WeChat mini program page of the video. */
        public static class Wxapplet {
            public String gh_id;
            public String path;

            public String getGh_id() {
                return gh_id;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
