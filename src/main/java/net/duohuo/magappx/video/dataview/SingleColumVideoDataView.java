/*
 * Shows one video or live-stream item as a single full-width card. The constructor inflates the
 * layout, sizes the card and cover from the screen width, looks up most views directly, and sets
 * up the share button. bindView copies the bean's values into fields and fills the views. Live
 * items show a coloured status badge in place of the play button and duration. Clicks on the
 * praise icon or count toggle the like after login, updating the count and icon at once before
 * posting the change. Clicks on the card, cover, title or comments open the link or the login
 * screen.
 */
package net.duohuo.magappx.video.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.ShareDynamicPopWindow;
import net.duohuo.magappx.common.model.MAG_SHARE;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.video.model.VideoListBean;
import net.duohuo.statistics.Statistics;

/**
 * Holds the last bound bean's values in fields because the share, detail and praise handlers read
 * them later instead of the bean.
 */
public class SingleColumVideoDataView extends DataView<VideoListBean> {

    ViewGroup layoutV;

    FrescoImageView coverImage;

    ImageButton stopPlayImage;

    TextView title;

    TextView playNumV;

    View videoInfoV;

    TextView praiseNumV;

    TextView commentNumV;

    TextView durationV;

    View shareV;

    boolean is_live_auth;  //是否有直播权限

    boolean isLimitTourist; //是否限制游客使用

    String coverPath; //封面

    String link; //详情路由

    String videoPath; //视频路径

    String videoId;

    String desc;

    String titles;

    int duration;

    int position;

    boolean isIFrame;

    boolean isInscreenRecord;

    ImageView applaudsIconV;

    View playAgainV;

    @BindView(butterknife.R.id.time)
    TextView publishTimeV;

    @BindView(R.id.source)
    TextView sourceV;

    Share share;


    @BindView(R.id.video_box)
    ViewGroup videoBoxV;

    @BindView(R.id.live_status)
    TextView liveStatusV;


    public SingleColumVideoDataView(Context c) {
        super(c);
        setView(LayoutInflater.from(c).inflate(R.layout.view_video_singlecolumn, null));
        // these views are not bound by ButterKnife and are looked up directly
        layoutV = getRootView().findViewById(com.haodanku.sdk.R.id.layout);
        ViewGroup.LayoutParams layoutParams = layoutV.getLayoutParams();
        // The card spans the screen minus 48dp. On a 1080px screen at density 3, that is 1080 -
        // 144 = 936px wide.
        layoutParams.width = IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 48);
        // A 327:184 ratio with integer division turns 936px into 936 * 184 / 327 = 526px high.
        layoutParams.height = layoutParams.width * 184 / 327;
        layoutV.setLayoutParams(layoutParams);

        coverImage = getRootView().findViewById(R.id.cover_image);
        stopPlayImage = getRootView().findViewById(R.id.cover_stop_play);
        title = getRootView().findViewById(butterknife.R.id.title);
        playNumV = getRootView().findViewById(R.id.play_num);
        videoInfoV = getRootView().findViewById(R.id.video_info);
        praiseNumV = getRootView().findViewById(R.id.praise_num);
        commentNumV = getRootView().findViewById(R.id.comment_num);
        durationV = getRootView().findViewById(R.id.duration);
        shareV = getRootView().findViewById(R.id.share_icon);
        applaudsIconV = getRootView().findViewById(R.id.applauds_icon);
        playAgainV = getRootView().findViewById(R.id.play_again);

