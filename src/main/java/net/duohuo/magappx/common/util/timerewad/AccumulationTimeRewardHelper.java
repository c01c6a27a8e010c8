package net.duohuo.magappx.common.util.timerewad;

import android.os.SystemClock;

/**
 * Adds up the time watched for the task's reward, over every stretch between timeStart and
 * timeEnd. The reward service is not part of this code, so the time is only kept.
 */
public class AccumulationTimeRewardHelper {

    private final String task;
    /**
     * -1 means no stretch is running.
     */
    private long startedAt = -1;
    /** Milliseconds watched in ended stretches. */
    private long watched;

    public AccumulationTimeRewardHelper(String task) {
        this.task = task;
    }

    public void timeStart() {
        // A second start while running keeps the first start time.
        if (startedAt < 0) startedAt = SystemClock.elapsedRealtime();
    }

    public void timeEnd() {
        if (startedAt < 0) return;
        // elapsedRealtime keeps counting through sleep and ignores changes to the wall clock.
        watched += SystemClock.elapsedRealtime() - startedAt;
        startedAt = -1;
    }
}
