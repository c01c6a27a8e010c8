package net.duohuo.magappx.common.dataview;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.TypeBean;
import net.duohuo.magappx.info.dataview.InfoDataView;
import net.duohuo.magappx.info.model.InfoItem;
import net.duohuo.magappx.video.dataview.DoubleColumnVideoDataView;
import net.duohuo.magappx.video.dataview.SingleColumVideoDataView;
import net.duohuo.magappx.video.model.VideoListBean;

/**
 * The app's row types: the bean and DataView each "_type" of a typed list is shown with.
 */
public class DataViewUtil {

    public static void register() {
        // video
        TypeBean.register("video_single", VideoListBean.class, SingleColumVideoDataView.class);
        // a row of two cells: {"left": {...}, "right": {...}}
        TypeBean.register("video_double", JSONObject.class, DoubleColumnVideoDataView.class);

        // info
        TypeBean.register("info_item", InfoItem.class, InfoDataView.class);

        // live
        TypeBean.register("live_good", net.duohuo.magappx.live.model.LiveShopGoodBean.class, net.duohuo.magappx.live.dataview.LiveGoodDataView.class);
        TypeBean.register("live_pictext_pic", net.duohuo.magappx.live.dataview.LivePicTextImageV2DataView.Model.class, net.duohuo.magappx.live.dataview.LivePicTextImageV2DataView.class);
        TypeBean.register("live_pictext_video", com.alibaba.fastjson.JSONObject.class, net.duohuo.magappx.live.dataview.LiveVideoTextImageDataView.class);
        // sidebar
        TypeBean.register("user_center_row", com.alibaba.fastjson.JSONObject.class, net.duohuo.magappx.main.user.dataview.UserCenterRowDataView.class);
    }
}
