package net.duohuo.magappx;

import android.text.TextUtils;

/**
 * The server's addresses.
 */
public class API {

    public static final String HOST = "https://api.example";

    /** A protocol-relative or site-relative address made whole; full addresses are kept. */
    public static String fixUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        if (url.startsWith("//")) return "https:" + url;
        return HOST + (url.startsWith("/") ? "" : "/") + url;
    }

    public static class Config {
        public static final String siteConfig = HOST + "/mag/config/v1/config/site";
        public static final String tabConfig = HOST + "/mag/config/v1/config/tab";
        public static final String adList = HOST + "/mag/config/v1/ad/list";
    }

    public static class Yilive {
        public static final String classPage = HOST + "/mag/yilive/v1/class/page";
        public static final String groupPage = HOST + "/mag/yilive/v1/group/page";
        public static final String sarftPage = HOST + "/mag/yilive/v1/sarft/page";
        public static final String sarftDetail = HOST + "/mag/yilive/v1/sarft/detail";
        public static final String albumList = HOST + "/mag/yilive/v1/album/list";
        public static final String externalService = HOST + "/mag/yilive/v1/external/service";
    }

    public static class AudioAblum {
        public static final String albumDetail = HOST + "/mag/audio/v1/album/detail";
        public static final String albumAudioPage = HOST + "/mag/audio/v1/album/audioPage";
        public static final String audioDetail = HOST + "/mag/audio/v1/audio/detail";
        public static final String commentList = HOST + "/mag/audio/v1/comment/list";
        public static final String commentAdd = HOST + "/mag/audio/v1/comment/add";
        public static final String commentDelete = HOST + "/mag/audio/v1/comment/delete";
        public static final String replyList = HOST + "/mag/audio/v1/comment/replyList";
        public static final String applaudAdd = HOST + "/mag/audio/v1/applaud/add";
        public static final String applaudCancel = HOST + "/mag/audio/v1/applaud/cancel";
        public static final String applaudComment = HOST + "/mag/audio/v1/applaud/comment";
        public static final String applaudCommentCancel = HOST + "/mag/audio/v1/applaud/commentCancel";
    }

    public static class Video {
        public static final String albumDetail = HOST + "/mag/video/v1/album/detail";
        public static final String contentAddApplaud = HOST + "/mag/video/v1/content/addApplaud";
        public static final String contentCancelApplaud = HOST + "/mag/video/v1/content/cancelApplaud";
        public static final String pageChannelMessage = HOST + "/mag/video/v1/channel/messagePage";
        public static final String sendToChannel = HOST + "/mag/video/v1/channel/send";
    }

    public static class Show {
        public static final String getVideoList = HOST + "/mag/show/v1/show/videoList";
    }

    public static class Subscription {
        public static final String typeList = HOST + "/mag/subscription/v1/type/list";
        public static final String departmentContentList = HOST + "/mag/subscription/v1/department/contentList";
        public static final String infoContent = HOST + "/mag/subscription/v1/department/infoContent";
        public static final String videoContent = HOST + "/mag/subscription/v1/department/videoContent";
        public static final String liveContent = HOST + "/mag/subscription/v1/department/liveContent";
        public static final String picsContent = HOST + "/mag/subscription/v1/department/picsContent";
        public static final String audioContent = HOST + "/mag/subscription/v1/department/audioContent";
    }

    public static class Chat {
        public static final String checkCreateGroup = HOST + "/mag/chat/v1/group/checkCreate";
    }

    public static class User {
        public static final String addBlack = HOST + "/mag/user/v1/user/addBlack";
    }
}
