/*
 * Shows one audio content item with its album info, the album's item list and a paged comment
 * list, and drives playback through a bound AudioDetailFloatViewService. init builds the list
 * headers and footer, points the comment adapter at contentId and registers the event-bus
 * listeners. initView fetches the detail, and manageResult fills the views, hands the data to the
 * service through openWindow and startService, and sets the comment bar. contentId is the shared
 * key: item switches and the isMediaPlayer and updateUI events all change it, reset the adapter's
 * content_id and reload. A Handler runnable moves the seek bar by polling the static binder once a
 * second.
 */
package net.duohuo.magappx.audioalbum;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.audioalbum.bean.AudioAlbumInfoBean;
import net.duohuo.magappx.audioalbum.bean.AudioAlbumItemBean;
import net.duohuo.magappx.audioalbum.dataview.AudioAlbumContentListDataView;
import net.duohuo.magappx.audioalbum.dataview.AudioAlbumInforDataView;
import net.duohuo.magappx.audioalbum.dataview.AudioCommentDataView;
import net.duohuo.magappx.audioalbum.dataview.AudioDetailHeadDataView;
import net.duohuo.magappx.audioalbum.service.AudioDetailFloatViewService;
import net.duohuo.magappx.circle.show.dataview.LookAllCommentDataView;
import net.duohuo.magappx.circle.show.dataview.ShowCommentChoiceDataView;
import net.duohuo.magappx.common.activity.CommentActivity;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.comment.CommentApplaudView;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.ShareDynamicPopWindow;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.TimerUtils;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * Registered with the comment adapter in init, so onLoadSuccess runs after each comment page
 * loads.
 */
