/*
 * Shows a video's cover in a live picture-text feed and opens the video player when it is tapped.
 * The item is a JSONObject. bindView reads data.pic_url for the cover and islast for the bottom
 * spacer. The click reads video_url and pic_url from the nested data object and passes both to
 * VideoPicActivity.
 */
package net.duohuo.magappx.live.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.listener.GifsControllerListener;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

/**
 * 视频封面
 */
public class LiveVideoTextImageDataView extends DataView<JSONObject> {

    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(R.id.bottom_space)
    View bottomV;
    @BindView(R.id.top_space)
    View topV;

    public LiveVideoTextImageDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_pictext_video, null));
        ViewGroup.LayoutParams params = picV.getLayoutParams();
        int width = (IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 65f));
        // The cover keeps a 310:183 ratio against the display width minus 65dp; a width of 886px
        // gives 886 * 183 / 310 = 523px, with integer division rounding down.
        params.height = width * 183 / 310;
        picV.setControllerListener(new GifsControllerListener(picV, context));
        picV.setLayoutParams(params);
        picV.setAnim(true);
    }


    @Override
    public void bindView(JSONObject data) {
        String picUrl = SafeJsonUtil.getString(data, "data.pic_url");
        picV.loadView(picUrl, R.color.image_def);
        // The top spacer is always hidden for this item type, whatever the data holds.
        topV.setVisibility(View.GONE);
        bottomV.setVisibility(SafeJsonUtil.getBoolean(data, "islast") ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.pic)
    public void toDetial(View v) {
        JSONObject contentData = SafeJsonUtil.getJSONObject(getData(), "data");
        String videoUrl = SafeJsonUtil.getString(contentData, "video_url");
        String picUrl = SafeJsonUtil.getString(contentData, "pic_url");
        // Both URLs are required; if either is missing or empty, the tap is ignored and no player
        // opens.
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(picUrl)) {
            return;
        }
        Intent intent = new Intent(context, VideoPicActivity.class);
        intent.putExtra("url", videoUrl);
        intent.putExtra("urlPic", picUrl);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so a non-Activity context opens the
        // player with the default transition.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
        }
    }
}
