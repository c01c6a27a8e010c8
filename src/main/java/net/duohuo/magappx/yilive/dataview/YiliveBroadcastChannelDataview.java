/*
 * Fills a channel card from a JSON object and opens the broadcast screen for that channel's id
 * when the card is tapped. YiliveBroadcastChannelDataview_ViewBinding fills the view fields and
 * routes the layout click to onClick. The layout must therefore be inflated and passed to setView
 * before any binding happens.
 */
package net.duohuo.magappx.yilive.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.yilive.YiliveBroadcastActivity;

public class YiliveBroadcastChannelDataview extends DataView<JSONObject> {

    @BindView(R.id.icon)
    FrescoImageView iconV;

    @BindView(R.id.cover)
    FrescoImageView coverV;

    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.summary)
    TextView summaryV;

    public YiliveBroadcastChannelDataview(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View  view= inflater.inflate(R.layout.dataview_yilive_channel, null);
        setView(view);
    }

    @Override
    public void bindView(JSONObject data) {
        // Reads logo_url, cover_pic_url, title and des through SafeJsonUtil. Both images show the
        // image_def color until they load or if they fail.
        iconV.loadView(SafeJsonUtil.getString(data,"logo_url"), R.color.image_def);
        String cover = SafeJsonUtil.getString(data,"cover_pic_url");
        coverV.loadView(cover, R.color.image_def);
        nameV.setText(SafeJsonUtil.getString(data,"title"));
        summaryV.setText(SafeJsonUtil.getString(data,"des"));
    }


    @OnClick(R.id.layout)
    public void onClick() {
        Intent intent = new Intent(getContext(), YiliveBroadcastActivity.class);
        // The id comes from whatever getData() returns at tap time and is sent under the contentId
        // key.
        intent.putExtra("contentId",SafeJsonUtil.getString(getData(),"id"));
        getContext().startActivity(intent);
    }
}
