/*
 * Full-screen host for an album's video list. It keeps the screen on, lays content under the
 * status bar, and passes the album id, start position, paging values and serialized list from its
 * intent to a single VideoListPlayFragment in a one-page ViewPager. Before that, it finishes when
 * the site config disables video, shows a login hint when a guest may not view, and stops players
 * inside floating windows. Its static network listeners are given to the fragment's NetWatchdog
 * and route callbacks back here through weak references. It also owns the two time-reward helpers:
 * the accumulating one runs from onResume to onStop, and the fragment starts the single one for
 * each video.
 */
package net.duohuo.magappx.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.player.aliyunplayer.util.NetWatchdog;
import com.aliyun.player.aliyunplayer.util.ToastUtils;
import com.aliyun.player.aliyunplayer.widget.AliyunVodPlayerView;
import com.yhao.floatwindow.FloatWindow;

import java.lang.ref.WeakReference;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.LoginHintUtil;
import net.duohuo.magappx.common.util.timerewad.AccumulationTimeRewardHelper;
import net.duohuo.magappx.common.util.timerewad.SingleTimeRewardHelper;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.video.videoplay.view.AliyunListPlayerView;

/**
 * 剧集
 */
public class VideoAlbumListPlayActivity extends MagBaseActivity {


    @BindView(R.id.viewpager)
    ViewPager viewPager;


    /**
     * NetWatchdog 用于监听网络的连接状态，在网络确认连接，网络连接断开，网络切换的时候会有相应的回调
     */
    private NetWatchdog mNetWatchDog;
    /**
     * Per-video timer. The fragment starts it with the content id of each newly selected page, and
     * both this activity's onStop and the fragment's onStop end it.
     */
    SingleTimeRewardHelper singleTimeRewardHelper = new SingleTimeRewardHelper("watchSmallVideo");
    /**
     * Accumulating watch timer, started in every onResume and ended in every onStop, so it counts
     * only foreground time across repeated visits.
     */
    AccumulationTimeRewardHelper helper = new AccumulationTimeRewardHelper("watchVideo");


    /**
     * Intent extra keys, reused as the fragment's argument keys, so the intent builder, the
     * adapter and the fragment all depend on these same constants.
     */
    public static final String KEY_ALBUM_ID="albumId";
    public static final String KEY_POSITION = "position";
    public static final String KEY_PAGE = "page";
    public static final String KEY_STEP = "step";
    public static final String KEY_LIST_DATA = "listData";

    /**
     * Used by the hosted fragment, which casts its activity to this class to start and end
     * per-video timing.
     */
    public SingleTimeRewardHelper getSingleTimeRewardHelper() {
        return singleTimeRewardHelper;
    }

    /**
     * Holds the activity weakly so a watchdog that outlives it does not keep it alive; callbacks
     * that arrive after it is collected are dropped.
     */
    public static class MyNetConnectedListener implements NetWatchdog.NetConnectedListener {
        private final WeakReference<VideoAlbumListPlayActivity> weakReference;

        public MyNetConnectedListener(VideoAlbumListPlayActivity activity) {
            weakReference = new WeakReference<VideoAlbumListPlayActivity>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            VideoAlbumListPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onReNetConnected(isReconnect);
            }
        }

