/*
 * Wraps an AliPlayer behind a small playback API while keeping its own copy of the player's state.
 * The constructor subscribes to state changes and info events, caching the latest state, buffered
 * position and current position. isPlaying, start and getCurrentPosition read these cached values
 * instead of querying the player. Callers load a URL with setDataSource, which turns on auto-play
 * and prepares the player, so playback begins by itself once preparation ends.
 */
package net.duohuo.magappx.common.comp.player;

import android.content.Context;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

public class MagPlayer {
    AliPlayer mMediaPlayer;
    /**
     * Mirrors the player's last reported state; it starts as idle and changes only through the
     * state listener.
     */
    int mCurrentState = IPlayer.idle;
    int mVideoBufferedPosition = 0;
    int mCurrentPosition = 0;

    public MagPlayer(Context context) {
        mMediaPlayer = AliPlayerFactory.createAliPlayer(context);
        mMediaPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                mCurrentState = newState;
            }
        });
        mMediaPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.AutoPlayStart) {
                } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
                    // The info extra value is narrowed to int before it is cached.
                    mVideoBufferedPosition = (int) infoBean.getExtraValue();
                } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    mCurrentPosition = (int) infoBean.getExtraValue();
                }
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        mMediaPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Adapts the player's completion callback to this class's own
                // OnCompletionListener, so callers do not need IPlayer's interface for it.
                listener.onCompletion();
            }
        });
    }

    public void setOnPreparedListener(final IPlayer.OnPreparedListener listener) {
        mMediaPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                listener.onPrepared();
            }
        });
    }

    public boolean isPlaying() {
        return mCurrentState == IPlayer.started;
    }

    public void setVolume(float v) {
        mMediaPlayer.setVolume(v);
    }

    public void start() {
        // Calls made in any other state, such as idle or while still preparing, are ignored rather
        // than passed to the player.
        if (mCurrentState == IPlayer.paused || mCurrentState == IPlayer.prepared ||
                mCurrentState == IPlayer.completion)
            mMediaPlayer.start();
    }

    public void pause() {
        mMediaPlayer.pause();
    }

    public void stop() {
        mMediaPlayer.stop();
    }

    public int getDuration() {
        return mMediaPlayer != null ? (int) mMediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        // Returns the value from the last CurrentPosition info event, so it stays 0 until the
        // player first reports progress.
        return mCurrentPosition;
    }

    public void release() {
        mMediaPlayer.release();
    }

    public void reset() {
        mMediaPlayer.reset();
    }

    public void seekTo(int seek) {
        mMediaPlayer.seekTo(seek);
    }

    public void setDataSource(String url) {
        //设置数据源
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        // With auto-play on, the player starts as soon as preparation finishes, without a separate
        // start call.
        mMediaPlayer.setAutoPlay(true);
        mMediaPlayer.setDataSource(urlSource);
        mMediaPlayer.prepare();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }
}
