package net.duohuo.magappx.common.comp.share;

import android.content.Context;
import android.net.Uri;

import net.duohuo.magappx.UrlScheme;

/**
 * Management actions of site managers on user content.
 */
public class ManageComp {

    /**
     * Opens the management of one comment of a content (a screen of the larger program).
     */
    public static void manageComment(Context context, String contentId, String commentId) {
        // Both ids are URL-encoded, so an "&" or "=" inside an id cannot break the query.
        UrlScheme.toUrl(context, UrlScheme.appcode + "://commentManage?content_id=" + Uri.encode(contentId) + "&comment_id=" + Uri.encode(commentId));
    }
}
