// Stand-in for the media player's UI module (com.aliyun.player.aliyunplayer), not served by any
// registry: the player view around one AliPlayer stand-in. It draws no video: a black area with
// the cover, the replay tip and a control bar (play/pause, speed, full screen). It drives the
// seek bar it is given, and switches between small and full screen by the activity's
// orientation, stretching the containers it was given to the screen in full mode.
package com.aliyun.player.aliyunplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.aliyunplayer.theme.Theme;
import com.aliyun.player.aliyunplayer.util.AliyunScreenMode;
import com.aliyun.player.aliyunplayer.view.tipsview.TipsView;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import net.duohuo.core.fresco.FrescoImageView;

public class AliyunVodPlayerView extends FrameLayout {
    private final AliPlayer mAliyunVodPlayer;
    private final FrescoImageView mCoverView;
    private final TipsView mTipsView;
    private final ControlView mControlView;
    private final OrientationWatchDog mOrientationWatchDog = new OrientationWatchDog();
    private PlayerConfig mPlayerConfig = new PlayerConfig();
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;
    private int mPlayerState = IPlayer.idle;
    private boolean mAutoPlay;
    private boolean mShowReplay;
    private boolean mForceCover;
    private boolean mFirstFrame;
    private boolean mSeeking;
    private SeekBar mSeekBar;
    private ViewGroup mViewGroup;
    private ViewGroup mFrameLayout;
    private ViewGroup.LayoutParams mViewGroupSmall;
    private ViewGroup.LayoutParams mFrameLayoutSmall;
    private IPlayer.OnPreparedListener mOutPreparedListener;
    private IPlayer.OnRenderingStartListener mOutFirstFrameStartListener;
    private IPlayer.OnCompletionListener mOutCompletionListener;
    private OnFullClickListener mOnFullClickListener;
    private OnVideoPlayerStateChangedListener mOnVideoPlayerStateChangedListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mCoverView = new FrescoImageView(context);
        mCoverView.setVisibility(GONE);
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTipsView = new TipsView(context);
        addView(mTipsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mControlView = new ControlView(context);
        addView(mControlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mAliyunVodPlayer = AliPlayerFactory.createAliPlayer(context);
        mAliyunVodPlayer.setOnStateChangedListener(newState -> {
            mPlayerState = newState;
            mControlView.showPlaying(newState == IPlayer.started);
            if (newState == IPlayer.started && !mFirstFrame) {
                mFirstFrame = true;
                if (!mForceCover) mCoverView.setVisibility(GONE);
                if (mOutFirstFrameStartListener != null) mOutFirstFrameStartListener.onRenderingStart();
            }
            if (mOnVideoPlayerStateChangedListener != null) {
                mOnVideoPlayerStateChangedListener.onVideoState(newState);
            }
        });
        mAliyunVodPlayer.setOnPreparedListener(() -> {
            if (mSeekBar != null) mSeekBar.setMax((int) mAliyunVodPlayer.getDuration());
            if (mOutPreparedListener != null) mOutPreparedListener.onPrepared();
        });
        mAliyunVodPlayer.setOnInfoListener(infoBean -> {
            if (infoBean.getCode() == InfoCode.CurrentPosition && mSeekBar != null && !mSeeking) {
                mSeekBar.setProgress((int) infoBean.getExtraValue());
            }
        });
        mAliyunVodPlayer.setOnCompletionListener(() -> {
            if (mShowReplay) mTipsView.showReplayTipView();
            if (mOutCompletionListener != null) mOutCompletionListener.onCompletion();
        });
    }

    /** Plays the source from its start, with auto play as set. */
    public void setLocalSource(UrlSource source) {
        mFirstFrame = false;
        mTipsView.hideAll();
        mAliyunVodPlayer.reset();
        mAliyunVodPlayer.setAutoPlay(mAutoPlay);
        mAliyunVodPlayer.setDataSource(source);
        mAliyunVodPlayer.prepare();
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void rePlay() {
        mTipsView.hideAll();
        mAliyunVodPlayer.seekTo(0);
        mAliyunVodPlayer.start();
    }

    public boolean isPlaying() {
        return mPlayerState == IPlayer.started;
    }

    public void onResume() {
        mAliyunVodPlayer.start();
    }

    public void onStop() {
        mAliyunVodPlayer.pause();
    }

    public void onDestroy() {
        mAliyunVodPlayer.stop();
        mAliyunVodPlayer.release();
    }

    public void setCoverUri(String uri) {
        mCoverView.loadView(uri, 0);
        mCoverView.setVisibility(VISIBLE);
    }

    /** Keeps the cover shown while playing (a sound-only source). */
    public void forceCoverViewVisible() {
        mForceCover = true;
        mCoverView.setVisibility(VISIBLE);
    }

    public void setShowReplay(boolean showReplay) {
        mShowReplay = showReplay;
    }

    public void setTheme(Theme theme) {
        // one look only
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        // no picture to scale
    }

    public PlayerConfig getPlayerConfig() {
        return mPlayerConfig;
    }

    public void setPlayerConfig(PlayerConfig config) {
        // The config is only stored and read back through getPlayerConfig and never reaches the
        // player, unlike the SDK's view, which passes it on to its player.
        mPlayerConfig = config;
    }

    /** The seek bar shows the position in ms; letting go of it seeks there. */
    public void setSeekBar(SeekBar seekBar) {
        mSeekBar = seekBar;
        seekBar.setMax((int) mAliyunVodPlayer.getDuration());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mSeeking = false;
                mAliyunVodPlayer.seekTo(seekBar.getProgress());
            }
        });
    }

    /** The box around the player, stretched to the screen in full mode. */
    public void setViewGroup(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
    }

    /** The frame holding the player, stretched to the screen in full mode. */
    public void setFrameLayout(ViewGroup frameLayout) {
        mFrameLayout = frameLayout;
    }

    public void setPlaceholder(ViewGroup placeholder) {
        // the containers are stretched in place, so nothing needs to hold their space
    }

    public ControlView getControlView() {
        return mControlView;
    }

    public OrientationWatchDog getmOrientationWatchDog() {
        return mOrientationWatchDog;
    }

    public boolean ismIsFullScreenLocked() {
        return false;
    }

    public AliyunScreenMode getmCurrentScreenMode() {
        return mCurrentScreenMode;
    }

    /** Back to small screen in portrait. */
    public void changedToPortrait(boolean fromPort) {
        mCurrentScreenMode = AliyunScreenMode.Small;
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        restore(mViewGroup, mViewGroupSmall);
        restore(mFrameLayout, mFrameLayoutSmall);
        mControlView.showScreenMode();
    }

    private void changedToLandscape() {
        mCurrentScreenMode = AliyunScreenMode.Full;
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        mViewGroupSmall = stretch(mViewGroup);
        mFrameLayoutSmall = stretch(mFrameLayout);
        mControlView.showScreenMode();
    }

    private void setOrientation(int orientation) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(orientation);
        }
    }

    /** Returns the old size and sets the container to fill its parent. */
    private static ViewGroup.LayoutParams stretch(ViewGroup container) {
        if (container == null) return null;
        ViewGroup.LayoutParams params = container.getLayoutParams();
        ViewGroup.LayoutParams small = new ViewGroup.LayoutParams(params.width, params.height);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(params);
        return small;
    }

    private static void restore(ViewGroup container, ViewGroup.LayoutParams small) {
        if (container == null || small == null) return;
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = small.width;
        params.height = small.height;
        container.setLayoutParams(params);
    }

    public void setOnTipClickListener(TipsView.OnTipClickListener listener) {
        mTipsView.setOnTipClickListener(listener);
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mOutPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        mOutFirstFrameStartListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mOutCompletionListener = listener;
    }

    public void setOnFullClickListener(OnFullClickListener listener) {
        mOnFullClickListener = listener;
    }

    public void setOnVideoPlayerStateChangedListener(OnVideoPlayerStateChangedListener listener) {
        mOnVideoPlayerStateChangedListener = listener;
    }

    public interface OnFullClickListener {
        void onFullClickListener(AliyunScreenMode mode);
    }

    public interface OnVideoPlayerStateChangedListener {
        void onVideoState(int state);
    }

    /** The control bar: play/pause, speed (1x, 1.5x, 2x) and full screen. */
    public class ControlView extends LinearLayout {
        private final TextView playView;
        private final TextView speedView;
        private final TextView screenView;
        private float speed = 1f;

        ControlView(Context context) {
            super(context);
            playView = button(context, "播放");
            playView.setOnClickListener(v -> {
                if (isPlaying()) {
                    mAliyunVodPlayer.pause();
                } else {
                    mAliyunVodPlayer.start();
                }
            });
            speedView = button(context, "倍速");
            speedView.setOnClickListener(v -> {
                speed = speed >= 2f ? 1f : speed + 0.5f;
                mAliyunVodPlayer.setSpeed(speed);
                speedView.setText(speed == 1f ? "倍速" : speed + "X");
            });
            screenView = button(context, "全屏");
            screenView.setOnClickListener(v -> {
                if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    changedToLandscape();
                } else {
                    changedToPortrait(true);
                }
                if (mOnFullClickListener != null) mOnFullClickListener.onFullClickListener(mCurrentScreenMode);
            });
        }

        private TextView button(Context context, String text) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(Color.WHITE);
            view.setPadding(24, 16, 24, 16);
            addView(view);
            return view;
        }

        void showPlaying(boolean playing) {
            playView.setText(playing ? "暂停" : "播放");
        }

        void showScreenMode() {
            screenView.setText(mCurrentScreenMode == AliyunScreenMode.Full ? "退出全屏" : "全屏");
        }

        public void hideSpeed() {
            speedView.setVisibility(GONE);
        }
    }

    /**
     * Watches the device's orientation in the real module; there is no sensor here, so the screen
     * mode changes only through the full screen button and changedToPortrait.
     */
    public static class OrientationWatchDog {

        public void startWatch() {
        }

        public void stopWatch() {
        }
    }
}
