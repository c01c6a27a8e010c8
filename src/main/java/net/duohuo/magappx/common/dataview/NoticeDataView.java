/*
 * Inflates the notice row once and feeds its marquee from the row's JSON on each bind.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.LayoutInflater;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.NoticeItem;
import net.duohuo.magappx.common.view.PauseMarqueeGroup;

/**
 * The "notice" row: its notices rolling in a marquee of one line (single_list) or two.
 */
public class NoticeDataView extends DataView<JSONObject> {

    private final PauseMarqueeGroup marqueeV;

    public NoticeDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_notice, null));
        marqueeV = getRootView().findViewById(R.id.marquee);
    }

    @Override
    public void bindView(JSONObject data) {
        // single_list chooses one line or two, and the notices array is parsed into NoticeItem
        // beans; the two fixed flags go to the marquee as given.
        marqueeV.setData(SafeJsonUtil.getBoolean(data, "single_list"), true, false,
                SafeJsonUtil.parseList(SafeJsonUtil.getJSONArray(data, "notices"), NoticeItem.class));
    }
}
