package net.duohuo.magappx.audioalbum.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.audioalbum.AudioDetailActivity;
import net.duohuo.magappx.specialcolumn.floatingview.FloatingView;

/**
 * Builds the media-style playback notification of AudioDetailFloatViewService and receives the
 * broadcasts its buttons send: play or pause, next and close. Tapping it reopens the detail of the
 * audio that plays. The binder's own play and pause broadcasts only redraw the buttons.
 */
public class AudioDetailMediaNotificationManager extends BroadcastReceiver {

    AudioDetailFloatViewService service;

    /**
     * startForeground, notify and cancel all use this id, so they act on one notification.
     */
    private static final int NOTIFICATION_ID = 413;
    /**
     * The four broadcasts share this code but differ by action, so each stays a separate
     * PendingIntent.
     */
    private static final int REQUEST_CODE = 1001;

    /**
     * These are the button actions and make the receiver drive the player; the MUSIC_ actions
     * below only redraw.
     */
    public static final String ACTION_PAUSE = "audio.net.duohuo.magapp.music.pause";
    public static final String ACTION_PLAY = "audio.net.duohuo.magapp.music.play";
    public static final String ACTION_NEXT = "audio.net.duohuo.magapp.music.next";
    public static final String ACTION_CLOSE = "audio.net.duohuo.magapp.music.close";
    // Sent by the binder's playMusic and pauseMusic.
    private static final String MUSIC_PLAY = "net.duohuo.magapp.music.play";
    private static final String MUSIC_PAUSE = "net.duohuo.magapp.music.pause";

    private static final String CHANNEL_ID = "net.duohuo.magapp.audio.MUSIC_CHANNEL_ID";

    private final NotificationManager mNotificationManager;

    private final PendingIntent mPauseIntent;
    private final PendingIntent mPlayIntent;
    private final PendingIntent mNextIntent;
    private final PendingIntent mCloseIntent;

    /**
     * Broadcasts that arrive before startNotification do not post a notification.
     */
    private boolean mStarted = false;

    public AudioDetailMediaNotificationManager(AudioDetailFloatViewService service) {
        this.service = service;
        mNotificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        String pkg = service.getPackageName();
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for the same action. setPackage
        // limits delivery to this app, and a mutability flag is required from Android 12.
        mPauseIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PAUSE).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mPlayIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PLAY).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mNextIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_NEXT).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mCloseIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_CLOSE).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Clear a notification left over from an earlier run of the service.
        mNotificationManager.cancel(NOTIFICATION_ID);
        // Registered for the service's whole life, so the play broadcast the binder sends just
        // before the first notification still redraws it (the player reports playing a moment
        // after it was started).
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NEXT);
        filter.addAction(ACTION_PAUSE);
        filter.addAction(ACTION_PLAY);
        filter.addAction(ACTION_CLOSE);
        filter.addAction(MUSIC_PLAY);
        filter.addAction(MUSIC_PAUSE);
        // The export flag exists from Android 13; NOT_EXPORTED keeps broadcasts from other apps
        // away from this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            service.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            service.registerReceiver(this, filter);
        }
    }

    /**
     * Shows the notification for the audio now prepared and keeps the service in the foreground.
     */
    public void startNotification() {
        mStarted = true;
        // Also posts the notification, so the service needs no separate notify call here.
        service.startForeground(NOTIFICATION_ID, createNotification());
    }

    public void stopNotification() {
        mStarted = false;
        // Call this once: the receiver is registered only in the constructor, and unregistering it
        // twice throws.
        service.unregisterReceiver(this);
        mNotificationManager.cancel(NOTIFICATION_ID);
        // true also removes the foreground notification.
        service.stopForeground(true);
    }

    /**
     * Title and source of the service's current audio; action 0 is play or pause, 1 next and 2
     * close, the first two in the compact view.
     */
    private Notification createNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O, and a Builder there needs one.
            createNotificationChannel();
        }
        // The playing state decides the first button (pause while playing, play otherwise) and
        // whether the notification can be swiped away.
        boolean playing = service.getmBinder().isplaying();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID);
        builder.addAction(new NotificationCompat.Action(playing ? R.drawable.paycolumn_audio_suspend : R.drawable.paycolumn_audio_play,
                playing ? "暂停" : "播放", playing ? mPauseIntent : mPlayIntent));
        builder.addAction(R.drawable.paycolumn_audio_next_n, "下一首", mNextIntent);
        builder.addAction(R.drawable.audio_notification_close, "关闭", mCloseIntent);
        // The indexes follow the addAction order above, so reordering those actions changes the
        // compact view.
        builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.paycolumn_icon_play)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setShowWhen(false)
                .setOngoing(playing)
                .setContentIntent(createContentIntent())
                .setContentTitle(SafeJsonUtil.getString(service.object, "title"))
                .setContentText(SafeJsonUtil.getString(service.object, "source"));
        return builder.build();
    }

    private PendingIntent createContentIntent() {
        // The activity is started from outside any activity, so it needs a new task.
        Intent openUI = new Intent(service, AudioDetailActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openUI.putExtra("contentId", SafeJsonUtil.getString(service.object, "id"));
        // FLAG_UPDATE_CURRENT replaces contentId on each rebuild, so a tap opens the audio now
        // playing.
        return PendingIntent.getActivity(service, REQUEST_CODE, openUI,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioDetailFloatViewService.MyBinder player = service.getmBinder();
        // Only the filter's actions reach this receiver, so the action is never null. MUSIC_PLAY
        // and MUSIC_PAUSE match no case and only redraw.
        switch (intent.getAction()) {
            case ACTION_PAUSE:
                player.pauseMusic();
                break;
            case ACTION_PLAY:
                player.playMusic();
                break;
            case ACTION_NEXT:
                // The service moves on through its own "notification_next" listener.
                Ioc.get(EventBus.class).fireEvent("notification_next");
                break;
            case ACTION_CLOSE:
                // Removing the window runs the service's close: player released, service stopped.
                player.stop();
                FloatingView.get().remove();
                // Returns before the redraw, so a closed player posts no notification again.
                return;
        }
        if (mStarted) {
            mNotificationManager.notify(NOTIFICATION_ID, createNotification());
        }
    }

    private void createNotificationChannel() {
        // Creates the channel only when it is absent, so later builds reuse it.
        if (mNotificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ID, "音频播放", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
