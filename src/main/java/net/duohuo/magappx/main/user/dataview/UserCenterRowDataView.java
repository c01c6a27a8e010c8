/*
 * Draws one sidebar row from a JSON object: the "pic" address, passed through API.fixUrl, fills
 * the icon, and "title" fills the text.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;

/**
 * A "user_center_row" of the sidebar's list: icon and title; a tap opens its link.
 */
public class UserCenterRowDataView extends DataView<JSONObject> {

    private final FrescoImageView iconV;
    private final TextView titleV;

    public UserCenterRowDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_user_center_row, null));
        iconV = getRootView().findViewById(R.id.icon);
        titleV = getRootView().findViewById(R.id.title);
        // getData() is read at tap time, not here, so after the view is bound to another row a tap
        // opens that row's link.
        getRootView().setOnClickListener(v -> UrlScheme.toUrl(context, SafeJsonUtil.getString(getData(), "link")));
    }

    @Override
    public void bindView(JSONObject data) {
        iconV.loadView(API.fixUrl(SafeJsonUtil.getString(data, "pic")), R.color.image_def);
        titleV.setText(SafeJsonUtil.getString(data, "title"));
    }
}
