/*
 * Plays a channel's live stream through the bound RadioFloatViewService and shows the channel's
 * columns as tabs under a 16:9 video box. onCreate sizes the box, wires the seek bar and touch
 * controls, starts and binds the service, and registers bus listeners for pause, play and stop.
 * When the service connects, the binder is kept, a running "radio" session may be adopted, and
 * getData loads the channel: it asks getChannelDetail for the current program, and
 * playDefaultVideo and setVideo either hand the stream to the service or reattach to it. A
 * LiveTimer repeats the getChannelDetail query to catch program changes, and mHandler drives
 * mRunnable to mirror the play position. preData, currentProgramVideoId, mIsLive and
 * hasBackgroudService carry state between these steps, so their order matters.
 */
package net.duohuo.magappx.yilive;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.TimerUtils;
import net.duohuo.magappx.live.LiveTimer;
import net.duohuo.magappx.specialcolumn.floatingview.FloatingView;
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

public class YiliveBroadcastActivity extends MagBaseActivity {
    /**
     * Filled by the proxy's inject, it may be replaced in onServiceConnected when a session is
     * adopted. It is sent as "id" to sarftDetail and stored as "radioId" in the service's item.
     */
    @Extra
    String contentId;
    @BindView(R.id.videolayout)
    ViewGroup videolayoutV;
    @BindView(R.id.page)
    ViewPager pageView;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.seeklayout)
    View seeklayoutV;
    @BindView(R.id.alivc_info_small_position)
    TextView beginTime;
    @BindView(R.id.alivc_info_small_seekbar)
    SeekBar seekBar;
    @BindView(R.id.alivc_info_small_duration)
    TextView allTimeV;
    @BindView(R.id.play)
    ImageView playV;
    @BindView(R.id.end_cover)
    FrescoImageView end_cover;
    /**
     * The video box size. Its height is reused for the placeholder and the video layout.
     */
    ViewGroup.LayoutParams params;

    /**
     * Pages of the pager in tab order, rebuilt from the columns on each getData result.
     */
    List<Fragment> fragments = new ArrayList<>();

    YiLiveInteractFragment yiLiveInteractFragment;
    BroadcastProgramListFragment programListFragment;

    EventBus bus;

    boolean started = false;

    @BindView(R.id.video_pay_box)
    ViewGroup videoPayBoxV;
    /**
     * The program video the screen treats as playing. Each poll's programVideoId is compared with
     * it to spot a program change.
     */
    public String currentProgramVideoId = "";
    /**
     * Set by playDefaultVideo through setCurrentProgramVideoId. A poll reloads the stream only
     * while this is true.
     */
    public boolean mIsLive = false;
    /**
     * The latest getChannelDetail data. It stays null until the first successful reply, and until
     * then playDefaultVideo does nothing.
     */
    JSONObject preData = null;
    boolean isBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yilive_broadcast);
        getNavigator().setTitle("直播");
        // Height is width * 9 / 16 in integer math: a 1080 px wide display gives 9720 / 16 = 607.
        params = videoPayBoxV.getLayoutParams();
        params.width = IUtil.getDisplayWidth();
        params.height = IUtil.getDisplayWidth() * 9 / 16;
        videoPayBoxV.setLayoutParams(params);


        View placeholderview = LayoutInflater.from(getActivity()).inflate(R.layout.placehoder_view, null);
        ViewGroup placeholder = placeholderview.findViewById(R.id.placeholder);
        ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
        layoutParams.height = params.height;
        placeholder.setLayoutParams(layoutParams);

        // The touch area gets the same size as the box, so the touch listener below covers the
        // whole player.
        ViewGroup.LayoutParams videlayoutParams = videolayoutV.getLayoutParams();
        videlayoutParams.height = params.height;
        videlayoutParams.width = IUtil.getDisplayWidth();
        videolayoutV.setLayoutParams(videlayoutParams);


        Drawable progressDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.alivc_info_seekbar_bg_blue);
        Drawable thumbDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.alivc_seekbar_thumb_blue);
        seekBar.setProgressDrawable(progressDrawable);
        seekBar.setThumb(thumbDrawable);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the progress value: where the thumb is during a drag, and the
                // player's position when the refresh loop sets it.
                beginTime.setText(TimerUtils.getTime(progress / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Removing all callbacks also stops the progress loop, so it cannot move the thumb
                // during a drag. The pending hide task goes too, so the controls stay up while
                // dragging.
                beginTime.setText("00:00");
                mHandler.removeCallbacksAndMessages(null);
                LogUtil.i("zmh", "seekStarted");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The progress is in the player's own unit, since setMax takes getDuration and the
                // loop sets getPlayPosition. The loop resumes 2000 ms after the seek.
                mBinder.seekToPositon(seekBar.getProgress());
                mHandler.postDelayed(mRunnable, 2000);
                LogUtil.i("zmh", "seekEnd");
            }
        });

        // The service is started as well as bound, so it keeps running after unbindService.
        // onDestroy stops it only when the binder reports it stopped.
        Intent intentService = new Intent(getActivity(), RadioFloatViewService.class);
        startService(intentService);
        bindService(intentService, mServiceConnection, BIND_AUTO_CREATE);
        bus = Ioc.get(EventBus.class);
        // The three names are cleared and then registered under this class's simple name.
        // onDestroy unregisters them under the same name.
        bus.clearEvents("radiopauseMusic");
        bus.clearEvents("radioplayMusic");
        bus.clearEvents("radiostopMusic");

        // The button shows the action a tap would take, so a pause shows the play icon and a play
        // shows the pause icon.
        bus.registerListener("radiopauseMusic", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event e) {
                playV.setImageResource(R.drawable.alivc_playstate_play);
                return super.doInUI(e);
            }


        });
        bus.registerListener("radioplayMusic", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event e) {
                playV.setImageResource(R.drawable.alivc_playstate_pause);
                return super.doInUI(e);
            }


        });
        // A stop from the service also stops every handler task and closes this screen.
        bus.registerListener("radiostopMusic", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event e) {
                playV.setImageResource(R.drawable.alivc_playstate_play);
                mHandler.removeCallbacksAndMessages(null);
                finish();
                return super.doInUI(e);
            }


        });


        // The hide task is posted with seeklayoutV as its token, so only it is removed on the next
        // touch. Returning false leaves the touch unconsumed for other handlers.
        videolayoutV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int eventAction = event.getAction();

                switch (eventAction) {
                    case MotionEvent.ACTION_DOWN:
                        playV.setVisibility(View.VISIBLE);
                        seeklayoutV.setVisibility(View.VISIBLE);
                        // Each ACTION_DOWN replaces the hide task of the touch before, so the
                        // controls stay ten seconds after the last one.
                        mHandler.removeCallbacksAndMessages(seeklayoutV);
                        mHandler.postAtTime(new Runnable() {
                            @Override
                            public void run() {
                                playV.setVisibility(View.GONE);
                                seeklayoutV.setVisibility(View.GONE);

                            }
                        }, seeklayoutV, SystemClock.uptimeMillis() + 10000);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }

                return false;
            }
        });

    }

    /**
     * Does nothing until the service has connected. Pausing also drops the pending hide task,
     * because a null token clears every callback. Playing restarts the progress loop.
     */
    @OnClick(R.id.play)
    public void onPlayClick(View v) {
        if (mBinder == null) {
            return;
        }
        if (mBinder.isplaying()) {
            playV.setImageResource(R.drawable.alivc_playstate_play);
            mHandler.removeCallbacksAndMessages(null);
            mBinder.pauseMusic();

        } else {
            playV.setImageResource(R.drawable.alivc_playstate_pause);
            mBinder.playMusic();
            mHandler.post(mRunnable);
            dealFloatView();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The float window follows every screen that comes to the front; here it is hidden again.
        dealFloatView();
    }

    @Override
    protected void onDestroy() {
        // Listeners go under the same simple name they were registered with. Unless the binder
        // reports a stop, the service keeps playing after this screen closes.
        super.onDestroy();
        if (bus != null) {
            bus.unregisterListener("radiopauseMusic", getClass().getSimpleName());
            bus.unregisterListener("radioplayMusic", getClass().getSimpleName());
            bus.unregisterListener("radiostopMusic", getClass().getSimpleName());
        }
        if (mBinder!=null&&mBinder.isStoped()) {
            Intent intentService = new Intent(getActivity(), RadioFloatViewService.class);
            stopService(intentService);
        }
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
        }
        // The progress loop and the prepared listener are let go, so neither runs on this screen
        // once it is gone; the service plays a prepared stream itself.
        mHandler.removeCallbacksAndMessages(null);
        if (mBinder != null) {
            mBinder.setOnPreparedListener(null);
        }


    }


    /**
     * Requests the channel from sarftDetail with id = contentId. A failed reply is ignored. On
     * success it starts the program poll, fetches the current program once to play it, and builds
     * the tabs from "columns".
     */
    public void getData() {
        Net net = Net.url(API.Yilive.sarftDetail);
        net.param("id", contentId);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!result.success()) {
                    return;
                }
                //外部id其他id
                String yfChannelId = SafeJsonUtil.getString(result.getData(), "other_id");

                // Each run of the timer repeats the getChannelDetail query. Example:
                // currentProgramVideoId "a" while live, and the reply's first video says "b":
                // preData becomes the new data, the program list refreshes and playDefaultVideo
                // loads "b". A reply of "a" changes nothing.
                new LiveTimer(getLifecycle(), 20, new LiveTimer.TaskCallback() {

                    @Override
                    public void onTask() {
                        Net net = Net.url(API.Yilive.externalService);
                        net.param("service", "getChannelDetail");
                        net.param("apiVersion", "2.9");
                        JSONObject params = new JSONObject();
                        params.put("channelId", yfChannelId);
                        params.put("terminalType", "android");
                        net.param("params", params.toJSONString());
                        net.post(new Task<Result>() {
                            @Override
                            public void onResult(Result netResult) {
                                if (!netResult.success()) {
                                    return;
                                }
                                JSONObject data = netResult.getData();
                                if (!data.containsKey("currentProgram")) {
                                    return;
                                }
                                JSONObject currentProgram = SafeJsonUtil.getJSONObject(data, "currentProgram");
                                JSONArray jsonArray = SafeJsonUtil.getJSONArray(currentProgram, "videoList");
                                // The first entry of videoList is the program's video, as in
                                // playDefaultVideo.
                                JSONObject video = SafeJsonUtil.getJSONObjectFromArray(jsonArray, 0);
                                String newVieoId = SafeJsonUtil.getString(video, "programVideoId");
                                if (mIsLive == true && !newVieoId.equals(currentProgramVideoId)) {
                                    //直播中，且播放视频发生改变
                                    preData = netResult.getData();
                                    if (programListFragment != null) {
                                        programListFragment.refreshList();
                                    }
                                    playDefaultVideo();

                                }

                            }
                        });
                    }
                });


                // The first fetch replaces preData whatever program it names and starts playback.
                // Its parameters match the polled request.
                Net channelNet = Net.url(API.Yilive.externalService);
                channelNet.param("service", "getChannelDetail");
                channelNet.param("apiVersion", "2.9");
                JSONObject params = new JSONObject();
                params.put("channelId", yfChannelId);
                params.put("terminalType", "android");
                channelNet.param("params", params.toJSONString());
                channelNet.post(new Task<Result>() {
                    @Override
                    public void onResult(Result netResult) {
                        if (!netResult.success()) {
                            return;
                        }
                        preData = netResult.getData();
                        playDefaultVideo();

                    }
                });


                final JSONArray columns = SafeJsonUtil.getJSONArray(result.getData(), "columns");
                // Holds the columns that got a page, so its titles match the pages one to one.
                final JSONArray shownColumns = new JSONArray();
                // Cleared so a repeated getData result does not add pages after the old ones.
                fragments.clear();
                // Tabs are built only for the known column ids "1" to "4". Unknown or empty ids
                // are skipped, and only the columns that got a page get a title.
                for (int i = 0; i < columns.size(); i++) {
                    JSONObject column = SafeJsonUtil.getJSONObjectFromArray(columns, i);
                    String cid = SafeJsonUtil.getString(column, "id");
                    if (!TextUtils.isEmpty(cid)) {
                        switch (cid) {
                            case "1":
                                programListFragment = BroadcastProgramListFragment.newInstance(yfChannelId);
                                fragments.add(programListFragment);
                                break;
                            case "2":
                                yiLiveInteractFragment = YiLiveInteractFragment.newInstance(SafeJsonUtil.getString(result.getData(), "channel_code"), "");
                                fragments.add(yiLiveInteractFragment);
                                // A second LiveTimer for the interact tab calls websocketCheck
                                // each time it runs, while that fragment exists.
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
                            case "4":
                                fragments.add(ChannelDetailFragment.newInstance(SafeJsonUtil.getString(result.getData(), "des")));
                                break;
                        }
                    }
                    // Trace for ids "1", "9", "4": after "1", 1 page > 0 titles, so it is added;
                    // after "9", 1 = 1, so it is skipped; after "4", 2 > 1, so it is added, giving
                    // two titles for two pages.
                    if (fragments.size() > shownColumns.size()) {
                        shownColumns.add(column);
                    }
                }
                CommonNavigator commonNavigator = new CommonNavigator(getActivity());
                commonNavigator.setScrollPivotX(0.65f);
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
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
                            public void onClick(View v) {
                                // A tap on the current tab leaves the pager as it is.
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
                LinearLayout titleContainer = commonNavigator.getTitleContainer();
                titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

                ViewPagerHelper.bind(magicIndicator, pageView);

                // A limit of 4 keeps four pages on each side of the current one. A list of up to
                // five pages is never torn down on swipe.
                pageView.setOffscreenPageLimit(4);
                pageView.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        Fragment fragment = fragments.get(position);
                        // A null entry is shown as an empty Fragment.
                        return fragment == null ? new Fragment() : fragment;
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }
                });


            }

        });
    }


    /**
     * Set when the service connects. Being static, it is shared by every instance of this screen.
     */
    public static RadioFloatViewService.MyBinder mBinder;
    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is the service's MyBinder, which this screen uses to control playback
            // directly.
            mBinder = (RadioFloatViewService.MyBinder) service;
            // This resumes an existing radio session when no contentId came in the intent or it
            // names the channel being played (the float window and the notification send it).
            // The flag makes the next playDefaultVideo reuse the running player instead of loading
            // a new source.
            if ("radio".equals(mBinder.getParentId()) && (TextUtils.isEmpty(contentId)
                    || contentId.equals(SafeJsonUtil.getString(mBinder.getObject(), "radioId")))) {
                JSONObject jsonObject = mBinder.getObject();
                contentId = SafeJsonUtil.getString(jsonObject, "radioId");
                currentProgramVideoId = SafeJsonUtil.getString(jsonObject, "id");
                hasBackgroudService = true;

            }
            // getData runs only after mBinder is set, so setVideo and the play button can use it.
            getData();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Made when the activity is constructed, on the main thread, so its tasks run on that thread
     * and may touch views.
     */
    public Handler mHandler = new Handler();
    /**
     * Each run copies the play position to the seek bar and the label, then reposts itself 1000 ms
     * later. It stops when the binder or seek bar is null, or when the handler's callbacks are
     * removed.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBinder == null || seekBar == null) {
                return;
            }
            seekBar.setProgress(mBinder.getPlayPosition());
            beginTime.setText(TimerUtils.getTime(mBinder.getPlayPosition() / 1000));
            mHandler.postDelayed(mRunnable, 1000);
        }
    };


    /**
     * Example while adopting id "a": a call with ("a", true) leaves mIsLive true. A call with
     * ("b", true) sets it false and keeps "a", so polls stop reloading.
     */
    public void setCurrentProgramVideoId(String currentProgramVideoId, boolean mIsLive) {
        // While a background session is being resumed, the id taken from the service wins over
        // values pushed in from outside; it is live when it is the program on air.
        if (!hasBackgroudService) {
            this.currentProgramVideoId = currentProgramVideoId;
            this.mIsLive = mIsLive;
        } else {
            this.mIsLive = mIsLive && currentProgramVideoId.equals(this.currentProgramVideoId);
        }
    }

    boolean hasBackgroudService = false;

    /**
     * Reads one of two data shapes. With "currentProgram", the title comes from channelName and
     * the first video gives the id and playUrl; the cover is the channel logo when channelType is
     * 5, otherwise the video's stills. Without it, name, programName, programVideoId and playUrl
     * are read from the top level. The adoption flag is cleared at the end, so later calls load a
     * fresh source.
     */
    public void playDefaultVideo() {

        if (preData == null) {
            return;
        }
        LogUtil.i("zmhylj", preData.toJSONString());
        preData.toJSONString();
        if (preData.containsKey("currentProgram")) {
            JSONObject program = SafeJsonUtil.getJSONObject(preData, "currentProgram");
            String title = SafeJsonUtil.getString(program, "channelName");
            String name = SafeJsonUtil.getString(program, "programName");
            getNavigator().setTitle(title);
            JSONObject video = SafeJsonUtil.getJSONObjectFromArray(SafeJsonUtil.getJSONArray(program, "videoList"), 0);
            int channelType = SafeJsonUtil.getInteger(preData, "channelType");
            // True only for channelType 5, the same case that takes the logo as cover below.
            isBroadcast = channelType==5;
            // The id is set first, so setVideo hands the service the program it plays.
            setCurrentProgramVideoId(SafeJsonUtil.getString(video, "programVideoId"), true);
            setVideo(channelType==5?SafeJsonUtil.getString(preData, "logo"):SafeJsonUtil.getString(video, "stills"), extractFlvUrl(SafeJsonUtil.getString(video, "playUrl")), name);
        } else {
            String name = SafeJsonUtil.getString(preData, "name");
            getNavigator().setTitle(name);
            String title = SafeJsonUtil.getString(preData, "programName");
            setCurrentProgramVideoId(SafeJsonUtil.getString(preData, "programVideoId"), true);
            setVideo("", extractFlvUrl(SafeJsonUtil.getString(preData, "playUrl")),title);
        }
        hasBackgroudService = false;

    }


    /**
     * When adopting, the view is reattached to the service's current state. Otherwise it gives the
     * service a new item and waits for the prepared callback to start playback. The end cover
     * always comes from preData's logo.
     */
    public void setVideo(String coverUri, String url,String name) {


        String pic_cover = SafeJsonUtil.getString(preData, "logo");
        end_cover.loadView(pic_cover,R.color.transparent);
        // Resuming: the service already has the source, so only the UI is reattached, with the
        // icon of its play state. An empty duration of 0 means the seek bar is disabled.
        if (hasBackgroudService) {

            mHandler.post(mRunnable);
            dealFloatView();
            playV.setImageResource(mBinder.isplaying() ? R.drawable.alivc_playstate_pause : R.drawable.alivc_playstate_play);
            LogUtil.i("zmhzxy", mBinder.getDuration() + "time");
            seekBar.setMax(mBinder.getDuration());
            allTimeV.setText(TimerUtils.getTime(mBinder.getDuration() / 1000));
            if (mBinder.getDuration() == 0) {
                seekBar.setEnabled(false);
            } else {
                seekBar.setEnabled(true);
                mHandler.post(mRunnable);
            }
            return;
        }

        // parentId "radio", radioId and id are the keys onServiceConnected reads back to adopt
        // this session when the screen is opened again.
        JSONObject item = new JSONObject();
        item.put("src", url);
        item.put("parentId", "radio");
        item.put("radioId", contentId);
        item.put("id", currentProgramVideoId);
        item.put("pic_cover", pic_cover);
        item.put("title", SafeJsonUtil.getString(preData, "name"));
        item.put("name", name);
        mBinder.setParentId("radio");
        mBinder.setJsonObject(item);
        // Playback starts only when the service reports the source prepared. The seek bar's range
        // is set then, from the prepared duration.
        mBinder.setOnPreparedListener(new RadioFloatViewService.OnPreparedListener() {
            @Override
            public void onPreparedListener() {
                mBinder.playMusic();
                mHandler.post(mRunnable);
                dealFloatView();
                playV.setImageResource(R.drawable.alivc_playstate_pause);
                LogUtil.i("zmhzxy", mBinder.getDuration() + "time");
                seekBar.setMax(mBinder.getDuration());
                allTimeV.setText(TimerUtils.getTime(mBinder.getDuration() / 1000));
                if (mBinder.getDuration() == 0) {
                    seekBar.setEnabled(false);
                } else {
                    seekBar.setEnabled(true);
                    mHandler.post(mRunnable);
                }

            }
        });


    }


    /**
     * Passes a comment id to the interact tab. It does nothing when the channel has no column "2".
     */
    public void toComment(String comment_id) {
        if (yiLiveInteractFragment != null) {
            yiLiveInteractFragment.toComment(comment_id);
        }
    }


    public static String extractFlvUrl(String s) {
        if (TextUtils.isEmpty(s)) return "";
        String array[] = s.split(",");
        if (array.length > 0) {

            int length = array.length;
            for (int i = 0; i < length; i++) {
                String str = array[i];
                try {

                    Uri uri = Uri.parse(str);
                    if (uri != null && uri.getPath() != null) {
                        String path = uri.getPath().toLowerCase();
                        if (path.endsWith(".flv")) {
                            return str;
                        }
                    }
                } catch (Exception e) {
                }
            }
            return array[0];
        }
        return s;
    }

    /**
     * Hides the global floating window, but only while a YiliveBroadcastActivity is the current
     * activity. When the window or its view is absent, or another screen is on top, it does
     * nothing, so a late prepared callback leaves another screen's window alone.
     */
    public void dealFloatView() {
        if (FloatingView.get() == null || FloatingView.get().getView() == null) {
            return;
        }

        if (!(Ioc.getCurrentActivity() instanceof YiliveBroadcastActivity)) {
            return;
        }
        FloatingView.get().getView().setVisibility(View.GONE);
    }

}
