/*
 * Binds a user's avatar into an existing view and, when the box is tapped, opens that user's home
 * page through the app's url scheme.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.View;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.Comment;

/**
 * A user's round avatar inside the given box (its user_head view); a tap opens the user's home.
 */
public class HeadDataView extends DataView<Comment.User> {

    private final FrescoImageView headV;

    public HeadDataView(Context context, View rootView) {
        super(context, rootView);
        headV = rootView.findViewById(R.id.user_head);
        // The listener reads the data at tap time, so it follows later bindings; a tap before any
        // data is bound does nothing.
        rootView.setOnClickListener(v -> {
            if (getData() != null) {
                UrlScheme.toUrl(context, UrlScheme.appcode + "://userHome?uid=" + getData().getId());
            }
        });
    }

    @Override
    public void bindView(Comment.User user) {
        // A null user passes a null url, leaving default_user as the placeholder.
        headV.loadView(user == null ? null : user.getHead(), R.drawable.default_user, true);
    }
}
