/*
 * Maps type keys to a bean class and a DataView class through TypeBean, and builds views from a
 * JSON array of typed items. register is expected to run before addView, because addView asks
 * TypeBean for each item's view class and skips items that get none. For each remaining item,
 * addView creates the view through its public one-argument Context constructor, sets the parsed
 * data and adds the root to the layout in array order.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.dataview.model.LineRecommonderBean;
import net.duohuo.magappx.common.dataview.model.RecommendSubjectItem;
import net.duohuo.magappx.info.dataview.InfoDataView;
import net.duohuo.magappx.info.dataview.PicTextDataView;
import net.duohuo.magappx.info.dataview.WaterfallDataView;
import net.duohuo.magappx.info.model.InfoItem;
import net.duohuo.magappx.video.dataview.DoubleColumnVideoDataView;
import net.duohuo.magappx.video.dataview.SingleColumVideoDataView;
import net.duohuo.magappx.video.model.VideoListBean;

/**
 * The app's row types: the bean and DataView each "_type" of a typed list is shown with.
 */
public class DataViewUtil {

    public static void register() {
        // Each call pairs a type key with the class its data is parsed into and the DataView that
        // shows it.
        TypeBean.register("video_single", VideoListBean.class, SingleColumVideoDataView.class);
        // a row of two cells: {"left": {...}, "right": {...}}
        TypeBean.register("video_double", JSONObject.class, DoubleColumnVideoDataView.class);

        TypeBean.register("info_item", InfoItem.class, InfoDataView.class);
        // Several keys share InfoItem and PicTextDataView, so items of these types are parsed and
        // shown the same way.
        TypeBean.register("pintu", InfoItem.class, PicTextDataView.class);
        TypeBean.register("show_item", InfoItem.class, PicTextDataView.class);
        TypeBean.register("weibo_from_circle_forum", InfoItem.class, PicTextDataView.class);
        TypeBean.register("show_waterfally", ShowItem.class, WaterfallDataView.class);
        TypeBean.register("recommend_horizontal", LineRecommonderBean.class, HorizontalRecommendDataView.class);
        TypeBean.register("recommend_subject_combination", RecommendSubjectItem.class, RecommendSubjectCombinationDataView.class);
        TypeBean.register("recommend_subject_single_pic", RecommendSubjectItem.class, RecommendSubjectSinglePicDataView.class);
        TypeBean.register("notice", JSONObject.class, NoticeDataView.class);

        TypeBean.register("live_good", net.duohuo.magappx.live.model.LiveShopGoodBean.class, net.duohuo.magappx.live.dataview.LiveGoodDataView.class);
        TypeBean.register("live_pictext_pic", net.duohuo.magappx.live.dataview.LivePicTextImageV2DataView.Model.class, net.duohuo.magappx.live.dataview.LivePicTextImageV2DataView.class);
        TypeBean.register("live_pictext_video", com.alibaba.fastjson.JSONObject.class, net.duohuo.magappx.live.dataview.LiveVideoTextImageDataView.class);
        TypeBean.register("user_center_row", com.alibaba.fastjson.JSONObject.class, net.duohuo.magappx.main.user.dataview.UserCenterRowDataView.class);
    }

    /** Adds to layout a block for each item of config, shown by the DataView of its "_type"; items of other types are left out. */
    @SuppressWarnings("unchecked")
    public static void addView(LinearLayout layout, JSONArray config) {
        // The array is written back to text for parseList, and the null second argument is passed
        // through as given.
        for (Object item : TypeBean.parseList(config.toJSONString(), null)) {
            TypeBean typeBean = (TypeBean) item;
            Class<? extends DataView> viewClass = TypeBean.viewOf(typeBean.type);
            // Types with no view class are left out instead of failing the whole list.
            if (viewClass == null) continue;
            DataView dataView;
            try {
                // Every view class registered above needs a public constructor taking only a
                // Context; getConstructor finds no other signature.
                dataView = viewClass.getConstructor(Context.class).newInstance(layout.getContext());
            } catch (ReflectiveOperationException e) {
                // A missing or failing constructor surfaces as an unchecked exception rather than
                // a skipped item.
                throw new IllegalStateException("cannot create " + viewClass.getName(), e);
            }
            // Data is set before the root is added, so the view is filled by the time it enters
            // the layout.
            dataView.setData(typeBean.getData());
            layout.addView(dataView.getRootView());
        }
    }
}
