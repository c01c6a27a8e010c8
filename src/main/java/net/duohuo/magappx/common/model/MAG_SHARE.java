/*
 * Each constant pairs a string resource for its label (word) with a drawable resource for its
 * icon. The declared order is the order values() returns, so any code iterating it sees the share
 * platforms before the panel's other functions.
 */
package net.duohuo.magappx.common.model;

import net.duohuo.magapp.R;

/**
 * The items of the share panel: the platforms a share goes to, then the panel's other functions.
 */
public enum MAG_SHARE {
    WX_FRIEND(R.string.share_wx_friend, R.drawable.share_wx_friend),
    WX_CIRCLE(R.string.share_wx_circle, R.drawable.share_wx_circle),
    QQ(R.string.share_qq, R.drawable.share_qq),
    QZONE(R.string.share_qzone, R.drawable.share_qzone),
    SINA(R.string.share_sina, R.drawable.share_sina),
    LETTER(R.string.share_letter, R.drawable.share_letter),
    CARD(R.string.share_card, R.drawable.share_card),
    COPY(R.string.share_copy, R.drawable.share_copy),
    DETAIL(R.string.share_detail, R.drawable.share_detail),
    BLACKLIST(R.string.share_blacklist, R.drawable.share_blacklist);

    /**
     * These are resource ids, not text or pictures, so they must be resolved through a Context's
     * resources before being shown.
     */
    public final int word;
    public final int icon;

    MAG_SHARE(int word, int icon) {
        this.word = word;
        this.icon = icon;
    }
}
