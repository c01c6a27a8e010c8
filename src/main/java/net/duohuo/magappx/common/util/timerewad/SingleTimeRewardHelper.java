package net.duohuo.magappx.common.util.timerewad;

import android.os.SystemClock;

/**
 * Times how long one content is watched for the task's reward. The reward service is not part of
 * this code, so the time is only kept: starting another content ends the running stretch, and
 * ending twice counts once.
 */
public class SingleTimeRewardHelper {

    private final String task;
    /**
     * null when nothing is being timed.
     */
    private String contentId;
    private long startedAt;
    /** Milliseconds watched in ended stretches. */
    private long watched;

    public SingleTimeRewardHelper(String task) {
        this.task = task;
    }

    public void timeStart(String contentId) {
        // Ends the running stretch first so its time is kept. A null id only ends it.
        timeEnd();
        if (contentId == null) return;
        this.contentId = contentId;
        startedAt = SystemClock.elapsedRealtime();
    }

    public void timeEnd() {
        if (contentId == null) return;
        watched += SystemClock.elapsedRealtime() - startedAt;
        contentId = null;
    }
}
