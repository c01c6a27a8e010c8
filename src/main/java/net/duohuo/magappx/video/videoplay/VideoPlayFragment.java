/*
 * Hosts the video tab: a swipe pager of three or four video list pages with matching header tabs,
 * plus search, post and close buttons. onCreate reads the launch arguments. onCreateView then
 * binds the views, and initView sets up the status bar spacer, the optional navibar indicator and
 * the pager, unless the site closes video or a login mask is needed, in which case it stops early.
 * Page changes drive updateTabs and guard the first page with a login check and the last page with
 * a location permission check. Lifecycle callbacks start and end a watch-time reward helper, and
 * onHiddenChanged tells the current page's list player whether it is in the background.
 */
package net.duohuo.magappx.video.videoplay;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.aliyunplayer.util.NetWatchdog;
import com.aliyun.player.aliyunplayer.util.ToastUtils;
import com.aliyun.player.aliyunplayer.widget.AliyunVodPlayerView;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.LoginHintUtil;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.common.util.timerewad.AccumulationTimeRewardHelper;
import net.duohuo.magappx.common.util.timerewad.SingleTimeRewardHelper;
import net.duohuo.magappx.common.view.NavibarView;
import net.duohuo.magappx.common.view.NoScrollViewPager;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.video.videoplay.view.AliyunListPlayerView;
import net.duohuo.magappx.video.videoplay.view.ColumnVideoListFragment;
import net.duohuo.magappx.video.videoplay.view.VideoListFragment;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class VideoPlayFragment extends TabFragment {
    /**
     * Launch arguments copied from the bundle in onCreate; initView may move contentId into
     * columnVideoId when type equals COLMUN_TAG.
     */
    private String contentId;
    private String albumId;
    private String info_cat_id;
    private String type;

    /**
     * Value of the type argument that marks a column launch; it is compared with equals on this
     * constant, so a null type never matches.
     */
    public static final String COLMUN_TAG = "zhuanlan";

    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.column_layout)
    View columnLayout;
    @BindView(R.id.navigation_layout)
    View navigationLayoutV;
    @BindView(R.id.iv_close_window)
    View ivCloseWindow;
    @BindView(R.id.navibar)
    NavibarView navibarView;
    /**
     * Header tabs in page order. When the column page is off, initView replaces both lists with
     * three-item copies, so tab i and line i always belong to pager page i.
     */
    @BindViews({R.id.attention, R.id.column, R.id.recommend, R.id.nearby})
    List<TextView> tags;
    @BindViews({R.id.attention_line, R.id.column_line, R.id.recommend_line, R.id.nearby_line})
    List<View> tagLines;
    private NetWatchdog mNetWatchDog;

    /**
     * Both helpers are ended in onStop, and helper is also started and ended around hiding and
     * showing; singleTimeRewardHelper is exposed through getSingleTimeRewardHelper.
     */
    SingleTimeRewardHelper singleTimeRewardHelper = new SingleTimeRewardHelper("watchSmallVideo");
    AccumulationTimeRewardHelper helper = new AccumulationTimeRewardHelper("watchVideo");
    /**
     * Flipped by setFullScreen; true means landscape with the layout extended under the system
     * bars.
     */
    public boolean fullScreen = false;
    /**
     * isOpenColumn adds the column page at index 1 when the site show type is 2; isSelectColumn
     * opens the pager on that page; columnVideoId carries the launch id to it.
     */
    boolean isOpenColumn = false;
    boolean isSelectColumn = false;
    String columnVideoId = "";

    /**
     * Stores the four launch values as arguments so they survive fragment recreation; onCreate
     * reads them back by the same keys.
     */
    public static VideoPlayFragment newInstance(String contentId, String albumId, String info_cat_id,
                                                String type) {
        VideoPlayFragment fragment = new VideoPlayFragment();
        Bundle args = new Bundle();
        args.putString("contentId", contentId);
        args.putString("albumId", albumId);
        args.putString("info_cat_id", info_cat_id);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all four fields stay null, and initView later turns the empty
        // contentId into "0".
        if (getArguments() != null) {
            contentId = getArguments().getString("contentId");
            albumId = getArguments().getString("albumId");
            info_cat_id = getArguments().getString("info_cat_id");
            type = getArguments().getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_play, container, false);
        // Binding must come before initView, which uses every bound field.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        // The spacer takes the real status bar height only when it lies strictly between 18dp and
        // 50dp, so 24dp is applied while 0 or 60dp keeps the layout height; any exception also
        // keeps it.
        View statusbar = rootView.findViewById(R.id.status);
        try {
            ViewGroup.LayoutParams statusBarLayoutParams = statusbar.getLayoutParams();
            int height = IUtil.getStatusHeight();
            if (getActivity() != null) {
                if(height < IUtil.dip2px(getActivity(), 50f) && height > IUtil.dip2px(getActivity(), 18f)) {
                    statusBarLayoutParams.height = height;
                    statusbar.setLayoutParams(statusBarLayoutParams);
                }
            }
        } catch (Exception e) {}
        int showType = Ioc.get(SiteConfig.class).global_video_detail_show_type;
        if (showType == 2) {
            isOpenColumn = true;
        }

        // homePosition is not put by newInstance. Only when a caller adds a non-negative value and
        // the host is IndexTabActivity is the close button and local tab row hidden and the
        // transparent navibar shown with its own indicator.
        int homePosition = getArguments() != null ? getArguments().getInt("homePosition", -1) : -1;

        if (homePosition >= 0 && getActivity() instanceof IndexTabActivity) {
            ivCloseWindow.setVisibility(View.GONE);
            navigationLayoutV.setVisibility(View.GONE);
            navibarView.setVisibility(View.VISIBLE);
            navibarView.setTransparent(true);
            // navi_middle is set to 4 on the tab entry before setData is called with the same
            // position.
            TabConfig.TabBean data = TabConfig.getInstance().getTabs().get(homePosition);
            if (data != null) {
                data.setNavi_middle(4);
                navibarView.setData(homePosition);
                initMagicIndicator(navibarView.getMagicIndicator(), data);
            }
        }

        // Closing video finishes the host activity. This check and the login mask below return
        // before the pager gets an adapter, which onHiddenChanged checks for.
        if (Ioc.get(SiteConfig.class).isVideoClose()) {
            if(getActivity() != null) {
                getActivity().finish();
            }
            return ;
        }

        // The mask applies only when nobody is logged in and the site flag user_is_open_big_pic is
        // false.
        boolean isDisplayLoginMask = !UserApi.checkLogin() && !SafeJsonUtil.getBoolean(Ioc.get(SiteConfig.class).user_is_open_big_pic);

        if(isDisplayLoginMask){
            LoginHintUtil.showLoginHint((MagBaseActivity) getActivity());
            return;
        }
        // An empty or null id becomes "0" so the list pages can parse it as an int.
        if (TextUtils.isEmpty(contentId)) {
            contentId = "0";
        }
        // Stop any video still playing in a floating window
        try {
            // Every floating window whose view holds a player view with id videoView has that
            // player stopped; windows without one are skipped, and any exception ends the loop
            // silently.
            Set<String> keys = FloatWindow.mFloatWindowMap.keySet();
            for (Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
                String key = iterator.next();
                IFloatWindow fw = FloatWindow.get(key);
                if (fw == null) {
                    continue;
                }
                ViewGroup contentView = (ViewGroup) fw.getView();
                if (contentView == null) {
                    continue;
                }

                final AliyunVodPlayerView yunVodPlayerView = contentView.findViewById(R.id.videoView);
                if (yunVodPlayerView == null) {
                    continue;
                }
                yunVodPlayerView.onStop();
            }
        } catch (Exception e) {

        }

        // For a column launch the id moves to columnVideoId, so the list pages get no contentId
        // and only the column page gets one; for example type zhuanlan with contentId 57 gives the
        // column page contentId 57.
        if(COLMUN_TAG.equals(type) && !TextUtils.isEmpty(contentId)) {
            columnVideoId = contentId;
            contentId = "";
        }

        // Opening on the column page needs both the site setting and a column launch; with the
        // column page off, a column launch opens the default page.
        if (isOpenColumn && COLMUN_TAG.equals(type)) {
            isSelectColumn = true;
        }

        // A configured column name relabels tab 1; initMagicIndicator uses the same name for the
        // navibar title.
        if (!TextUtils.isEmpty(Ioc.get(SiteConfig.class).global_video_column_name)) {
            tags.get(1).setText(Ioc.get(SiteConfig.class).global_video_column_name);
        }

        // Without the column page the column tab row is hidden and both lists drop index 1, so
        // tags becomes attention, recommend and nearby at indices 0, 1 and 2, matching the three
        // pages.
        if (!isOpenColumn) {
            columnLayout.setVisibility(View.GONE);
            List<TextView> tagList = new ArrayList<>();
            tagList.add(tags.get(0));
            tagList.add(tags.get(2));
            tagList.add(tags.get(3));
            tags = tagList;
            List<View> tagLineList = new ArrayList<>();
            tagLineList.add(tagLines.get(0));
            tagLineList.add(tagLines.get(2));
            tagLineList.add(tagLines.get(3));
            tagLines = tagLineList;
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 1 is the column list when enabled. contentId and columnVideoId must be
                // digits when present, since Integer.parseInt throws NumberFormatException
                // otherwise.
                if (isOpenColumn && position == 1) {
                    ColumnVideoListFragment columnVideoListFragment = new ColumnVideoListFragment();
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(columnVideoId)){
                        bundle.putInt("contentId", Integer.parseInt(columnVideoId));
                    }
                    bundle.putString("albumId", albumId);
                    bundle.putString("info_cat_id", info_cat_id);
                    bundle.putInt("type", 1);
                    columnVideoListFragment.setArguments(bundle);
                    return columnVideoListFragment;
                } else {
                    VideoListFragment videoListFragment = new VideoListFragment();
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(contentId)) {
                        bundle.putInt("contentId", Integer.parseInt(contentId));
                    }
                    // The list type skips the column slot: with the column page on, pages 0, 2 and
                    // 3 get types 0, 1 and 2; without it, pages 0, 1 and 2 get the same types, so
                    // each type means the same tab either way.
                    bundle.putInt("type", isOpenColumn && position > 1 ? position - 1 : position);
                    videoListFragment.setArguments(bundle);
                    return videoListFragment;
                }
            }

            @Override
            public int getCount() {
                return isOpenColumn ? 4 : 3;
            }
        });
        // A limit of 10 exceeds the four pages at most, so every page stays created while the
        // pager lives instead of being destroyed off screen.
        viewPager.setOffscreenPageLimit(10);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 needs a login: a logged-out user is sent back to the default page, 2 with
                // the column page and 1 without, and the login flow starts.
                updateTabs(position);
                if (getActivity() != null) {
                    if (!UserApi.checkLogin() && position == 0) {
                        viewPager.setCurrentItem(isOpenColumn ? 2 : 1);
                        UserApi.afterLogin(getActivity(), null);
                    }
                }

                if (getActivity() != null) {
                    // The last page, 3 or 2, needs location: if the fine or coarse permission is
                    // missing, the pager returns to the default page and asks for permission with
                    // request code 100.
                    if (position == (isOpenColumn ? 3 : 2)) {
                        List<String> list = new ArrayList<>();
                        if ((ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
                        }
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                        }
                        if (!list.isEmpty()) {
                            viewPager.setCurrentItem(isOpenColumn ? 2 : 1);
                            new PermissionChecker(getActivity()).hasLocationPermission(100);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // finalI captures the loop index for the lambda; tab i selects page i, which relies on the
        // trimmed lists.
        for (int i = 0; i < tags.size(); i++) {
            int finalI = i;
            tags.get(i).setOnClickListener(view -> {
                viewPager.setCurrentItem(finalI);
            });
        }

        // The pager starts at 0, so moving to the column or default page here fires
        // onPageSelected, which highlights the matching tab through updateTabs.
        if (isSelectColumn) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(isOpenColumn ? 2 : 1);
        }
    }

    /**
     * Builds the navibar titles in page order, adding the column title only when the column page
     * is on. Binding the indicator to viewPager makes its selection follow page changes.
     */
    private void initMagicIndicator(MagicIndicator indicator, TabConfig.TabBean data) {
        List<String> titleList = new ArrayList<>();
        titleList.add("关注");
        if (isOpenColumn) {
            titleList.add(!TextUtils.isEmpty(Ioc.get(SiteConfig.class).global_video_column_name) ? Ioc.get(SiteConfig.class).global_video_column_name : "栏目");
        }
        titleList.add("推荐");
        titleList.add("附近");
        indicator.setVisibility(View.VISIBLE);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles are white, with 0x99 alpha when unselected and opaque when selected; a
                // tap selects the page at the same index.
                String selectColor = "FFFFFF";
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                simplePagerTitleView.setNormalColor(Color.parseColor("#99" + selectColor));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#" + selectColor));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A fixed 20dp by 2dp white line with 1dp rounded ends whose start edge
                // accelerates and end edge decelerates as it slides between titles.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                String selectColor = "FFFFFF";
                indicator.setColors(Color.parseColor("#" + selectColor));

                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Brightens the tab and shows the underline at position, dimming the rest with the same colors
     * as the navibar titles; tags and tagLines must be the same size.
     */
    private void updateTabs(int position) {
        for (int i = 0; i < tags.size(); i++) {
            tags.get(i).setTextColor(Color.parseColor(position == i ? "#FFFFFF" : "#99FFFFFF"));
            tagLines.get(i).setVisibility(position == i ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Watch time is not counted while another tab is shown.
        if (hidden) {
            helper.timeEnd();
        } else {
            helper.timeStart();
        }
        // The pager has no adapter when initView returned early, so there is no page to notify.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }

        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<item id>, and the
        // item id defaults to the position, so page 2 is found under android:switcher:<id>:2.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:"+ viewPager.getId() + ":"+ viewPager.getCurrentItem());

        if (fragment instanceof VideoListFragment || fragment instanceof ColumnVideoListFragment) {
            View view = fragment.getView();
            if (view == null) {
                return;
            }
            AliyunListPlayerView listPlayerView = view.findViewById(R.id.list_video_player_view);
            if (listPlayerView == null) {
                return;
            }
            // Only the current page's list player is told whether it is going to or coming from
            // the background.
            listPlayerView.setOnBackground(hidden);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The watchdog is started and stopped together with the fragment's visible lifetime.
        if (mNetWatchDog != null) {
            mNetWatchDog.startWatch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Watch time is counted from resume to stop while this tab is shown. The single reward
        // helper is stopped here but not started in this class.
        if (!isHidden()) helper.timeStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mNetWatchDog != null) {
            mNetWatchDog.stopWatch();
        }
        // Ending here pairs with the start in onResume or when the fragment is shown again.
        helper.timeEnd();
        singleTimeRewardHelper.timeEnd();
    }

    @OnClick(R.id.search_video)
    public void toSearch() {
        // Opens search with the site's seekUrl.
        SiteConfig siteConfig = Ioc.get(SiteConfig.class);
        UrlSchemeProxy.search(getActivity())
                .url(siteConfig.seekUrl)
                .go();
    }

    @OnClick(R.id.post)
    public void toPost() {
        SiteConfig siteConfig = Ioc.get(SiteConfig.class);
        // When set, jump_to_circle is parsed as a JSON object whose id and name pick the circle
        // for the post screen; when empty, the app's groupTree URL with type=1 opens instead.
        if (TextUtils.isEmpty(siteConfig.jump_to_circle)) {
            UrlScheme.toUrl(getActivity(), UrlScheme.appcode + "://groupTree?type=1");
        } else {
            JSONObject jsonObject = JSON.parseObject(siteConfig.jump_to_circle);
            UrlSchemeProxy.showPost(getActivity())
                    .circle_id(jsonObject.getString("id"))
                    .circleTitle(jsonObject.getString("name"))
                    .go();
        }
    }

    @OnClick(R.id.iv_close_window)
    public void onClose() {
        if(getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Returns the same single-watch helper that onStop ends.
     */
    public SingleTimeRewardHelper getSingleTimeRewardHelper() {
        return singleTimeRewardHelper;
    }

    /**
     * Each call flips fullScreen. Entering asks for landscape and lets the layout extend under the
     * system bars; leaving asks for portrait and clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS.
     * The flag flips even without an activity, so the next call applies the opposite state.
     */
    public void setFullScreen() {
        fullScreen = !fullScreen;
        if (getActivity() == null) {
            return;
        }
        if (!fullScreen) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (fullScreen) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            attrs.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attrs);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Holds the fragment through a weak reference so the listener does not keep it alive;
     * onNetUnConnected returns quietly once the fragment is gone.
     */
    public static class MyNetConnectedListener implements NetWatchdog.NetConnectedListener {
        private final WeakReference<VideoPlayFragment> weakReference;
        public MyNetConnectedListener(VideoPlayFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            VideoPlayFragment fragment = weakReference.get();
        }

        @Override
        public void onNetUnConnected() {
            VideoPlayFragment fragment = weakReference.get();
            if (fragment == null) {
                return;
            }
            fragment.onNetUnConnected();
        }

    }

    /**
     * When the network switches from Wi-Fi to mobile data, it shows a string resource as a toast,
     * provided the fragment still exists and has a context.
     */
    public static class MyNetChangeListener implements NetWatchdog.NetChangeListener {
        private WeakReference<VideoPlayFragment> weakReference;
        public MyNetChangeListener(VideoPlayFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }
        @Override
        public void onWifiTo4G() {
            VideoPlayFragment fragment = weakReference.get();
            if (fragment == null || fragment.getContext() == null ) {
                return;
            }
            ToastUtils.show(fragment.getContext(), fragment.getString(R.string.alivc_operator_play));
        }

        @Override
        public void on4GToWifi() {

        }

        @Override
        public void onNetDisconnected() {

        }
    }

    /**
     * Shows a fixed no-network toast text.
     */
    private void onNetUnConnected() {
        ToastUtils.show(getActivity(), "无网络");
    }

    /**
     * Both methods use bound views, so they work only after onCreateView has bound them.
     */
    public void setNavigatorBarVisible(boolean visible) {
        navigationLayoutV.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setViewPagerSwiperable(boolean swiperable) {
        viewPager.setSwipeEnabled(swiperable);
    }
}
