/*
 * Holds one comment parsed with fastjson, with nested User and ReplyItem types. Most fields are
 * private and mapped to the JSON keys given in their JSONField annotations, while isApplaud,
 * video_url, ip_address, reply_user_name and to_user_id are public. Getters and setters pass
 * values straight through without checks, so absent keys leave numbers at 0 and objects null.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One comment of a content as the comment endpoints send it: its author, text, pictures or video,
 * applause, the comment it quotes and up to a few of its replies. The public fields are read and
 * written directly by the comment rows.
 */
public class Comment {
    /**
     * A numeric id, whereas contentId is kept as text.
     */
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "content_id")
    private String contentId;
    @JSONField(name = "user")
    private User user;
    @JSONField(name = "content")
    private String content;
    /**
     * Pictures as Pic beans; picCount comes separately from pic_count and is not derived from this
     * list.
     */
    @JSONField(name = "pic_arr")
    private List<Pic> pic_arr;
    @JSONField(name = "pic_count")
    private int picCount;
    /**
     * Nothing here keeps this count in step with isApplaud; whoever flips one must update the
     * other.
     */
    @JSONField(name = "applaud_count")
    private int applaudCount;
    @JSONField(name = "reply_info")
    private String replyInfo;
    /**
     * replyInfo and replyContent are kept as the strings sent, unparsed.
     */
    @JSONField(name = "reply_content")
    private String replyContent;
    @JSONField(name = "create_time_str")
    private String createTimeStr;
    /**
     * May be null when the reply_item key is absent.
     */
    @JSONField(name = "reply_item")
    private List<ReplyItem> reply_item;

    /**
     * Public and also mapped to is_applaud, so rows can read and flip it directly.
     */
    @JSONField(name = "is_applaud")
    public boolean isApplaud;
    /**
     * With no JSONField, these public fields are bound under their own names, video_url and
     * ip_address.
     */
    public String video_url;
    public String ip_address;
    /**
     * Name and id of the user a posted reply answers.
     */
    public String reply_user_name;
    /**
     * An int, so an absent key reads as 0.
     */
    public int to_user_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Pic> getPic_arr() {
        return pic_arr;
    }

    public void setPic_arr(List<Pic> pic_arr) {
        this.pic_arr = pic_arr;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public int getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    /**
     * serialize = false keeps this getter from adding a second applause key when the comment is
     * written back to JSON.
     */
    @JSONField(serialize = false)
    public boolean isApplaud() {
        return isApplaud;
    }

    public String getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(String replyInfo) {
        this.replyInfo = replyInfo;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public List<ReplyItem> getReply_item() {
        return reply_item;
    }

    public void setReply_item(List<ReplyItem> reply_item) {
        this.reply_item = reply_item;
    }

    /**
     * The author of a comment or reply; houser marks the author of the content itself.
     */
    public static class User {
        /**
         * This id is the one HeadDataView places in the userHome link.
         */
        @JSONField(name = "id")
        private int id;
        @JSONField(name = "name")
        private String name;
        @JSONField(name = "head")
        private String head;
        /**
         * UserNameDataView shows its author mark only when this is true.
         */
        @JSONField(name = "houser")
        private boolean houser;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public boolean isHouser() {
            return houser;
        }

        public void setHouser(boolean houser) {
            this.houser = houser;
        }
    }

    /**
     * One reply shown under a comment: "name回复@replyName：content", the names linking to the users
     * user_id and reply_id.
     */
    public static class ReplyItem {
        @JSONField(name = "name")
        private String name;
        @JSONField(name = "reply_name")
        private String replyName;
        @JSONField(name = "content")
        private String content;
        /**
         * Both ids are ints, so an absent key reads as 0.
         */
        @JSONField(name = "user_id")
        private int userId;
        @JSONField(name = "reply_id")
        private int replyId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReplyName() {
            return replyName;
        }

        public void setReplyName(String replyName) {
            this.replyName = replyName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getReplyId() {
            return replyId;
        }

        public void setReplyId(int replyId) {
            this.replyId = replyId;
        }
    }
}
