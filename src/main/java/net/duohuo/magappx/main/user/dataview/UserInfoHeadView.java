/*
 * Fills the sidebar header from a UserInfo. It counts as signed in only when both the stored
 * session and the given user say so; otherwise it shows an empty avatar and the sign-in string.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.user.model.UserInfo;

/**
 * The sidebar's header: the signed-in user's avatar and name; signed out, a prompt whose tap
 * opens the sign-in.
 */
public class UserInfoHeadView extends DataView<UserInfo> {

    private final FrescoImageView headV;
    private final TextView nameV;

    public UserInfoHeadView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.view_user_info_head, null));
        headV = getRootView().findViewById(R.id.head);
        nameV = getRootView().findViewById(R.id.name);
        getRootView().setOnClickListener(v -> {
            // Checked at tap time, so a sign-in made after binding already stops the tap from
            // opening sign-in again.
            if (!UserApi.checkLogin()) UrlSchemeProxy.login(context).go();
        });
    }

    @Override
    public void bindView(UserInfo data) {
        // Both must hold: e.g. a UserInfo with id 12 kept from before a sign-out still shows the
        // prompt.
        boolean signedIn = UserApi.checkLogin() && data.id > 0;
        headV.loadView(signedIn ? API.fixUrl(data.head) : "", R.color.image_def, true);
        nameV.setText(signedIn ? data.name : context.getString(R.string.sidebar_sign_in));
    }
}
