/*
 * Plays a live TV channel with a tabbed panel below the player. On creation a channel detail
 * request supplies other_id and the column list; that id drives a getChannelDetail call whose data
 * is kept in preData and played by playDefaultVideo. A repeating LiveTimer repeats that call and
 * replays when the current program's programVideoId differs from currentProgramVideoId. The column
 * list builds the pager fragments and the indicator titles in one loop so their indices match. The
 * player box is sized 16:9 at screen width and fills the window in landscape, while lifecycle
 * callbacks stop, resume and release the player and audio focus.
 */
package net.duohuo.magappx.yilive;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunplayer.theme.Theme;
import com.aliyun.player.aliyunplayer.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayer.view.tipsview.TipsView;
import com.aliyun.player.aliyunplayer.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.live.LiveTimer;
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

/**
 * The activity is its own audio focus listener, so it is what gets passed to requestAudioFocus and
 * abandonAudioFocus; reported focus values end up in mAudioFocus.
 */
public class YiliveTvActivity extends MagBaseActivity implements AudioManager.OnAudioFocusChangeListener{
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.page)
    ViewPager pageView;
    /**
     * Filled in the column loop and read by index by the pager adapter; it is cleared before the
     * loop so the list holds exactly one fragment per recognised column.
     */
    List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.videoView)
    AliyunVodPlayerView videoView;
    @BindView(R.id.videolayout)
    ViewGroup videolayoutV;
    @BindView(R.id.video_pay_box)
    ViewGroup videoPayBoxV;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    private AudioManager mAudioManager;
    /**
     * -1 means no focus is held; it becomes AUDIOFOCUS_GAIN when a request is granted and goes
     * back to -1 only when abandonment is granted.
     */
    private int mAudioFocus = -1;
    /**
     * Filled by YiliveTvActivity$$Proxy from the intent, so it is empty rather than null when
     * absent; it is the id of the detail request and the argument of the album tab.
     */
    @Extra
    String contentId;
    TvProgramListFragment programListFragment;
    YiLiveInteractFragment yiLiveInteractFragment;
    ViewGroup.LayoutParams params;
    AliyunScreenMode aliyunScreenMode;
    boolean started =false;
    /**
     * programVideoId of what is playing now; the refresh timer compares each new result against it
     * to detect a program change.
     */
    public String currentProgramVideoId = "";
    /**
     * playDefaultVideo sets this true; while it is false the refresh timer ignores program
     * changes.
     */
    public boolean mIsLive = false;
    /**
     * Latest getChannelDetail data; playDefaultVideo reads it and does nothing while it is null.
     */
    JSONObject preData = null;
    /**
     * Whether the player was playing when onStop ran; onResume resumes playback only in that case.
     */
    private boolean isNeedPlayWhenOnresume = false;
    int liveStatus = 2;
    /**
     * A single source object reused for every play; setVideo updates its URI and hands it to the
     * player after a delay.
     */
    UrlSource urlSource = new UrlSource();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yilive_tv);
        getNavigator().setTitle("直播");
        //预请求频道信息，并定时刷新，保证播放的节目始终是最新的
        Net net = Net.url(API.Yilive.sarftDetail);
        net.param("id", contentId);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    String channelId = SafeJsonUtil.getString(result.getData(), "other_id");
                    //定时检查频道当前节目
                    new LiveTimer(getLifecycle(), 20, new LiveTimer.TaskCallback() {
                        @Override
                        public void onTask() {
                            Net pre = Net.url(API.Yilive.externalService);
                            pre.param("service", "getChannelDetail");
                            pre.param("apiVersion", "2.9");
                            JSONObject params = new JSONObject();
                            params.put("channelId", channelId);
                            params.put("terminalType", "android");
                            pre.param("params", params.toJSONString());
                            pre.post(new Task<Result>() {
                                @Override
                                public void onResult(Result result) {
                                    if (result.success()) {
                                        JSONObject jsonObject = result.getData();
                                        if (jsonObject.containsKey("currentProgram")) {
                                            //当前节目的videoId
                                            String programVideoId = SafeJsonUtil.getString(SafeJsonUtil.getJSONObjectFromArray(SafeJsonUtil.getJSONArray(SafeJsonUtil.getJSONObject(jsonObject, "currentProgram"), "videoList"), 0), "programVideoId");
                                            // Example: while videoId A plays and mIsLive is true,
                                            // a tick returning B stores the new data, refreshes
                                            // the list and starts B; a tick returning A changes
                                            // nothing.
                                            if (mIsLive && !programVideoId.equals(currentProgramVideoId)) {
                                                //currentProgramVideoId 与返回的当前节目id不同时，刷新节目列表并重新播放
                                                //刷新 当前节目信息
                                                preData = result.getData();
                                                if (programListFragment != null) {
                                                    programListFragment.refreshList();
                                                }
                                                playDefaultVideo();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    });

                    // An immediate first request so playback starts without waiting for the timer;
                    // its result always replaces preData and plays.
                    Net pre = Net.url(API.Yilive.externalService);
                    pre.param("service", "getChannelDetail");
                    pre.param("apiVersion", "2.9");
                    JSONObject params = new JSONObject();
                    params.put("channelId", channelId);
                    params.put("terminalType", "android");
                    pre.param("params", params.toJSONString());
                    pre.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            if (result.success()) {
                                preData = result.getData();
                                playDefaultVideo();
                            }
                        }
                    });

                    // Tab ids: "1" is the program list, "2" is interaction, "3" is the album and
                    // "4" is the description. Any other id, or an empty id, adds no fragment and
                    // no title, so the indicator tabs and pager pages stay in step.
                    JSONArray columns = SafeJsonUtil.getJSONArray(result.getData(), "columns");
                    JSONArray shownColumns = new JSONArray();
                    fragments.clear();
                    for (int i = 0; i < columns.size(); i++) {
                        JSONObject item = SafeJsonUtil.getJSONObjectFromArray(columns, i);
                        String id = SafeJsonUtil.getString(item, "id");
                        if (!TextUtils.isEmpty(id)) {
                            switch (id) {
                                case "1":
                                    // Kept in a field so the refresh timer can call refreshList on
                                    // it when the program changes.
                                    programListFragment = TvProgramListFragment.newInstance(channelId);
                                    fragments.add(programListFragment);
                                    break;
                                case "4":
                                    fragments.add(ChannelDetailFragment.newInstance(SafeJsonUtil.getString(result.getData(), "des")));
                                    break;
                                case "2":
                                    yiLiveInteractFragment = YiLiveInteractFragment.newInstance(SafeJsonUtil.getString(result.getData(), "channel_code"), "");
                                    fragments.add(yiLiveInteractFragment);
                                    // Each "2" column starts its own timer, and each tick reads
                                    // the field, so the check always goes to the interaction
                                    // fragment created last.
                                    new LiveTimer(getLifecycle(), 20, new LiveTimer.TaskCallback() {
                                        @Override
                                        public void onTask() {
                                            if (yiLiveInteractFragment != null) {
                                                yiLiveInteractFragment.websocketCheck();
                                            }
                                        }
                                    });
                                    break;
                                case "3":
                                    fragments.add(ProgramAlbumFragment.newInstance(contentId));
                                    break;
                            }
                        }
                        // Example: ids "1", "", "4" give two fragments; after "1" the fragment
                        // count is 1 and the title count 0, so the item is added; the empty id
                        // leaves both at 1; "4" makes 2 against 1, so its item is added too.
                        if (fragments.size() > shownColumns.size()) {
                            shownColumns.add(item);
                        }
                    }
                    CommonNavigator commonNavigator = new CommonNavigator(getActivity());
                    commonNavigator.setScrollPivotX(0.65f);
                    commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                        @Override
                        public int getCount() {
                            // Same size as fragments, because the loop adds a title only when a
                            // fragment was added.
                            return shownColumns.size();
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                            simplePagerTitleView.setText(SafeJsonUtil.getString(SafeJsonUtil.getJSONObjectFromArray(shownColumns, index), "title"));
                            simplePagerTitleView.setNormalSize(16);
                            simplePagerTitleView.setSelectedSize(18);
                            simplePagerTitleView.setNormalColor(getResources().getColor(R.color.grey_dark_3));
                            simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.grey_dark));
                            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping a title switches pages only when that page isn't
                                    // already shown.
                                    if (pageView.getCurrentItem() != index) {
                                        pageView.setCurrentItem(index);
                                    }
                                }
                            });
                            return simplePagerTitleView;
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            LinePagerIndicator indicator = new LinePagerIndicator(context);
                            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                            indicator.setLineHeight(UIUtil.dip2px(context, 2));
                            indicator.setLineWidth(UIUtil.dip2px(context, 20));
                            indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                            indicator.setStartInterpolator(new AccelerateInterpolator());
                            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                            indicator.setColors(ContextCompat.getColor(getActivity(), R.color.link));
                            return indicator;
                        }
                    });
                    magicIndicator.setNavigator(commonNavigator);
                    commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    // Ties the indicator to the pager so swipes move the line and title selection.
                    ViewPagerHelper.bind(magicIndicator, pageView);

                    // With four or fewer tabs, every page stays created beside the current one, so
                    // the program list and interaction fragments survive being swiped away.
                    pageView.setOffscreenPageLimit(4);
                    pageView.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int i) {
                            Fragment fragment = fragments.get(i);
                            // Guard so the pager is never handed a null fragment.
                            if (fragment == null) {
                                return new Fragment();
                            } else {
                                return fragment;
                            }
                        }

                        @Override
                        public int getCount() {
                            return fragments.size();
                        }

                    });
                }
            }
        });

        // Starts in small mode; the orientation watchdog stays off until setVideo starts it, so
        // the player ignores device rotation until a source is set.
        aliyunScreenMode = AliyunScreenMode.Small;
        videoView.getmOrientationWatchDog().stopWatch();
        params = videoPayBoxV.getLayoutParams();
        params.width = IUtil.getDisplayWidth();
        // 16:9 at full width with integer division: a 1080 px wide display gives 1080 * 9 / 16 =
        // 607 px.
        params.height = IUtil.getDisplayWidth() * 9 / 16;
        videoPayBoxV.setLayoutParams(params);
        videoView.setViewGroup(videoPayBoxV);
        videoView.setFrameLayout(videolayoutV);
        videoView.getControlView().hideSpeed();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.placehoder_view, null);
        ViewGroup placeholder = view.findViewById(R.id.placeholder);
        ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
        // The placeholder gets the box height before it is handed to the player, so it covers the
        // same area as the video.
        layoutParams.height = params.height;
        placeholder.setLayoutParams(layoutParams);
        videoView.setPlaceholder(placeholder);
        //设置播放器界面高度
        ViewGroup.LayoutParams videoLayoutParams = videolayoutV.getLayoutParams();
        // Both boxes share one size, which lets videoModeChange resize them together later.
        videoLayoutParams.height = params.height;
        videoLayoutParams.width = IUtil.getDisplayWidth();
        videolayoutV.setLayoutParams(videoLayoutParams);

        // If the lookup fails, mAudioManager stays null and the focus methods take their null
        // branches.
        try {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String referrer = "https://app.x.example/".substring(0, 21);
        // The config is read, its referrer replaced with a fixed prefix of a constant string, and
        // written back before any source is set.
        PlayerConfig playerConfig = videoView.getPlayerConfig();
        playerConfig.mReferrer = referrer;
        videoView.setPlayerConfig(playerConfig);
        // Focus is requested at creation, before any video has been chosen.
        tryToGetAudioFocus();
        videoView.setOnFullClickListener(new AliyunVodPlayerView.OnFullClickListener() {
            @Override
            public void onFullClickListener(AliyunScreenMode aliyunScreenMode) {
                // Stores the screen mode the player reports after its full screen button is used.
                YiliveTvActivity.this.aliyunScreenMode = aliyunScreenMode;
            }
        });
    }

    public void setCurrentProgramVideoId(String currentProgramVideoId, boolean mIsLive) {
        this.currentProgramVideoId = currentProgramVideoId;
        this.mIsLive = mIsLive;
    }

    //按预请求的频道信息播放，优先使用flv流
    public void playDefaultVideo() {
        // preData comes in two shapes: with currentProgram, the first videoList entry gives the
        // URL, cover and id; without it, the top level carries name, playUrl and programVideoId,
        // and the cover is left empty.
        if (preData != null) {
            if (preData.containsKey("currentProgram")) {
                //节目
                JSONObject currentProgram = SafeJsonUtil.getJSONObject(preData, "currentProgram");
                getNavigator().setTitle(SafeJsonUtil.getString(currentProgram, "channelName"));
                JSONArray jsonArray = SafeJsonUtil.getJSONArray(currentProgram, "videoList");
                JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(jsonArray, 0);
                // A channelType of 5 sets isBroadcast, which picks logo over stills as the cover
                // and makes setVideo force the cover view visible; only this branch updates
                // isBroadcast, so the other branch keeps the earlier value.
                isBroadcast = SafeJsonUtil.getInteger(preData, "channelType")==5;
                String coverUri = isBroadcast?SafeJsonUtil.getString(preData, "logo"):SafeJsonUtil.getString(jsonObject, "stills");
                // extractFlvUrl picks a single URL out of a comma-separated list.
                String playUrl = extractFlvUrl(SafeJsonUtil.getString(jsonObject, "playUrl"));
                setVideo(coverUri, playUrl);
                // Recording the id here gives the refresh timer the value it compares against.
                setCurrentProgramVideoId(SafeJsonUtil.getString(jsonObject, "programVideoId"), true);
            } else {
                //直播
                getNavigator().setTitle(SafeJsonUtil.getString(preData, "name"));
                String coverUri = "";
                String playUrl = extractFlvUrl(SafeJsonUtil.getString(preData, "playUrl"));
                setVideo(coverUri, playUrl);
                setCurrentProgramVideoId(SafeJsonUtil.getString(preData, "programVideoId"), true);
            }
        }
    }

    boolean isBroadcast;
    public void setVideo(String coverUri, String playUrl) {
        videoView.clearFocus();
        videoView.setShowReplay(true);
        videoView.setKeepScreenOn(true);
        videoView.setTheme(Theme.Red);
        videoView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // This is where rotation tracking starts, after onCreate turned it off.
        videoView.getmOrientationWatchDog().startWatch();
        videoView.setAutoPlay(true);
        if(isBroadcast){
            videoView.forceCoverViewVisible();
        }
        // An empty cover, as in the branch without a program, skips setCoverUri.
        if (!TextUtils.isEmpty(coverUri)) {
            videoView.setCoverUri(coverUri);
        }
        // The URI is stored on the shared urlSource now and the source is posted to the player
        // with delay 100; if setVideo runs twice within that delay, both posted runs pass the same
        // object holding the latest URI.
        urlSource.setUri(playUrl);
        postDelay(new Runnable() {
            @Override
            public void run() {
                videoView.setLocalSource(urlSource);
            }
        },100);

        videoView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            @Override
            public void onContinuePlay() {

            }

            @Override
            public void onStopPlay() {


            }

            @Override
            public void onRetryPlay(int currentPlayType) {

            }

            @Override
            public void onWait() {

            }

            @Override
            public void onRefreshSts() {

            }

            @Override
            public void onReplay() {
                if (videoView != null) {
                    videoView.rePlay();
                }
            }

            @Override
            public void onExit() {

            }
        });

        videoView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // The seek bar is attached only once the player is prepared.
                videoView.setSeekBar(seekBar);
            }
        });
        videoView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {

            }
        });

        videoView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
            }
        });

        videoView.setOnVideoPlayerStateChangedListener(new AliyunVodPlayerView.OnVideoPlayerStateChangedListener() {
            @Override
            public void onVideoState(int state) {
                // The started state sets started to true, and paused and completion set it to
                // false. Every other state leaves it unchanged.
                if (state == IPlayer.started) {
                    started = true;
                } else if (state == IPlayer.paused || state == IPlayer.completion) {
                    started = false;
                }
            }
        });

    }



    private boolean portrait = true;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new orientation decides the layout: landscape turns on full screen and hides the
        // navigator bar, portrait reverses both.
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        findViewById(R.id.navigator_bar).setVisibility(portrait ? View.VISIBLE : View.GONE);
        tryFullScreen(!portrait);
        videoModeChange(!portrait);
    }

    @Override
    public void onBackPressed() {
        naviBackFinish();
    }

    /**
     * Back does nothing while the screen lock is on; in full screen it first returns to portrait,
     * and only a back press in small mode finishes the activity.
     */
    public void naviBackFinish() {
        if (videoView != null) {
            if (!videoView.ismIsFullScreenLocked()) {
                if (videoView.getmCurrentScreenMode() == AliyunScreenMode.Full) {
                    videoView.changedToPortrait(true);
                } else {
                    onfinish();
                }
            }
        } else {
            onfinish();
        }
    }

    public void onfinish() {
        finish();
    }

    /**
     * Full screen: the player boxes fill the window and the tabs are hidden; otherwise the boxes
     * go back to the 16:9 size at the screen's width.
     */
    private void videoModeChange(boolean fullScreen) {
        int width = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : IUtil.getDisplayWidth();
        int height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : IUtil.getDisplayWidth() * 9 / 16;
        // Both boxes get the same size so the player and its container stay matched.
        for (ViewGroup box : new ViewGroup[]{videoPayBoxV, videolayoutV}) {
            ViewGroup.LayoutParams layoutParams = box.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            box.setLayoutParams(layoutParams);
        }
        magicIndicator.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        pageView.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }

    private void tryFullScreen(boolean fullScreen) {
        ActionBar actionBar = getActionBar();
        // getActionBar returns null when the window has no framework action bar, hence the check.
        if (actionBar != null) {
            if (fullScreen) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
        setFullScreen(fullScreen);
    }

    private void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            // The window flag hides the status bar, and the system UI flags on the player hide the
            // navigation bar too; the sticky immersive flag lets a swipe show the bars only
            // briefly.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN    //hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Zero clears all of the flags set in the full screen branch.
            videoView.setSystemUiVisibility(0);
        }
    }


    private void tryToGetAudioFocus() {
        if (mAudioManager == null) {
            // With no AudioManager, the listener is called directly, so mAudioFocus takes the
            // AUDIOFOCUS_REQUEST_GRANTED value.
            onAudioFocusChange(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
            return;
        }

        int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        // A denied request leaves mAudioFocus unchanged.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = AudioManager.AUDIOFOCUS_GAIN;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Stores whatever value the system reports, including loss values, before calling
        // configMediaPlayerState.
        mAudioFocus = focusChange;
        configMediaPlayerState();
    }


    public void toComment(String content) {
        // Does nothing when the columns had no "2" id, because no interaction fragment exists
        // then.
        if (yiLiveInteractFragment != null) {
            yiLiveInteractFragment.toComment(content);
        }
    }


    private void configMediaPlayerState() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null) {
            // Read before videoView.onStop, so it reflects playback at the moment the activity
            // left the screen.
            isNeedPlayWhenOnresume = videoView.isPlaying();
            videoView.onStop();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag starts false, so the first onResume after onCreate doesn't call
        // videoView.onResume; autoplay from setVideo starts playback instead.
        if (videoView != null && isNeedPlayWhenOnresume) {
            videoView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released first, then audio focus is given up.
        videoView.onDestroy();
        giveUpAudioFocus();
    }

    public void giveUpAudioFocus() {
        if (mAudioManager == null) {
            return;
        }

        // mAudioFocus goes back to -1 only when the system grants the abandonment.
        if (mAudioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = -1;
        }
    }

    /**
     * Null or empty input gives "". Otherwise the first comma-separated entry whose parsed path
     * ends in .flv, in any letter case, is returned whole: "a.m3u8,b.FLV?k=1" returns "b.FLV?k=1",
     * because the query is not part of the path. With no match, "a.m3u8,b.mp4" returns "a.m3u8".
     */
    public static String extractFlvUrl(String rawUrls) {
        if(TextUtils.isEmpty(rawUrls)){
            return "";
        }
        String[] urls = rawUrls.split(",");
        if (urls.length > 0) {
            for (String url : urls) {
                // An entry that fails to parse is skipped and the search continues with the next
                // one.
                try {
                    Uri uri = Uri.parse(url);
                    if (uri != null && uri.getPath() != null) {
                        if (uri.getPath().toLowerCase().endsWith(".flv")) {
                            return url;
                        }
                    }
                } catch (Exception e) {

                }
            }
            return urls[0];
        } else {
            return rawUrls;
        }
    }
}
