/*
 * Collects what a share panel needs for one share through a Builder: the activity, the Share,
 * counts, tags and two ordered item lists. Each setter writes straight into the one ShareConfig
 * the Builder holds, and build returns that same object, so calls after build still change it.
 * Fields have package access and no getters.
 */
package net.duohuo.magappx.common.comp.share;

import android.app.Activity;

import net.duohuo.magappx.common.model.MAG_SHARE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What a share panel offers for one share: its platforms, then its other functions, in the order
 * they were appended.
 */
public class ShareConfig {

    /** Sharing a post or a video of the show area. */
    public static final int TYPE_SHOW = 1;

    /**
     * Differs from platsExcludeLetter only by LETTER at the end.
     */
    public static final MAG_SHARE[] plats = {MAG_SHARE.WX_FRIEND, MAG_SHARE.WX_CIRCLE, MAG_SHARE.QQ, MAG_SHARE.QZONE, MAG_SHARE.SINA, MAG_SHARE.LETTER};
    /** The platforms without the private letter. */
    public static final MAG_SHARE[] platsExcludeLetter = {MAG_SHARE.WX_FRIEND, MAG_SHARE.WX_CIRCLE, MAG_SHARE.QQ, MAG_SHARE.QZONE, MAG_SHARE.SINA};

    Activity activity;
    Share share;
    int type;
    boolean isSelf;
    int shareType;
    String typeValue;
    int commentCount;
    int applaudCount;
    String shareLinkTag;
    /** The user the blacklist item puts on the blacklist. */
    String blackId;
    /**
     * appendPlatItems adds its array as given, nulls and repeats included; only otherItems drops
     * nulls.
     */
    final List<MAG_SHARE> platItems = new ArrayList<>();
    final List<MAG_SHARE> otherItems = new ArrayList<>();

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {

        /**
         * One config per builder; build returns it without copying.
         */
        private final ShareConfig config = new ShareConfig();

        Builder(Activity activity) {
            config.activity = activity;
        }

        public Builder setShare(Share share) {
            config.share = share;
            return this;
        }

        public Builder setType(int type) {
            config.type = type;
            return this;
        }

        public Builder isSelf(boolean isSelf) {
            config.isSelf = isSelf;
            return this;
        }

        public Builder setShareType(int shareType) {
            config.shareType = shareType;
            return this;
        }

        public Builder setTypeValue(String typeValue) {
            config.typeValue = typeValue;
            return this;
        }

        public Builder setCommentCount(int commentCount) {
            config.commentCount = commentCount;
            return this;
        }

        public Builder setApplaudCount(int applaudCount) {
            config.applaudCount = applaudCount;
            return this;
        }

        public Builder setShareLinkTag(String shareLinkTag) {
            config.shareLinkTag = shareLinkTag;
            return this;
        }

        public Builder setBlackId(String blackId) {
            config.blackId = blackId;
            return this;
        }

        /**
         * Example: appending platsExcludeLetter, then LETTER, gives the same order as plats.
         */
        public Builder appendPlatItems(MAG_SHARE... items) {
            config.platItems.addAll(Arrays.asList(items));
            return this;
        }

        /** A null item is left out. */
        public Builder appendOtherItem(MAG_SHARE item) {
            if (item != null) config.otherItems.add(item);
            return this;
        }

        public Builder appendOtherItems(MAG_SHARE... items) {
            // Each item goes through appendOtherItem, so (a, null, b) keeps a then b.
            for (MAG_SHARE item : items) appendOtherItem(item);
            return this;
        }

        public ShareConfig build() {
            return config;
        }
    }
}
