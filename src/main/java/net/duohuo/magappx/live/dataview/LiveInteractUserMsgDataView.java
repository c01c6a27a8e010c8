package net.duohuo.magappx.live.dataview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.TextFaceUtil;

/**
 * A user's message in the live chat: the sender's round head and name (in the VIP colour for a
 * VIP), then the text with its faces. The item is the message as the server sends it, the
 * sender and text under "content".
 */
public class LiveInteractUserMsgDataView extends DataView<JSONObject> {

    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.content)
    TextView contentV;

    public LiveInteractUserMsgDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_live_interact_user_msg, null));
    }

    @Override
    public void bindView(JSONObject data) {
        headV.loadView(SafeJsonUtil.getString(data, "content.user.head"), R.drawable.head_default, true);
        nameV.setText(SafeJsonUtil.getString(data, "content.user.name"));
        String vipColor = SafeJsonUtil.getString(data, "content.user.vip_name_color");
        // grey_light is kept for a user who is not a VIP, for a VIP with no colour, and for a
        // colour that cannot be parsed.
        int color = ContextCompat.getColor(getContext(), R.color.grey_light);
        // A colour is used only when the VIP flag is 1 and a colour is given.
        if (SafeJsonUtil.getInteger(data, "content.user.is_vip") == 1 && !TextUtils.isEmpty(vipColor)) {
            try {
                // Color.parseColor accepts forms such as "#FF6600" or "#80FF6600". Anything else
                // throws, and that is caught below.
                color = Color.parseColor(vipColor);
            } catch (IllegalArgumentException e) {
                // not a colour: the plain one stays
            }
        }
        // Set on every bind, so a row that is bound again never keeps the colour of earlier data.
        nameV.setTextColor(color);
        contentV.setText(TextFaceUtil.parseFaceLink(SafeJsonUtil.getString(data, "content.value"), false));
    }
}
