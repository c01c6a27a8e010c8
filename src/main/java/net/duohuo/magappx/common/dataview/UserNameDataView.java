package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.Comment;

/**
 * A user's name inside the given box (its user_name view), with the "楼主" mark (user_houser) when
 * the user is the author of the content.
 */
public class UserNameDataView extends DataView<Comment.User> {

    private final TextView nameV;
    private final View houserV;

    /**
     * rootView has to hold both the user_name and the user_houser views.
     */
    public UserNameDataView(Context context, View rootView) {
        super(context, rootView);
        nameV = rootView.findViewById(R.id.user_name);
        houserV = rootView.findViewById(R.id.user_houser);
    }

    @Override
    public void bindView(Comment.User user) {
        // A null user empties the name and hides the mark, so a reused view does not show the last
        // user.
        nameV.setText(user == null ? "" : user.getName());
        houserV.setVisibility(user != null && user.isHouser() ? View.VISIBLE : View.GONE);
    }
}
