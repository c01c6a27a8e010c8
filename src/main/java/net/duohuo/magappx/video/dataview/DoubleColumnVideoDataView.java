/*
 * Shows one row holding two video cards side by side, each filled from the "left" or "right"
 * object of the row's JSON. The constructor sizes both card areas from the screen width. bindView
 * then loads each card's cover, duration and title and sets its click to open the video link, or
 * the login screen when the viewer is not logged in and the video is limited to tourists. When the
 * right object has too few keys, the right card is hidden but keeps its place.
 */
package net.duohuo.magappx.video.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.haodanku.sdk.R;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.video.model.VideoListBean;

public class DoubleColumnVideoDataView extends DataView<JSONObject> {

    @BindView(net.duohuo.magapp.R.id.video_layout)
    View videolayout;

    @BindView(net.duohuo.magapp.R.id.video_layout2)
    View videolayout2;

    @BindView(R.id.container)
    View container;

    @BindView(net.duohuo.magapp.R.id.container2)
    View container2;

    @BindView(net.duohuo.magapp.R.id.pic)
    FrescoImageView picV;

    @BindView(butterknife.R.id.time)
    TextView timeV;

    @BindView(net.duohuo.core.R.id.content)
    TextView contentV;

    @BindView(net.duohuo.magapp.R.id.pic2)
    FrescoImageView pic2V;

    @BindView(net.duohuo.magapp.R.id.time2)
    TextView time2V;

    @BindView(net.duohuo.magapp.R.id.content2)
    TextView content2V;
    
    public DoubleColumnVideoDataView(Context c) {
        super(c);
        setView(LayoutInflater.from(c).inflate(net.duohuo.magapp.R.layout.view_video_doublecolumn, null));
        // Two cards share the screen width minus 36dp of margins. For example, a 1080px screen at
        // density 3 gives (1080 - 108) / 2 = 486px per card.
        int w = (IUtil.getDisplayWidth()- IUtil.dip2px(c,36))/2;

        ViewGroup.LayoutParams layoutParams = videolayout.getLayoutParams();
        layoutParams.width = w;
        // The height keeps a 142:100 ratio using integer division, so 486 * 100 / 142 gives 342px.
        layoutParams.height = w*100/142;
        videolayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = videolayout2.getLayoutParams();
        layoutParams2.width = w;
        layoutParams2.height = w*100/142;
        videolayout2.setLayoutParams(layoutParams2);

        // The covers get the same pixel size as their containers, so the image is requested at the
        // size it is drawn.
        picV.setWidthAndHeight(layoutParams.width, layoutParams.height);
        pic2V.setWidthAndHeight(layoutParams.width, layoutParams.height);
    }

    @Override
    public void bindView(JSONObject jsonObject) {
        // The left object is parsed without a size check, so every row is expected to carry a left
        // video.
        final VideoListBean bean = SafeJsonUtil.parseBean(SafeJsonUtil.getJSONObject(jsonObject,"left"),VideoListBean.class);
        picV.loadView(bean.getCover_pic_url(),net.duohuo.magapp.R.color.image_def);
        timeV.setText(bean.getDuration());
        contentV.setText(bean.getTitle());
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user always goes to the link. A guest is sent to login only when
                // this video limits tourists.
                boolean isNeedLogin = !UserApi.checkLogin() && bean.getIsLimitTourist();
                if (isNeedLogin) {
                    UrlSchemeProxy.login(context).go();
                } else {
                    UrlScheme.toUrl(context, bean.getLink());
                }
            }
        });
        // At least two keys are needed for the right side to count as a video. An object with zero
        // or one key is treated as no right video.
        if (SafeJsonUtil.getJSONObject(jsonObject,"right").size()>1) {
            final VideoListBean bean2 = SafeJsonUtil.parseBean(SafeJsonUtil.getJSONObject(jsonObject,"right"),VideoListBean.class);
            pic2V.loadView(bean2.getCover_pic_url(),net.duohuo.magapp.R.color.image_def);
            time2V.setText(bean2.getDuration());
            content2V.setText(bean2.getTitle());
            content2V.setVisibility(View.VISIBLE);
            // A reused row whose right cell was blanked shows it again.
            container2.setVisibility(View.VISIBLE);
            container2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isNeedLogin = !UserApi.checkLogin() && bean2.getIsLimitTourist();
                    if (isNeedLogin) {
                        UrlSchemeProxy.login(context).go();
                    } else {
                        UrlScheme.toUrl(context, bean2.getLink());
                    }
                }
            });
        }else{
            // The right cell is INVISIBLE rather than GONE, so the left cell keeps its half-width
            // spot.
            container2.setVisibility(View.INVISIBLE);
        }

    }
}