        ViewGroup.LayoutParams layoutParams2 = coverImage.getLayoutParams();
        layoutParams2.width = IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 48);
        // The cover takes its height from the card's width, so the cover and card come out the
        // same size.
        layoutParams2.height = layoutParams.width * 184 / 327;
        coverImage.setLayoutParams(layoutParams2);
        coverImage.setWidthAndHeight(layoutParams2.width, layoutParams2.height);

        shareV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so this view must be created with an Activity
                // context. The share shown is whichever one the last bindView stored.
                ShareConfig shareConfig = ShareConfig.newBuilder((Activity) getContext())
                        .setShare(share)
                        .appendPlatItems(ShareConfig.plats)
                        .appendOtherItem(MAG_SHARE.COPY)//添加其他功能项（复制链接）
                        .build();
                new ShareDynamicPopWindow((Activity) getContext(), shareConfig).show((Activity) getContext());
            }
        });

    }


    @Override
    public void bindView(VideoListBean bean) {
        // Any exception thrown while binding is swallowed. The views after the failing step then
        // keep whatever the previous bind set.
        try {
            position = position;
            videoPath = bean.getVideo_url();
            isIFrame = bean.getIs_iframe();
            coverPath = bean.getCover_pic_url();
            is_live_auth = bean.isLiveAuth();
            videoId = bean.getVideo_content_id();
            share = bean.getShareInfo();
            // A bean without share info keeps no share, and the rest is still bound.
            if (share != null) share.id = videoId;
            titles = bean.getTitle();
            link = bean.getLink();
            desc = bean.getDesc();
            duration = bean.duration;
            isLimitTourist = bean.getIsLimitTourist();

            isInscreenRecord = bean.getIsInscreenRecord();

            coverImage.loadView(coverPath, R.color.image_def);
            title.setText(bean.getTitle());
            // A count of zero shows the text label instead of the number. For example, 0 shows 点赞
            // and 12 shows "12".
            praiseNumV.setText(bean.getPraise_num() == 0 ? "点赞" : bean.getPraise_num() + "");
            // The comment count arrives as a string, so only the exact text "0" is replaced by the
            // label.
            commentNumV.setText("0".equals(bean.getComment_num()) ? "评论" : bean.getComment_num());
            playNumV.setText(bean.getPlay_num());
            durationV.setText(bean.getDuration());
            applaudsIconV.setImageResource(bean.getIs_praise() ? R.drawable.toolbar_icon_praise_f_v2 : R.drawable.list_praise_icon_n);
            publishTimeV.setText(bean.getCreateTimeShow());
            sourceV.setText(bean.getSource());
            sourceV.setVisibility(TextUtils.isEmpty(bean.getSource()) ? View.GONE : View.VISIBLE);

            // Live items hide the play button and duration. The else branch shows them again, so a
            // reused card does not keep the live layout.
            liveStatusV.setVisibility(bean.isLive() ? View.VISIBLE : View.GONE);
            if (bean.isLive()) {
                stopPlayImage.setVisibility(View.GONE);
                durationV.setVisibility(View.GONE);
                String status = "";
                String color = "#B3F93434";
                // Studio type 3 is checked before status, so it shows its own label whatever the
                // status is.
                if (bean.getStudioType() == 3) {  //图文直播
                    status = "图文直播";
                } else if (bean.getStatus() == 0) {
                    color = "#B3004AFF";
                    status = "即将开播";
                } else if (bean.getStatus() == 1) {
                    status = "直播中";
                } else if (bean.getStatus() == 2) {
                    color = "#CC262626";
                    // A finished stream shows the replay label with its duration only when filming
                    // is needed and the film status is 2 or 3. Otherwise it shows the ended label.
                    if(bean.getNeedFilm()==1&&(bean.getFilmStatus()==2 ||bean.getFilmStatus()==3)){
                        status = "回看"+bean.getDuration();
                    }else{
                        status = "直播结束";
                    }
                } else if (bean.getStatus() == 3) {
                    status = "直播中";
                } else {
                    status = "";
                }
                // The badge background is a rectangle with 4dp corners, tinted with the colour
                // picked above. Unknown statuses keep the default red and show empty text.
                ShapeUtil.shapeRect(liveStatusV, IUtil.dip2px(getContext(), 4), color);
                liveStatusV.setText(status);
            } else {
                stopPlayImage.setVisibility(View.VISIBLE);
                durationV.setText(bean.getDuration());
                durationV.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    @OnClick({R.id.applauds_icon, R.id.praise_num})
    public void praiseClick() {
        // The callback runs only once the user is logged in, so guests must log in before they can
        // like anything.
        UserApi.afterLogin((Activity) getContext(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                VideoListBean bean = getData();
                // The like state is read before toggling. That old value picks the statistics
                // operation, the new icon and the endpoint.
                final boolean praise = bean.getIs_praise();
                int praiseNum = bean.getPraise_num();
                Map<String, Object> countContentMap = new HashMap<>();
                countContentMap.put("globalId", videoId);
                countContentMap.put("articleType", 10);
                countContentMap.put("title", bean.getTitle());
                // Operation "2" records removing a like and "1" records adding one.
                countContentMap.put("operationType", praise ? "2" : "1");
                Statistics.thumbsUp(getContext(), UserApi.userMap, countContentMap);

                // The new like state is stored on the bean as the string "-1" or "1", opposite to
                // the old state.
                bean.setIs_praise(praise ? "-1" : "1");
                if (!praise) {
                    praiseNum += 1;
                } else {
                    praiseNum -= 1;
                }
                // The count and icon change before the request is sent. The empty result callback
                // leaves them as they are whatever the server replies.
                bean.setPraise_num(praiseNum);
                praiseNumV.setText(bean.getPraise_num() == 0 ? "点赞" : bean.getPraise_num() + "");
                applaudsIconV.setImageResource(!praise ? R.drawable.toolbar_icon_praise_f_v2 : R.drawable.list_praise_icon_n);
                // When the item was already liked, the cancel endpoint is called. Otherwise the
                // add endpoint is called, keyed by the stored video id.
                Net request = Net.url(praise ? API.Video.contentCancelApplaud : API.Video.contentAddApplaud);
                request.param("content_id", videoId);
                request.post(new Task<Result>() {
                    @Override
                    public void onResult(Result r) {

                    }
                });

            }
        });
    }


    @OnClick({com.haodanku.sdk.R.id.layout, R.id.comment_icon, R.id.cover_stop_play, butterknife.R.id.title, R.id.comment_num})
    public void detailClick() {
        // Reads link and isLimitTourist as set by the last bindView. A guest is sent to login only
        // when the item limits tourists.
        boolean isNeedLogin = !UserApi.checkLogin() && isLimitTourist;
        if (isNeedLogin) {
            UrlSchemeProxy.login(getContext()).go();
        } else {
            UrlScheme.toUrl(getContext(), link);
        }
    }


}