        @Override
        public void onNetUnConnected() {
            VideoAlbumListPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onNetUnConnected();
            }
        }
    }

    /**
     * Same weak-reference pattern for network type changes; of its three callbacks, only the
     * Wi-Fi-to-4G one leads to visible output.
     */
    public static class MyNetChangeListener implements NetWatchdog.NetChangeListener {
        private WeakReference<VideoAlbumListPlayActivity> weakReference;

        public MyNetChangeListener(VideoAlbumListPlayActivity activity) {
            weakReference = new WeakReference<VideoAlbumListPlayActivity>(activity);
        }

        @Override
        public void onWifiTo4G() {
            VideoAlbumListPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onWifiTo4G();
            }
        }

        @Override
        public void on4GToWifi() {
            VideoAlbumListPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.on4GToWifi();
            }
        }

        @Override
        public void onNetDisconnected() {
            VideoAlbumListPlayActivity activity = weakReference.get();
            if (activity != null) {
                activity.onNetDisconnected();
            }
        }
    }

    private static class MyOnRefreshListener implements AliyunListPlayerView.OnRefreshDataListener {
        private WeakReference<VideoAlbumListPlayActivity> weakReference;

        public MyOnRefreshListener(VideoAlbumListPlayActivity activity) {
            weakReference = new WeakReference<VideoAlbumListPlayActivity>(activity);
        }

        @Override
        public void onRefresh() {
            VideoAlbumListPlayActivity activity = weakReference.get();
        }

        @Override
        public void onLoadMore() {
            VideoAlbumListPlayActivity activity = weakReference.get();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //程序运行期间屏幕常亮
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //软键盘弹出时不调整布局
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // The layout is set first because findViewById for the status spacer below needs it.
        setContentView(R.layout.activity_video_album_list_play);
        //6.0及其以上全屏代码
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // The spacer takes the real status bar height only when it lies strictly between 18dp and
        // 50dp. At density 3 that range is 54px to 150px, so a 72px bar is applied, while a
        // reading of 0 or 160px keeps the layout's own height. Any failure here is ignored.
        View view = findViewById(R.id.status);
        try {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int height = IUtil.getStatusHeight();
            if(height< IUtil.dip2px(getActivity(),50)&&height> IUtil.dip2px(getActivity(),18)){
                params.height = height;
                view.setLayoutParams(params);
            }
        } catch (Exception e) {

        }

        setSwipeBackEnable(false);

        // When the site disables video, the activity finishes and returns before any adapter or
        // player is set up.
        if(Ioc.get(SiteConfig.class).isVideoClose()){
            finish();
            return;
        }
        boolean uservisible = true;
        // A guest gets in only when user_is_open_big_pic reads true. Otherwise the login hint is
        // shown and setup stops, leaving the ViewPager without an adapter.
        if(!UserApi.checkLogin() && !SafeJsonUtil.getBoolean(Ioc.get(SiteConfig.class).user_is_open_big_pic)){
            uservisible = false;
        }
        if(!uservisible){
            LoginHintUtil.showLoginHint(getActivity());
            return;
        }

        try {
            // Stops the AliyunVodPlayerView found by its videoView id inside every open floating
            // window, so floating playback ends when this screen opens. Windows without that view
            // are skipped, and any error is swallowed.
            for (String tag : FloatWindow.mFloatWindowMap.keySet()) {
                ViewGroup viewGroup = (ViewGroup) FloatWindow.get(tag).getView();
                if(viewGroup!=null){
                    AliyunVodPlayerView videoView = viewGroup.findViewById(R.id.videoView);
                    if(videoView!=null) {
                        videoView.onStop();
                    }
                }
            }
        }catch (Exception e) {

        }

        // getCount returns 1, so getItem is only asked for position 0 and builds the one list
        // fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                VideoListPlayFragment listFragment = new VideoListPlayFragment();

                // Copies each intent extra into the fragment's arguments; missing ints default to
                // 0. The fragment reads these values in lazyLoad.
                Bundle bundle = listFragment.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString(KEY_ALBUM_ID,getIntent().getStringExtra(KEY_ALBUM_ID));
                bundle.putInt(KEY_POSITION,getIntent().getIntExtra(KEY_POSITION,0));
                bundle.putInt(KEY_PAGE,getIntent().getIntExtra(KEY_PAGE,0));
                bundle.putInt(KEY_STEP,getIntent().getIntExtra(KEY_STEP,0));
                bundle.putString(KEY_LIST_DATA,getIntent().getStringExtra(KEY_LIST_DATA));
                listFragment.setArguments(bundle);
                return listFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        //开启网络监听
        if (mNetWatchDog != null) {
            mNetWatchDog.startWatch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        helper.timeStart();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    public boolean fullScreen = false;

    /**
     * Each call flips fullScreen. Starting from false, the first call requests landscape and, on
     * API 21 and up, lays the window under the status bar; the second call returns to portrait and
     * clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS.
     */
    public void setFullScreen() {
        fullScreen = !fullScreen;
        if (fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (fullScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                win.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } else {
            // Clears only the FLAG_FULLSCREEN bit, keeps every other window flag, then writes the
            // attributes back so the change applies.
            winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            win.setAttributes(winParams);
            win.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();


        //停止网络监听
        if (mNetWatchDog != null) {
            mNetWatchDog.stopWatch();
        }
        // Both reward timers stop whenever the activity leaves the foreground; the accumulating
        // one restarts in onResume.
        helper.timeEnd();
        singleTimeRewardHelper.timeEnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 4G网络切换到WIFI回调
     */
    private void on4GToWifi() {

    }

    /**
     * wifi切换到4G时回调
     */
    private void onWifiTo4G() {
        // Reached through MyNetChangeListener when the watchdog reports a switch from Wi-Fi to
        // mobile data; shows the operator-play string as a toast.
        ToastUtils.show(this, getString(R.string.alivc_operator_play));
    }

    /**
     * 网络重连回调
     */
    private void onReNetConnected(boolean isReconnect) {

    }

    /**
     * 无网络
     */
    private void onNetUnConnected() {
        ToastUtils.show(this, "无网络");
    }

    /**
     * 网络断开时处理
     */
    private void onNetDisconnected() {

    }



    /**
     * Fills the intent with the same keys the adapter copies into the fragment. listData is the
     * serialized item list the fragment parses, position is the item to open first, and page and
     * step are the paging state the fragment continues from.
     */
    public static void JumpToVideoAlbumListPlayActivity(Context context,String albumId,int position,int page,int step,String listData){
        Intent intent = new Intent(context,VideoAlbumListPlayActivity.class);
        intent.putExtra(VideoAlbumListPlayActivity.KEY_ALBUM_ID,albumId);
        intent.putExtra(VideoAlbumListPlayActivity.KEY_POSITION,position);
        intent.putExtra(VideoAlbumListPlayActivity.KEY_PAGE,page);
        intent.putExtra(VideoAlbumListPlayActivity.KEY_STEP,step);
        intent.putExtra(VideoAlbumListPlayActivity.KEY_LIST_DATA,listData);

        context.startActivity(intent);
    }

    /**
     * Wired by the generated view binding through a debouncing click listener on the close icon.
     */
    @OnClick(R.id.iv_close_window)
    public void onClose() {
        finish();
    }
}