public class AudioDetailActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {
    @BindView(R.id.listview_empty)
    View emptyLayout;
    @BindView(R.id.list_empty_image)
    ImageView emptyImageV;
    @BindView(R.id.list_empty_text)
    TextView emptyTextV;
    @BindView(R.id.listview)
    MagListView listV;
    EventBus bus;
    AudioAlbumContentListDataView contentListDataView;//专栏列表
    AudioAlbumInforDataView specialColumnInforDataView;//专栏信息
    @Extra
    String contentId = "37";//语音内容id
    @Extra
    String comment_id;//评论id
    /**
     * Only ever assigned in onLoadSuccess, and then only to 1.
     */
    private int page = 1;//当前页
    AudioDetailHeadDataView voiceHeadDataView;//语音详情界面
    ShowCommentChoiceDataView commentChoiceDataView;//评论的布局界面
    LookAllCommentDataView lookAllCommentDataView;//全部评论界面
    IncludeEmptyAdapter adapter;
    /**
     * One instance is shared by the adapter (under "commenttag"), the comment bar and the
     * callbacks that change the comment count, so a count change made here shows in all of them
     * after notifyChange.
     */
    CommentInfo commentInfo = new CommentInfo();
    CommentApplaudView commentApplaudView;
    ImageView playV;
    SeekBar seekBar;
    TextView beginTime;
    TextView allTimeV;
    /**
     * Registered against the application context in startService, and unbound when the service
     * finishes or this activity is destroyed.
     */
    public ServiceConnection mServiceConnection = new ServiceConnection() {//后台服务连接，当服务已绑定时回调

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = (AudioDetailFloatViewService.MyBinder) service;
            // Once the track is prepared, the seek bar max and total time are taken from
            // getDuration(), in milliseconds. For example, 185000 shows as TimerUtils.getTime(185).
            mBinder.setOnPreparedListener(new AudioDetailFloatViewService.OnPreparedListener() {
                @Override
                public void onPreparedListener() {
                    playV.setImageResource(R.drawable.paycolumn_audio_suspend);
                    if (mBinder != null) {
                        seekBar.setMax(mBinder.getDuration());
                        mBinder.playMusic();
                        allTimeV.setText(TimerUtils.getTime(mBinder.getDuration() / 1000));
                    }
                    mHandler.post(mRunnable);
                }

                @Override
                public void onFinish() {
                    if (intent != null) {
                        getApplicationContext().stopService(intent);
                        getApplicationContext().unbindService(mServiceConnection);
                        bound = false;
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Static, so it outlives this activity and is shared by every instance. startService creates
     * it only while it is null, and later calls reuse it with a new data extra.
     */
    public static Intent intent;//后台服务的intent实例
    public static AudioDetailFloatViewService.MyBinder mBinder;//后台服务的binder实例
    /**
     * Takes the result of bindService, and is reset to false when the service reports it has
     * finished.
     */
    boolean bound;//是否已绑定后台服务
    /**
     * Set by the isMediaPlayer listener when there is no next entry, and cleared by the redraw
     * listener once it restarts playback.
     */
    boolean ended;//最后一条播放完毕，重新加载后从头播放
    JSONObject jsonObject;
    /**
     * Starts as an empty object, so a startService before the first successful load sends "{}" as
     * the data extra.
     */
    JSONObject dataObj=new JSONObject();
    public Handler mHandler = new Handler();

    /**
     * Positions are in milliseconds: 65000 is shown as TimerUtils.getTime(65). The runnable posts
     * itself again only while both mBinder and seekBar are non-null, and onDestroy removes any
     * pending post.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            if (mBinder != null && seekBar != null) {
                seekBar.setProgress(mBinder.getPlayPosition());
                beginTime.setText(TimerUtils.getTime(mBinder.getPlayPosition() / 1000));
                mHandler.postDelayed(mRunnable, 1000);
            }


        }
    };
    /**
     * Makes only the first load that targets a comment scroll to the list bottom.
     */
    boolean isFirst=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    /**
     * Runs from onCreate and again from onNewIntent. Each run sets the content view, rebuilds the
     * data views and the adapter, and registers the listeners again under the same class-name tag.
     */
    protected void init() {
        setContentView(R.layout.specialclumn_viocecouser_detail_layout);
        setSwipeBackEnable(false);
        getNavigator().hideLineV();
        emptyImageV.setImageResource(R.drawable.exception_no_content);
        emptyTextV.setText("内容找不到了，请查看其它精彩内容");
        voiceHeadDataView = new AudioDetailHeadDataView(getActivity());
        // The play button, seek bar and both time labels live inside the head view, so they are
        // found in its root view rather than in the activity layout.
        playV = voiceHeadDataView.getRootView().findViewById(R.id.play);
        seekBar = voiceHeadDataView.getRootView().findViewById(R.id.seekbar);
        beginTime = voiceHeadDataView.getRootView().findViewById(R.id.begin_time);
        allTimeV = voiceHeadDataView.getRootView().findViewById(R.id.all_time);
        // The headers are added in this order: detail, album info, album item list, comment
        // choice. commentLocation uses getHeaderViewsCount to find the first comment row after
        // them.
        listV.addHeaderView(voiceHeadDataView.getRootView());//头部加载语音详情界面
        specialColumnInforDataView = new AudioAlbumInforDataView(getActivity());
        listV.addHeaderView(specialColumnInforDataView.getRootView());//头部添加专栏信息界面
        contentListDataView = new AudioAlbumContentListDataView(getActivity());
        listV.addHeaderView(contentListDataView.getRootView());//头部添加专栏列表界面
        commentChoiceDataView = new ShowCommentChoiceDataView(this);
        listV.addHeaderView(commentChoiceDataView.getRootView());//加载评论选择界面
        commentChoiceDataView.setData("video");
        commentApplaudView = new CommentApplaudView(this, findViewById(R.id.comment_bar));
        initcommentApplaudView();//评论布局需要设置的参数
        lookAllCommentDataView = new LookAllCommentDataView(this);
        listV.addFooterView(lookAllCommentDataView.getRootView());
        // Only starts the detail request; the views are filled when manageResult receives the
        // result.
        initView();
        // Comments come from the commentList endpoint, each parsed as a Comment and drawn by
        // AudioCommentDataView.
        adapter = new IncludeEmptyAdapter(getActivity(), API.AudioAblum.commentList, Comment.class, AudioCommentDataView.class);
        adapter.param("content_id", contentId);//评论的内容id
        // comment_id narrows the first load to one comment. onLoadSuccess removes this param after
        // the first page succeeds, so later refreshes load every comment.
        if (!TextUtils.isEmpty(comment_id)) {
            adapter.param("comment_id", comment_id);//评论id
        }
        adapter.set("EMPTY_KEY_HINT", "暂无回复");
        adapter.set("EMPTY_KEY_PIC", R.drawable.exception_no_comment);
        adapter.set("commenttag", commentInfo);
        adapter.addOnLoadSuccessCallBack(this);
        adapter.refresh();
        listV.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        listV.setAdapter(adapter);
        //评论选择的点击事件
        commentChoiceDataView.setCommentChoiceCallback(new ShowCommentChoiceDataView.CommentChoiceCallback() {
            @Override
            public void isPoster(boolean isPoster) {
                // The poster filter stays in the params together with any sort value chosen
                // earlier.
                adapter.param("poster", isPoster);
                adapter.refresh();
            }
            @Override
            public void isHot(boolean isHot) {
                // The flag is not read: sort always becomes hot, until order replaces it with asc
                // or desc.
                adapter.param("sort", "hot");
                adapter.refresh();
            }
            @Override
            public void order(boolean order) {
                adapter.param("sort", order ? "asc" : "desc");
                adapter.refresh();
            }
        });
        //切换不同的音乐内容
        voiceHeadDataView.setOnchangeMusicListener(new AudioDetailHeadDataView.OnchangeMusicListener() {
            @Override
            public void onchangeMusicListener(String conId) {
                // Switching to another item reloads the detail, which rebinds the service, and
                // reloads the comments for the new content_id.
                contentId = conId;
                adapter.param("content_id", contentId);
                adapter.refresh();
                initView();
            }
        });
        //全部评论监听
        bus.registerListener("clickAll", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
        //评论删除之后的刷新
        bus.registerListener("comment_delete", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                adapter.refresh();
                return super.doInUI(event);
            }
        });
        //切换到列表中的下一条语音内容
        bus.registerListener("isMediaPlayer", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {

                // Moves on to the entry after the playing one in audio_list, with its comments.
                // After the last entry initView reloads the current contentId, which the redraw
                // then plays again.
                JSONArray array=SafeJsonUtil.getJSONArray(dataObj,"audio_list");
                // Example: with audio_list ["12","15","20"], contentId "15" gives next 2 and moves
                // to "20". contentId "20" gives next 3, equal to the size, and contentId "99"
                // gives indexOf -1, so next is 0. Both of those set ended.
                int next=array.toJavaList(String.class).indexOf(contentId)+1;
                if(next>0&&next<array.size()){
                    contentId=SafeJsonUtil.getString(array,""+next);
                    adapter.param("content_id", contentId);
                    adapter.refresh();
                }else{
                    ended=true;
                }
                initView();
                return super.doInUI(event);
            }
        });
        //刷新播放进度和播放状态
        bus.registerListener("redraw", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                if (mBinder != null) {
                    seekBar.setMax(mBinder.getDuration());
                    // A redraw event plays again only the last track that ended, so a paused one
                    // stays paused, and resets the max before the icon is chosen from the playing
                    // state.
                    if (ended) {
                        ended = false;
                        mBinder.playMusic();
                    }
                    allTimeV.setText(TimerUtils.getTime(mBinder.getDuration() / 1000));
                    if (mBinder.isplaying()) {
                        playV.setImageResource(R.drawable.paycolumn_audio_suspend);
                    } else {
                        playV.setImageResource(R.drawable.paycolumn_audio_play);
                    }
                }
                mHandler.post(mRunnable);
                return super.doInUI(event);
            }
        });
        //暂停播放音频
        bus.registerListener("pauseMusic", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // These two listeners only switch the icon; the player state itself is changed
                // elsewhere.
                playV.setImageResource(R.drawable.paycolumn_audio_play);
                return super.doInUI(event);
            }
        });
        //开始播放音频
        bus.registerListener("playMusic", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                playV.setImageResource(R.drawable.paycolumn_audio_suspend);
                return super.doInUI(event);
            }
        });
        bus.clearEvents("updateUI");
        bus.registerListener("updateUI", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                if (event.getParams() != null) {
                    try {
                        // The first event parameter is expected to be a Result. Any cast or index
                        // failure is swallowed, so a malformed event has no effect. The item the
                        // service moved to becomes this screen's content, comments included.
                        Result result = (Result) event.getParams()[0];
                        contentId = SafeJsonUtil.getString(result.getData(), "id");
                        adapter.param("content_id", contentId);
                        adapter.refresh();
                        manageResult(result);
                    } catch (Exception e) {
                        //忽略参数异常
                    }
                }
                return super.doInUI(event);
            }
        });
        Ioc.get(EventBus.class).clearEvents("startfloatviewservice");
        bus.registerListener("startfloatviewservice", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                startService();
                return super.doInUI(event);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. init then rebuilds the screen from the
        // current contentId and comment_id fields.
        setIntent(intent);
        init();
    }

    /**
     * Called from manageResult after each successful detail load. It fires the two bus events
     * before the service is started with the new data.
     */
    public void openWindow(){
        Ioc.get(EventBus.class).fireEvent("audioservice");
        Ioc.get(EventBus.class).fireEvent("voiceplaybackservice");
        startService();
    }
    //启动后台服务
    private void startService() {
        if(intent==null) {
            intent = new Intent(getActivity(), AudioDetailFloatViewService.class);
        }
        // Each call replaces the data extra with the latest detail JSON before the service is
        // started again.
        intent.putExtra("data", dataObj.toJSONString());
        // Binds once until unbound and starts the service. initView runs this on every successful
        // load.
        if (!bound) {
            bound = getApplicationContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
        getApplicationContext().startService(intent);
        // Assigned on every call, replacing the previous listeners. If the binder is not yet
        // connected, a tap does nothing.
        playV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBinder != null) {
                    if (mBinder.isplaying()) {
                        playV.setImageResource(R.drawable.paycolumn_audio_play);
                        mBinder.pauseMusic();
                    } else {
                        playV.setImageResource(R.drawable.paycolumn_audio_suspend);
                        mBinder.playMusic();
                    }
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Until the service connection delivers the binder there is nothing to seek.
                if (mBinder == null) {
                    return;
                }
                if (fromUser) {
                    // Only drags by the user seek. Progress set by the runnable also lands here
                    // and only refreshes the elapsed time, in the same milliseconds as the max
                    // taken from getDuration.
                    mBinder.seekToPositon(seekBar.getProgress());
                }
                beginTime.setText(TimerUtils.getTime(mBinder.getPlayPosition() / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // When a drag starts, the elapsed label shows 00:00 until the next progress change
                // writes the real position.
                beginTime.setText("00:00");
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
    @OnClick(R.id.comment_view)//滚动到评论区域，没有评论时打开评论
    public void commentLocation() {
        // With zero comments there is nothing to scroll to, so the compose flow (login first)
        // opens instead.
        if (commentInfo.getCommentCount() == 0) {
            commentClick();
            return;
        }
        // If the list holds only headers and footers, it jumps to the last position. Otherwise it
        // selects the first comment, the position after the headers.
        if (listV.getHeaderViewsCount() + listV.getFooterViewsCount() == listV.getCount()) {
            listV.setSelection(listV.getCount() - 1);
        } else {
            listV.setSelection(listV.getHeaderViewsCount());
        }
    }

    //初始化评论数据
    private void initcommentApplaudView() {
        commentApplaudView.setShareListen(new CommentApplaudView.shareListenClick() {
            @Override
            public void shareClick() {
                // Sharing reuses the navigation action button, whose click handler manageResult
                // installs after a successful load.
                getActivity().findViewById(R.id.navi_action).performClick();
            }
        });
        commentApplaudView.setCommentCallBack(new CommentActivity.CommentCallBack() {
            @Override
            public void onCommentSuccess(String content, String imgs) {
                adapter.refresh();
                // The count is raised locally rather than read back from the server, and
                // notifyChange redraws the bar from the shared commentInfo.
                commentInfo.setCommentCount(commentInfo.getCommentCount() + 1);
                commentApplaudView.notifyChange();
            }
        });
        commentApplaudView.setApplaudCallback(new CommentApplaudView.ApplaudCallBck() {
            @Override
            public void onApplaudCallBck(Boolean isApplaud) {
                if(isApplaud){

                }else{

                }
            }
        });
    }

    //设置评论的数据
    private void setDataComment() {
        commentInfo.setCommentUrl(API.AudioAblum.commentAdd);
        commentInfo.addCommentExtra("content_id", contentId);
        commentInfo.setApplaudAddUrl(API.AudioAblum.applaudAdd);
        commentInfo.setApplaudCancelUrl(API.AudioAblum.applaudCancel);
        commentInfo.setApplaudKey("content_id");
        commentInfo.setApplaudValue(contentId);
        // is_applaud is read from the data object. The counts use dotted paths into the full
        // response, for example data.comment_count.
        commentInfo.setApplaud(SafeJsonUtil.getBoolean(SafeJsonUtil.getJSONObject(jsonObject, "data"), "is_applaud"));
        commentInfo.setShareUrl("http://baidu.com");
        commentInfo.setApplaudCount(SafeJsonUtil.getInteger(jsonObject, "data.applaud_count"));
        commentInfo.setCommentCount(SafeJsonUtil.getInteger(jsonObject, "data.comment_count"));
        commentInfo.setCommentApplaudAddUrl(API.AudioAblum.applaudComment);
        commentInfo.setCommentApplaudCancelUrl(API.AudioAblum.applaudCommentCancel);
        commentApplaudView.setData(commentInfo);
    }

    /**
     * 点击评论后登录并打开评论界面
     */
    @OnClick(R.id.comment)
    public void commentClick() {
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // This local intent shadows the static service intent field, which stays untouched
                // here.
                final Intent intent = new Intent(getActivity(), CommonCommentActivity.class);
                intent.putExtra("uploadType", "1");
                intent.putExtra("picupload", "open");
                if (jsonObject != null) {
                    intent.putExtra("hint", "回复" + SafeJsonUtil.getString(jsonObject, "data.user.name") + ":");
                }
                // A static field, so the callback assigned last is the one the comment screen
                // calls.
                CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
                    @Override
                    public void onCommentSuccess(final String comment, String image, String at_users, int type, RichContent.Pic localPic) {
                        UserPreference userPreference = Ioc.get(UserPreference.class);
                        Net request = Net.url(API.AudioAblum.commentAdd);
                        request.param("content_id", contentId);
                        request.param("content", comment);
                        // Type 1 sends the uploaded image ids as pics. Type 2 sends a video id
                        // with its thumbnail as pics, and only when localPic is present.
                        if (type == 1) {
                            request.param("pics", image);
                        }
                        if (type == 2 && localPic != null) {
                            request.param("video", localPic.videoAid);
                            request.param("pics", localPic.thumbAid);
                        }
                        //tongdun
                        if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
                            ITongdunOperation operation = Ioc.get(ITongdunOperation.class);
                            String result = operation.onEvent(Ioc.getApplicationContext());
                            request.param("auth", result);
                        }
                        if (!TextUtils.isEmpty(at_users)) {
                            request.param("users", at_users);
                        }
                        request.post(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {
                                if (result.success()) {
                                    Comment cm = SafeJsonUtil.parseBean(result.json().getString("comment"), Comment.class);
                                    // Once the post succeeds, the cached draft text and at-users
                                    // are cleared, and the list reloads with the new comment
                                    // counted.
                                    CacheUtils.putString(getActivity(), CacheUtils.commentKey, "");
                                    CacheUtils.putString(getActivity(), CacheUtils.commentAtUsers, new JSONArray().toJSONString());
                                    adapter.refresh();
                                    commentInfo.setCommentCount(commentInfo.getCommentCount() + 1);
                                    commentApplaudView.notifyChange();
                                }
                            }
                        });
                    }
                };
                getActivity().startActivity(intent);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
    }

    //初始化界面
    public void initView() {
        Net request = Net.url(API.AudioAblum.audioDetail);
        request.param("id", contentId);
        // Failure shows no toast; manageResult's else branch shows the empty layout instead.
        request.showToast(false);
        request.get(new Task<Result>() {
            @Override
            public void onResult(final Result result) {
                manageResult(result);
            }
        });

    }
    //跟新界面
    public void manageResult(final Result result) {
        if (result.success()) {
            getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share info is parsed at click time from the result this listener
                    // captured. Each successful load installs a new listener with its own result.
                    Share mShare = JSON.parseObject(SafeJsonUtil.getJSONObject(result.getData(), "shareInfo").toJSONString(), Share.class);
                    ShareConfig shareConfig = ShareConfig.newBuilder(getActivity())
                            .setShare(mShare)
                            .setType(ShareConfig.TYPE_SHOW)
                            .appendPlatItems(ShareConfig.platsExcludeLetter)
                            .build();
                    ShareDynamicPopWindow shareDynamicPopWindow = new ShareDynamicPopWindow(getActivity(), shareConfig);
                    shareDynamicPopWindow.show(getActivity());
                }
            });
            // jsonObject holds the whole response and dataObj its data part. setDataComment reads
            // jsonObject and startService reads dataObj, so both are set before openWindow and
            // setDataComment run.
            jsonObject = result.json();//设置数据
            dataObj=result.getData();
            openWindow();
            setDataComment();//设置评论数据
            voiceHeadDataView.setData(result.getData());//设置语音详情
            // Album info and the item list are read from the top level of the response, not from
            // its data part.
            AudioAlbumInfoBean audioAlbumInfoBean = JSON.parseObject(SafeJsonUtil.getJSONObject(result.json(), "album").toJSONString(), AudioAlbumInfoBean.class);//专栏信息实例化
            specialColumnInforDataView.setData(audioAlbumInfoBean);// 设置专栏信息
            List<AudioAlbumItemBean> audioAlbumItemBeans = JSON.parseArray(SafeJsonUtil.getJSONArray(result.json(), "contentList").toJSONString(), AudioAlbumItemBean.class);//专栏列表实例化
            // The head view and the item list get the same album link.
            voiceHeadDataView.set("column_link", audioAlbumInfoBean.getLink());//语音详情设置专辑连接
            contentListDataView.set("column_link", audioAlbumInfoBean.getLink());//专栏列表设置列表连接
            contentListDataView.setData(audioAlbumItemBeans);//专栏列表设置列表数据
        } else {
            // A failed load hides the share action and shows the navigation line, a plain title
            // and the empty layout.
            getActivity().findViewById(R.id.navi_action).setVisibility(View.GONE);
            getActivity().findViewById(R.id.navi_line).setVisibility(View.VISIBLE);
            setTitle("详情");
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onDestroy() {
        // The bus listeners, handler posts, the service binding and the prepared listener are
        // released here; the service plays on. The static mBinder and the intent stay.
        super.onDestroy();
        if (mHandler != null) {
            // Passing null removes every pending post, including the progress runnable.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (bound) {
            getApplicationContext().unbindService(mServiceConnection);
        }
        if (mBinder != null) {
            // The prepared listener updates this activity's views, so it is detached before the
            // activity goes away.
            mBinder.setOnPreparedListener(null);
        }
        if (bus != null) {
            bus.unregisterListener("clickAll", getClass().getSimpleName());
            bus.unregisterListener("comment_delete", getClass().getSimpleName());
            bus.unregisterListener("redraw", getClass().getSimpleName());
            bus.unregisterListener("pauseMusic", getClass().getSimpleName());
            bus.unregisterListener("updateUI", getClass().getSimpleName());
            bus.unregisterListener("playMusic", getClass().getSimpleName());
            bus.unregisterListener("isMediaPlayer", getClass().getSimpleName());
            bus.unregisterListener("startfloatviewservice", getClass().getSimpleName());
        }
    }

    /**
     * 评论加载完成之后的回调
     */
    @Override
    public void onLoadSuccess(Task task, int index) {
        // A load without a task or a result changes nothing.
        if (task == null || task.getResult() == null) {
            return;
        }
        if (index == 1) {
            page = index;
        }
        //删除评论后评论数减1
        if (adapter.get("isDelete") != null) {
            commentInfo.setCommentCount(commentInfo.getCommentCount() < 1 ? 0 : commentInfo.getCommentCount() - 1);
            commentApplaudView.notifyChange();
            adapter.set("isDelete", null);
        }
        //界面请求的是第一页并且请求成功
        if (index == 1 && task.getResult().success()) {
            adapter.set("is_open_comment_lzl", "1");
            adapter.param("comment_id", null);
            JSONArray jsonArray = task.getResult().getList();
            if (jsonArray != null && jsonArray.size() > 0) {
                // comment_id is cleared here, so only the first targeted load shows the look-all
                // footer as true and can scroll.
                if (!TextUtils.isEmpty(comment_id)) {
                    comment_id = null;
                    lookAllCommentDataView.setData(true);
                    //第一次定位需要把数据锁定在底部
                    if (isFirst){
                        // Posted so the scroll runs after the list has taken in the new rows, when
                        // getCount includes them.
                        listV.post(new Runnable() {
                            @Override
                            public void run() {
                                listV.smoothScrollToPosition(listV.getCount() - 1);
                                isFirst=false;
                            }
                        });
                    }
                } else {
                    lookAllCommentDataView.setData(false);
                }
            }else{
                //暂无评论需要隐藏全部评论
                lookAllCommentDataView.setData(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
