package net.duohuo.magappx.common.comp.share;

import android.app.Activity;

import net.duohuo.magappx.common.model.MAG_SHARE;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel for a Share alone: the platforms its "platforms" names, then the share card and
 * copy link functions, each of which can be hidden.
 */
public class SharePopWindow extends ShareDynamicPopWindow {

    /**
     * Null until setShare; show treats it as an empty Share.
     */
    private Share share;
    private boolean showShareCard = true;
    private boolean showOtherFunction = true;
    private boolean showCopyLink = true;

    public SharePopWindow(Activity activity) {
        super(activity);
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public void hideShareCard() {
        showShareCard = false;
    }

    /** Hides the whole row of functions after the platforms. */
    public void hideOtherFunction() {
        showOtherFunction = false;
    }

    public void hideCopyLink() {
        showCopyLink = false;
    }

    /**
     * Builds the lists from the share alone, since the config the base class reads is never set
     * here.
     */
    @Override
    public void show(Activity activity) {
        Share share = this.share == null ? new Share() : this.share;
        List<MAG_SHARE> plats = new ArrayList<>();
        for (MAG_SHARE plat : ShareConfig.plats) {
            // "ALL" in any case picks every platform; otherwise platforms lists MAG_SHARE names,
            // so "qq, SINA" picks QQ and SINA. The order is that of ShareConfig.plats, not of the
            // list.
            if ("ALL".equalsIgnoreCase(share.platforms) || named(share.platforms, plat)) plats.add(plat);
        }
        List<MAG_SHARE> others = new ArrayList<>();
        if (showOtherFunction) {
            // The card comes only for chat card shares, and always before copy link.
            if (showShareCard && share.shareType == Share.shareChatCard) others.add(MAG_SHARE.CARD);
            if (showCopyLink) others.add(MAG_SHARE.COPY);
        }
        show(activity, share, plats, others);
    }

    private static boolean named(String platforms, MAG_SHARE plat) {
        // A missing list names no platform.
        if (platforms == null) return false;
        for (String name : platforms.split(",")) {
            if (name.trim().equalsIgnoreCase(plat.name())) return true;
        }
        return false;
    }
}
