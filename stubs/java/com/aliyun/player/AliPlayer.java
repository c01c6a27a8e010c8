// Stand-in for the media player SDK (com.aliyun.player), not served by any registry: a player
// that neither fetches nor decodes anything. prepare() reports prepared (then started with auto
// play), and while started the position follows the clock: it is reported as a CurrentPosition
// info once a second and the source completes at its duration. Every callback is posted to the
// main thread in the order the player changed.
package com.aliyun.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

public class AliPlayer {
    /** Duration of a source whose URI names none (query parameter duration, in seconds). */
    private static final long DEFAULT_DURATION = 180000;
    private static final int error = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IPlayer.OnStateChangedListener onStateChangedListener;
    private IPlayer.OnInfoListener onInfoListener;
    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnErrorListener onErrorListener;
    private UrlSource source;
    private boolean autoPlay;
    private boolean released;
    private int state = IPlayer.idle;
    private long duration;
    /** Position at startedAt while started, else the position itself. */
    private long position;
    private long startedAt;
    private float speed = 1f;

    AliPlayer() {
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVolume(float volume) {
        // nothing is played aloud
    }

    public void setSpeed(float speed) {
        position = getPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public void prepare() {
        if (released) return;
        cancel();
        position = 0;
        handler.post(preparing);
    }

    public void start() {
        if (released) return;
        if (state == IPlayer.prepared || state == IPlayer.paused || state == IPlayer.completion) {
            if (duration > 0 && position >= duration) position = 0;
            play();
        }
    }

    public void pause() {
        if (state != IPlayer.started) return;
        position = getPosition();
        handler.removeCallbacks(tick);
        setState(IPlayer.paused);
    }

    public void stop() {
        if (released) return;
        cancel();
        position = 0;
        if (state != IPlayer.stopped) setState(IPlayer.stopped);
    }

    public void reset() {
        if (released) return;
        cancel();
        source = null;
        position = 0;
        duration = 0;
        if (state != IPlayer.idle) setState(IPlayer.idle);
    }

    public void release() {
        cancel();
        released = true;
    }

    public void seekTo(long ms) {
        position = Math.max(0, duration > 0 ? Math.min(ms, duration) : ms);
        startedAt = SystemClock.uptimeMillis();
        info(InfoCode.CurrentPosition, position);
    }

    public long getDuration() {
        return duration;
    }

    private void play() {
        startedAt = SystemClock.uptimeMillis();
        setState(IPlayer.started);
        handler.post(tick);
    }

    private long getPosition() {
        if (state != IPlayer.started) return position;
        long now = position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return duration > 0 ? Math.min(now, duration) : now;
    }

    private void cancel() {
        handler.removeCallbacks(preparing);
        handler.removeCallbacks(tick);
    }

    private final Runnable preparing = new Runnable() {
        @Override
        public void run() {
            String uri = source == null ? null : source.getUri();
            // Only an empty or missing URI leads to the error state here; any other URI prepares
            // without being opened. The SDK's player loads the media instead, and reports an
            // unreachable or unplayable source through OnErrorListener.
            if (TextUtils.isEmpty(uri)) {
                setState(error);
                handler.post(() -> {
                    if (onErrorListener != null) onErrorListener.onError(new ErrorInfo());
                });
                return;
            }
            duration = durationOf(uri);
            setState(IPlayer.prepared);
            handler.post(() -> {
                if (onPreparedListener != null) onPreparedListener.onPrepared();
            });
            if (autoPlay) {
                info(InfoCode.AutoPlayStart, 0);
                play();
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = getPosition();
            if (duration > 0 && now >= duration) {
                position = duration;
                info(InfoCode.CurrentPosition, duration);
                setState(IPlayer.completion);
                handler.post(() -> {
                    if (onCompletionListener != null) onCompletionListener.onCompletion();
                });
                return;
            }
            info(InfoCode.CurrentPosition, now);
            long next = duration > 0 ? (long) ((duration - now) / speed) + 1 : 1000;
            handler.postDelayed(this, Math.min(1000, next));
        }
    };

    private void setState(int newState) {
        state = newState;
        handler.post(() -> {
            if (onStateChangedListener != null) onStateChangedListener.onStateChanged(newState);
        });
    }

    private void info(InfoCode code, long value) {
        handler.post(() -> {
            if (onInfoListener != null) onInfoListener.onInfo(new InfoBean(code, value));
        });
    }

    /** A live stream (rtmp, flv or m3u8) has no end; other sources last DEFAULT_DURATION. */
    private static long durationOf(String uri) {
        Uri parsed = Uri.parse(uri);
        if (!parsed.isOpaque() && parsed.getQueryParameter("duration") != null) {
            try {
                return (long) (Double.parseDouble(parsed.getQueryParameter("duration")) * 1000);
            } catch (NumberFormatException e) {
                // falls through to the defaults
            }
        }
        String path = parsed.getPath() == null ? "" : parsed.getPath().toLowerCase();
        if ("rtmp".equals(parsed.getScheme()) || path.endsWith(".flv") || path.endsWith(".m3u8")) {
            return 0;
        }
        return DEFAULT_DURATION;
    }
}
