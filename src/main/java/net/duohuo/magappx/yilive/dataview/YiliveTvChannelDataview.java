/*
 * Fills a channel card from a JSON object, showing its logo, cover, title and description. When
 * the card is tapped, it opens the TV screen for that channel's id. It uses the same card layout
 * and JSON keys as the broadcast card and differs only in the activity it starts.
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
import net.duohuo.magappx.yilive.YiliveTvActivity;

public class YiliveTvChannelDataview extends DataView<JSONObject> {

    @BindView(R.id.icon)
    FrescoImageView iconV;

    @BindView(R.id.cover)
    FrescoImageView coverV;

    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.summary)
    TextView summaryV;

    public YiliveTvChannelDataview(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View  view= inflater.inflate(R.layout.dataview_yilive_channel, null);
        setView(view);
    }

    @Override
    public void bindView(JSONObject data) {
        // Missing keys are read through SafeJsonUtil. While loading or on failure, the images show
        // the image_def color.
        iconV.loadView(SafeJsonUtil.getString(data,"logo_url"), R.color.image_def);
        String cover = SafeJsonUtil.getString(data,"cover_pic_url");
        coverV.loadView(cover, R.color.image_def);
        nameV.setText(SafeJsonUtil.getString(data,"title"));
        summaryV.setText(SafeJsonUtil.getString(data,"des"));
    }


    @OnClick(R.id.layout)
    public void onClick() {
        Intent intent = new Intent(getContext(), YiliveTvActivity.class);
        // Sends the id of the data from getData() as the contentId extra, the key the broadcast
        // card also uses.
        intent.putExtra("contentId",SafeJsonUtil.getString(getData(),"id"));
        getContext().startActivity(intent);
    }
}
