package net.duohuo.magappx.live;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Runs a task on the main thread every interval seconds while the lifecycle is started. The first
 * run comes one interval after the start; the timer ends with the lifecycle.
 */
public class LiveTimer implements LifecycleObserver {
    private final Lifecycle lifecycle;
    private final long intervalMillis;
    private final TaskCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            callback.onTask();
            // Each run plans the next only after the callback returns, so the runs form one chain
            // that a single removeCallbacks ends.
            handler.postDelayed(this, intervalMillis);
        }
    };

    public LiveTimer(Lifecycle lifecycle, int interval, TaskCallback callback) {
        this.lifecycle = lifecycle;
        // The interval is in seconds and the long multiplier keeps large values from overflowing
        // int; 5 becomes 5000 ms.
        this.intervalMillis = interval * 1000L;
        this.callback = callback;
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start() {
        // Removing first leaves only one pending run, even if ON_START arrives while a run is
        // already planned.
        handler.removeCallbacks(task);
        handler.postDelayed(task, intervalMillis);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop() {
        handler.removeCallbacks(task);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy() {
        // Pending runs were already removed at ON_STOP, which comes before ON_DESTROY.
        lifecycle.removeObserver(this);
    }

    public interface TaskCallback {
        void onTask();
    }
}
