/*
 * Fills a two-tile row of program albums from a JSONArray of album objects. Each tile shows the
 * cover image, the title and an episode count "共N集" built from video_num. A tap passes the album's
 * link to UrlScheme.toUrl. The first tile is always filled from index 0. The second is filled and
 * shown only when the array has more than one element, and is made invisible otherwise.
 */
package net.duohuo.magappx.yilive.dataview;

import android.content.Context;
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
import net.duohuo.magappx.UrlScheme;

/**
 * 历史节目单
 */
public class HistoryProgramDataview extends DataView<JSONArray> {
    @BindView(R.id.pic1)
    FrescoImageView pic1V;
    @BindView(R.id.viewcount1)
    TextView viewcount1V;
    @BindView(R.id.count1)
    TextView count1V;
    @BindView(R.id.name1)
    TextView name1V;
    @BindView(R.id.pic2)
    FrescoImageView pic2V;
    @BindView(R.id.viewcount2)
    TextView viewcount2V;
    @BindView(R.id.count2)
    TextView count2V;
    @BindView(R.id.name2)
    TextView name2V;
    @BindView(R.id.layout2)
    View layout2V;
    @BindView(R.id.layout1)
    View layout1V;

    /**
     * Counts above 10000 become ten-thousands with a "w" suffix by integer division, e.g. 123456
     * gives "12w".
     */
    private String getCount(int count) {
        if (count > 10000) {
            return count / 10000 + "w";
        }
        return count + "";
    }

    public HistoryProgramDataview(Context context) {
        super(context);
        this.setView(LayoutInflater.from(context).inflate(R.layout.dataview_yilive_program_album, null));
    }

    @Override
    public void bindView(JSONArray data) {
        JSONObject albumJo = SafeJsonUtil.getJSONObjectFromArray(data, 0);
        pic1V.loadView(SafeJsonUtil.getString(albumJo, "cover_pic_arr.0.url"), R.color.image_def);
        name1V.setText(SafeJsonUtil.getString(albumJo, "title"));
        count1V.setText("共" + SafeJsonUtil.getString(albumJo, "video_num") + "集");

        // The lambda captures this bind's albumJo, and setting it on each bind replaces the
        // listener left from the row's previous data.
        layout1V.setOnClickListener(v -> {
            UrlScheme.toUrl(getContext(), SafeJsonUtil.getString(albumJo, "link"));
        });

        // data.size() is called here, so data must not be null.
        if(data.size() > 1) {
            JSONObject albumJo2 = SafeJsonUtil.getJSONObjectFromArray(data, 1);
            pic2V.loadView(SafeJsonUtil.getString(albumJo2, "cover_pic_arr.0.url"), R.color.image_def);
            name2V.setText(SafeJsonUtil.getString(albumJo2, "title"));
            count2V.setText("共" + SafeJsonUtil.getString(albumJo2, "video_num") + "集");

            layout2V.setVisibility(View.VISIBLE);
            layout2V.setOnClickListener(v -> {
                UrlScheme.toUrl(getContext(), SafeJsonUtil.getString(albumJo2, "link"));
            });
        } else {
            // INVISIBLE keeps the second tile's space in the layout, and an invisible view
            // receives no taps, so its earlier listener does not fire.
            layout2V.setVisibility(View.INVISIBLE);
        }
    }
}
