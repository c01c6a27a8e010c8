/*
 * Fills a row of up to two other TV channels from a JSONArray of channel objects. Each tile shows
 * logo_url as its picture and title as its name. Tapping a tile starts YiliveTvActivity with that
 * channel's id passed as the "contentId" extra. The second tile is set up only when the array has
 * more than one element, and is made invisible otherwise.
 */
package net.duohuo.magappx.yilive.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.yilive.YiliveTvActivity;

public class OtherChannelDataView extends DataView<JSONArray> {
    @BindView(R.id.pic1)
    FrescoImageView pic1V;

    @BindView(R.id.name1)
    TextView name1V;

    @BindView(R.id.pic2)
    FrescoImageView pic2V;

    @BindView(R.id.name2)
    TextView name2V;

    @BindView(R.id.layout2)
    View layout2V;

    @BindView(R.id.layout1)
    View layout1V;


    /**
     * Counts above 10000 are divided by 10000 and get a "w" suffix: 50000 gives "5w", while 10000
     * stays "10000".
     */
    private String getCount(int count) {
        if (count > 10000) {
            return count / 10000 + "w";
        }
        return count + "";
    }

    public OtherChannelDataView(Context context) {
        super(context);
        this.setView(LayoutInflater.from(context).inflate(R.layout.dataview_yilive_other_channel, null));
    }

    @Override
    public void bindView(JSONArray data) {
        // Declared final so the anonymous listener below can capture this bind's first channel.
        final JSONObject firstJo = SafeJsonUtil.getJSONObjectFromArray(data, 0);
        pic1V.loadView(SafeJsonUtil.getString(firstJo, "logo_url"), R.color.image_def);
        name1V.setText(SafeJsonUtil.getString(firstJo, "title"));

        layout1V.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches from getContext(); the channel's id reaches YiliveTvActivity only
                // through the "contentId" extra.
                Intent it = new Intent(getContext(), YiliveTvActivity.class);
                it.putExtra("contentId", SafeJsonUtil.getString(firstJo, "id"));
                getContext().startActivity(it);
            }
        });

        if(data.size() > 1) {
            final JSONObject secondJo = SafeJsonUtil.getJSONObjectFromArray(data, 1);
            pic2V.loadView(SafeJsonUtil.getString(secondJo, "logo_url"), R.color.image_def);
            name2V.setText(SafeJsonUtil.getString(secondJo, "title"));

            layout2V.setVisibility(View.VISIBLE);
            layout2V.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(getContext(), YiliveTvActivity.class);
                    it.putExtra("contentId", SafeJsonUtil.getString(secondJo, "id"));
                    getContext().startActivity(it);
                }
            });
        } else {
            // INVISIBLE keeps the tile's space and stops taps on it.
            layout2V.setVisibility(View.INVISIBLE);
        }
    }
}
