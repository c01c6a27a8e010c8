/*
 * Shows a foreground media notification for radio playback and turns taps on its buttons back into
 * player calls. The constructor takes a Service that must also implement IMusicService, builds one
 * broadcast PendingIntent per button and clears any stale notification. startNotification
 * registers this object as a receiver for the button actions and puts the service in the
 * foreground. onReceive drives the player through IMusicBinder and rebuilds the notification so
 * its button and ongoing flag follow the player. stopNotification undoes both steps. Each build
 * reads title, name and radioId from IMusicService.getObject() at that moment.
 */
package net.duohuo.magappx.yilive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;

public class RadioMediaNotificationManager extends BroadcastReceiver {

    /**
     * The hosting service; it registers and unregisters this receiver and owns the foreground
     * state.
     */
    Service service;

    /**
     * The same object as service, cast once; construction throws ClassCastException if the service
     * does not implement IMusicService.
     */
    IMusicService iMusicService;

    private static final int NOTIFICATION_ID = 412;
    private static final int REQUEST_CODE = 1000;

    public static final String ACTION_PAUSE = "radio.net.duohuo.magapp.music.pause";
    public static final String ACTION_PLAY = "radio.net.duohuo.magapp.music.play";
    public static final String ACTION_NEXT = "radio.net.duohuo.magapp.music.next";
    public static final String ACTION_PREV = "radio.net.duohuo.magapp.music.prev";
    public static final String ACTION_CLOSE = "radio.net.duohuo.magapp.music.close";
    public static final String ACTION_STOP_CASTING = "radio.net.duohuo.magapp.stop_cast";

    private final NotificationManager mNotificationManager;

    private final PendingIntent mPauseIntent;
    private final PendingIntent mPlayIntent;
    private final PendingIntent mNextIntent;
    private final PendingIntent mCloseIntent;

    /**
     * Resolved once in the constructor; every rebuilt notification reuses it.
     */
    private int mNotificationColor;

    private boolean mStarted = false;

    /**
     * Channel for Android O and later; it is created on the first build if it is absent.
     */
    private static final String CHANNEL_ID = "net.duohuo.magapp.android.uamp.MUSIC_CHANNEL_ID";



