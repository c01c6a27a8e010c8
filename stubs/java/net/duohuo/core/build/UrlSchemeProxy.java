// Stand-in for the maker's framework (net.duohuo.core), whose build generates these: builders of
// the app's routes. go() opens <app_code>://<route>?<params> through UrlScheme.
package net.duohuo.core.build;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import net.duohuo.magappx.UrlScheme;

public class UrlSchemeProxy {

    public static class Builder {
        private final Context context;
        private final Uri.Builder uri;

        Builder(Context context, String route) {
            this.context = context;
            this.uri = new Uri.Builder().scheme(UrlScheme.appcode).authority(route);
        }

        private Builder param(String key, Object value) {
            if (value != null) uri.appendQueryParameter(key, String.valueOf(value));
            return this;
        }

        public Builder url(String url) { return param("url", url); }
        public Builder addVideoFromCamera(boolean value) { return param("addVideoFromCamera", value); }
        public Builder addPicFromPick(boolean value) { return param("addPicFromPick", value); }
        public Builder circle_id(String value) { return param("circle_id", value); }
        public Builder circleTitle(String value) { return param("circleTitle", value); }
        public Builder createMax(String value) { return param("createMax", value); }
        public Builder groupsCount(String value) { return param("groupsCount", value); }
        public Builder circleId(String value) { return param("circleId", value); }
        public Builder fid(String value) { return param("fid", value); }
        public Builder name(String value) { return param("name", value); }
        public Builder contentId(String value) { return param("contentId", value); }

        public void go() {
            UrlScheme.toUrl(context, uri.build().toString());
        }

        public void goForResult(int requestCode) {
            UrlScheme.toUrlForResult((Activity) context, uri.build().toString(), requestCode);
        }
    }

    public static Builder login(Context context) { return new Builder(context, "login"); }
    public static Builder scanCode(Context context) { return new Builder(context, "scanCode"); }
    public static Builder setting(Context context) { return new Builder(context, "setting"); }
    public static Builder groupCateIndex(Context context) { return new Builder(context, "groupCateIndex"); }
    public static Builder infoNotification(Context context) { return new Builder(context, "infoNotification"); }
    public static Builder chatRoomlist(Context context) { return new Builder(context, "chatRoomlist"); }
    public static Builder search(Context context) { return new Builder(context, "search"); }
    public static Builder showPost(Context context) { return new Builder(context, "showPost"); }
    public static Builder groupChatCreate(Context context) { return new Builder(context, "groupChatCreate"); }
    public static Builder threadPost(Context context) { return new Builder(context, "threadPost"); }
    public static Builder videoContent(Context context) { return new Builder(context, "videoContent"); }
}