    public RadioMediaNotificationManager(Service service) {
        this.service = service;
        iMusicService = (IMusicService) service;

        mNotificationManager =
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // Reads R.color.transparent as an attribute of the app theme, with dark grey as the
        // fallback; see getThemeColor.
        mNotificationColor = getThemeColor(service,R.color.transparent,Color.DKGRAY);
        String pkg = service.getPackageName();

        // The four PendingIntents share REQUEST_CODE but differ by action, so Android keeps them
        // apart. FLAG_CANCEL_CURRENT drops any PendingIntent already held for the same action, and
        // setPackage limits delivery to this app.
        mPauseIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PAUSE).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mPlayIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_PLAY).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mNextIntent = PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_NEXT).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mCloseIntent= PendingIntent.getBroadcast(service, REQUEST_CODE,
                new Intent(ACTION_CLOSE).setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Clear a notification left over from an earlier run of the service.
        try {
            mNotificationManager.cancel(NOTIFICATION_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startNotification() {
            Notification notification = createNotification();
            if (notification != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_NEXT);
                filter.addAction(ACTION_PAUSE);
                filter.addAction(ACTION_PLAY);
                filter.addAction(ACTION_PREV);
                filter.addAction(ACTION_CLOSE);
                filter.addAction(ACTION_STOP_CASTING);
               // Uses the flags overload, available from Android O, to register the receiver as
               // not exported; older versions fall back to the plain overload.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                   service.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    service.registerReceiver(this, filter);
               }
             // startForeground uses NOTIFICATION_ID, the same id used by notify, cancel and the
             // constructor, so later updates replace this notification.
             service.startForeground(NOTIFICATION_ID, notification);
         }

    }
    /**
     * Builds a fresh notification from the current player state on each call. The first action is
     * play or pause, depending on isPlaying(), and the second is close. Title and text come from
     * the "title" and "name" fields of the current item.
     */
    private Notification createNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            createNotificationChannel();
        }
        String title = SafeJsonUtil.getString(iMusicService.getObject(),"title");
        String name = SafeJsonUtil.getString(iMusicService.getObject(),"name");
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service, CHANNEL_ID);
        addPlayPauseAction(notificationBuilder);
        notificationBuilder.addAction(R.drawable.index_tab_more_close,"关闭",mCloseIntent);

        // The compact-view indices follow the order of the addAction calls above: 0 is play/pause
        // and 1 is close.
        notificationBuilder
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(mNotificationColor)
                .setSmallIcon(R.drawable.ic_notification)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setShowWhen(false)
                .setContentIntent(createContentIntent())
                .setContentTitle(title)
                .setContentText(name);

        setNotificationPlaybackState(notificationBuilder);

        return notificationBuilder.build();
    }


    public void stopNotification() {
        try {
            mNotificationManager.cancel(NOTIFICATION_ID);
            service.unregisterReceiver(this);
        } catch (IllegalArgumentException ex) {
            // ignore if the receiver is not registered.
        }

        // This still runs when unregistering fails, since the catch only covers the block above;
        // passing true also removes the notification that was given to startForeground.
        service.stopForeground(true);
    }
    private void setNotificationPlaybackState(NotificationCompat.Builder builder) {

            // While playing, the notification is ongoing and cannot be swiped away; once paused,
            // the user can dismiss it.
            builder.setOngoing(iMusicService.isPlaying());

    }

    /**
     * Picks one of the two prebuilt intents from isPlaying(). A playing player gets a pause button
     * that sends ACTION_PAUSE; a stopped one gets a play button that sends ACTION_PLAY.
     */
    private void addPlayPauseAction(NotificationCompat.Builder builder) {
        String label;
        int icon;
        PendingIntent intent;
        if (iMusicService.isPlaying()) {
            label = "暂停";
            icon = R.drawable.notifi_paycolumn_audio_suspend;
            intent = mPauseIntent;
        } else {
            label = "播放";
            icon = R.drawable.notifi_paycolumn_audio_play;
            intent = mPlayIntent;
        }

        builder.addAction(
                new NotificationCompat.Action(icon, label, intent));
    }

    /**
     * A tap on the notification body opens YiliveBroadcastActivity in a new task, because it is
     * started from a service context; any exception yields null.
     */
    private PendingIntent createContentIntent() {

        try {
            Intent openUI = new Intent(service, YiliveBroadcastActivity.class)
                    .setPackage(null)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The radio screen reads only contentId: the channel being played. The extras of an
            // earlier channel are replaced.
            openUI.putExtra("contentId",SafeJsonUtil.getString(iMusicService.getObject(),"radioId"));
            return PendingIntent.getActivity(service, REQUEST_CODE, openUI,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }catch (Exception e) {
            return null;
        }

    }

    /**
     * Wraps createNotification so that a failure while reading player state inside a broadcast
     * returns null, and the caller skips notify instead of crashing the receiver.
     */
    private Notification refreshNotification() {
        try {

            return createNotification();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
         String action = intent.getAction();
        // Taps that arrive while the service has no binder are dropped without touching the
        // notification.
        if (iMusicService == null || iMusicService.getMusicBinder() == null) {
            return;
        }
        IMusicBinder player = iMusicService.getMusicBinder();
        // The notification is rebuilt after the action, so its button shows the new state.
        Notification notification;
        switch (action) {
            case ACTION_PAUSE:
                player.pauseMusic();
                notification = refreshNotification();
                if (null != notification) {
                    mNotificationManager.notify(NOTIFICATION_ID, notification);
                }
                break;
            case ACTION_PLAY:
                player.playMusic();
                notification = refreshNotification();
                if (null != notification) {
                    mNotificationManager.notify(NOTIFICATION_ID, notification);
                }
                break;

            case ACTION_NEXT:
                // Next does not go through the binder. It fires "radionotification_next" on the
                // app EventBus, and the refresh that follows reads whatever item getObject() holds
                // at that moment.
                Ioc.get(EventBus.class).fireEvent("radionotification_next");
                notification = refreshNotification();
                if (null != notification) {
                    mNotificationManager.notify(NOTIFICATION_ID, notification);
                }
                break;

            case ACTION_CLOSE:
              // Close only stops the player; the notification is not rebuilt here.
              player.stop();
                break;

        }
    }

    /**
     * The check means the channel is created only once; IMPORTANCE_LOW makes its notifications
     * silent.
     */
    private void createNotificationChannel() {
        if (mNotificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ID, "UAMP_Channel_ID", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Loads the application's own theme into a package context and reads id from it as a styled
     * attribute. An attribute missing from the theme gives defaultColor; a NameNotFoundException
     * is printed and gives 0.
     */
    public int getThemeColor(Context context,int id, int defaultColor) {
        String packageName = context.getPackageName();
        try {
            Context pkgContext = context.createPackageContext(packageName, 0);
           pkgContext.setTheme(context.getPackageManager().getApplicationInfo(packageName, 0).theme);
            TypedArray attributes = pkgContext.getTheme().obtainStyledAttributes(new int[] {id});
            int result = attributes.getColor(0, defaultColor);
            // recycle returns the TypedArray to the framework pool, so it must come after
            // getColor.
            attributes.recycle();
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
