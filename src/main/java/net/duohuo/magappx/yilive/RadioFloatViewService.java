/*
 * Runs a bound background service that plays radio entries, given as JSON objects with a "src"
 * URL, through an AliPlayer and shows a floating widget with a cover, wave animation, progress
 * bars and controls. A caller passes the list to setAudioList and one entry to setJsonObject,
 * which builds the widget and prepares that URL. The prepared callback then either notifies a
 * registered listener or starts playback itself. playMusic requests audio focus, starts the
 * player, animates the widget, schedules the once-a-second progress runnable and announces the
 * change by broadcast and event bus; pauseMusic undoes the visual parts. Focus changes, the
 * noisy-audio receiver and the widget buttons all route back into the same binder play, pause and
 * next calls, which share the current entry, list index and mirrored player state.
 */
package net.duohuo.magappx.yilive;

import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

import java.util.Timer;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.CircularProgressView;
import net.duohuo.magappx.specialcolumn.floatingview.FloatingMagnetView;
import net.duohuo.magappx.specialcolumn.floatingview.FloatingView;
import net.duohuo.magappx.specialcolumn.floatingview.MagnetViewListener;

public class RadioFloatViewService extends Service implements AudioManager.OnAudioFocusChangeListener, IMusicService {
    /**
     * Static flag, set true in onCreate and false in onDestroy.
     */
    public static boolean isStarted;
    private int i = 0;
    private MyBinder mBinder = new MyBinder();
    ImageView imageView;
    LinearInterpolator lir = new LinearInterpolator();
    /**
     * Entries that preOrNext, goOnPlay and onSelectAudio index into; the first two read its size
     * without a null check, so setAudioList must run before them.
     */
    public JSONArray audioArray;
    CircularProgressView circularProgressView;
    EventBus bus;
    CircularProgressView progressView;
    ImageView stopIcon;
    FrescoImageView imageIcon;
    /**
     * Rotation of the cover image, made once in showFloatingWindow, started on prepare, paused by
     * pauseMusic and resumed by playMusic.
     */
    ObjectAnimator animator;
    /**
     * Image-level animation on the wave image; playMusic cancels and replaces it and pauseMusic
     * cancels it.
     */
    ObjectAnimator waveAnimator;
    private AudioManager mAudioManager;
    /**
     * Last known focus. It starts as a loss and changes on a granted request, a granted abandon
     * and every focus callback; configMediaPlayerState switches on it.
     */
    private int mAudioFocus = AudioManager.AUDIOFOCUS_LOSS;
    public static final float VOLUME_DUCK = 0.2f;
    public static final float VOLUME_NORMAL = 1.0f;
    public AliPlayer mMediaPlayer;
    /**
     * Mirror of the player state, fed by the state listener; playMusic also sets it to started at
     * once, so isPlaying is true before the callback arrives.
     */
    private int mPlayerState = IPlayer.idle;
    /**
     * Latest position from the player's CurrentPosition info events, in the same unit as
     * getDuration, which the progress runnable divides it by.
     */
    int mCurrentPosition = 0;
    /**
     * Current entry. The keys read from it are id, src, pic_cover and radioId.
     */
    public JSONObject object = new JSONObject();
    public int currentAudioIndex = 0;
    RadioMediaNotificationManager maediaNotificationManager;
    /**
     * When set, a prepared load calls this instead of starting playback; null restores the
     * auto-play.
     */
    OnPreparedListener onPreparedListener;
    //0 顺序播放  1 循环 2，单曲循环
    int playStyle = 0;
    String id = "";
    String url;
    /**
     * Pending-play flag: raised before a focus request and cleared when it is granted. A transient
     * loss raises it while playing, so the next gain resumes once.
     */
    private boolean mPlayOnFocusGain;
    /**
     * Second copy of the player state, read by the ducking and transient-loss cases; set to idle
     * when there is no player.
     */
    private int mPlaybackState;
    /**
     * Guards register and unregister, so the receiver is registered at most once and is never
     * unregistered while not registered.
     */
    private volatile boolean mAudioNoisyReceiverRegistered;
    String parentId;

    public MyBinder getmBinder() {
        return mBinder;
    }

    public void setmBinder(MyBinder mBinder) {
        this.mBinder = mBinder;
    }

    public RadioFloatViewService() {
    }

    /**
     * Every bind returns the same binder, so all clients drive one player, list and index.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Client-facing controls; each method reads or writes the enclosing service's fields directly.
     */
    public class MyBinder extends Binder implements IMusicBinder {
        Timer timer;

        @Override
        public void playMusic() {
            LogUtil.i("zmh", "ispaly:" + RadioFloatViewService.this.isPlaying());
            // Only acts when the mirrored state is not started, so a repeated call does nothing.
            if (!RadioFloatViewService.this.isPlaying()) {
                // Any exception from these steps is caught and dropped, leaving the steps already
                // done in effect.
                try {
                    mPlayOnFocusGain = true;
                    // The flag is raised just before the request; a granted request clears it.
                    tryToGetAudioFocus();
                    RadioFloatViewService.this.mMediaPlayer.start();
                    // Set here rather than waiting for the state listener, so isPlaying and the
                    // stop button see playback at once.
                    mPlayerState = IPlayer.started;
                    registerAudioNoisyReceiver();
                    // Starts the progress updates; pauseMusic and stop remove them.
                    mHandler.post(mRunnable);
                    if (stopIcon != null) {
                        stopIcon.setImageResource(R.drawable.icon_ai_pause);
                    }
                    if (animator != null && animator.isPaused()) {
                        animator.resume();
                    }
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.audio_play_animation);
                        // This local animator shadows the rotation field. It cycles the wave
                        // drawable's image level from 1 to 5 each second and is kept as the wave
                        // animator, so pause stops it and the next play replaces it.
                        if (waveAnimator != null) {
                            waveAnimator.cancel();
                        }
                        ObjectAnimator animator = ObjectAnimator.ofInt(imageView, "imageLevel", 1, 5);
                        animator.setRepeatCount(ObjectAnimator.INFINITE);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.setRepeatMode(ObjectAnimator.RESTART);
                        animator.setDuration(1000);
                        animator.start();
                        waveAnimator = animator;
                    }
                    Intent intent = new Intent("radio.net.duohuo.magapp.music.play");
                    getBaseContext().sendBroadcast(intent);
                    Ioc.get(EventBus.class).fireEvent("radioplayMusic");
                    // The widget is shown again on every play, so it comes back after it was
                    // removed.
                    showFloatingWindow();
                } catch (Exception e) {

                }
            }
        }

        public JSONObject getObject() {
            return object;
        }

        @Override
        public void pauseMusic() {
            LogUtil.i("zmh", "ispaly:" + RadioFloatViewService.this.isPlaying());
            // Only acts while started. mPlayerState is not changed here, so isPlaying stays true
            // until the state listener reports the pause.
            if (RadioFloatViewService.this.isPlaying()) {
                RadioFloatViewService.this.mMediaPlayer.pause();
                if (stopIcon != null) {
                    stopIcon.setImageResource(R.drawable.icon_ai_play);
                }
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.paycolumn_audio_wave1);
                }
                if (animator != null) {
                    animator.pause();
                }
                if (waveAnimator != null) {
                    waveAnimator.cancel();
                }
                Intent intent = new Intent("radio.net.duohuo.magapp.music.pause");
                getBaseContext().sendBroadcast(intent);
                Ioc.get(EventBus.class).fireEvent("radiopauseMusic");
                // Removes every pending callback on the handler, not only the progress runnable.
                mHandler.removeCallbacksAndMessages(null);
            }
        }

        public void setSpeed(float speed) {
            // The speed is only set on API 23 and later; on lower versions the call does nothing,
            // and errors are dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    RadioFloatViewService.this.mMediaPlayer.setSpeed(speed);
                } catch (Exception e) {
                }
            }
        }

        /**
         * id and url are stored before loading, since iniMediaPlayerFile reads url. The widget is
         * built first, so the cover rotation exists when the prepared callback starts it.
         */
        public void setJsonObject(JSONObject object) {
            RadioFloatViewService.this.object = object;
            id = SafeJsonUtil.getString(RadioFloatViewService.this.object, "id");
            url = SafeJsonUtil.getString(RadioFloatViewService.this.object, "src");
            RadioFloatViewService.this.showFloatingWindow();
            RadioFloatViewService.this.iniMediaPlayerFile();
        }

        public void setAudioList(JSONArray arrays) {
            RadioFloatViewService.this.audioArray = arrays;
        }

        public JSONArray getAudioList() {
            return RadioFloatViewService.this.audioArray;
        }

        public int getAudioIndex() {
            return RadioFloatViewService.this.currentAudioIndex;
        }

        public void setParentId(String id) {
            RadioFloatViewService.this.parentId = id;
        }

        public String getParentId() {
            return RadioFloatViewService.this.parentId;
        }

        /**
         * Only reloads when not started: the player is reset and the current url prepared again.
         */
        public void resetMusic() {
            if (!RadioFloatViewService.this.isPlaying()) {
                RadioFloatViewService.this.mMediaPlayer.reset();
                showFloatingWindow();
                iniMediaPlayerFile();
            }
        }

        /**
         * Stops and releases the player but keeps the field; onDestroy releases it again.
         */
        public void closeMedia() {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
        }

        @Override
        public void stop() {
            // Progress updates, foreground state and notification end first. The service only
            // stops itself when the current activity is not YiliveBroadcastActivity, and the
            // player is stopped but not released.
            mHandler.removeCallbacksAndMessages(null);
            stopForeground(true);
            if (maediaNotificationManager != null) {
                maediaNotificationManager.stopNotification();
            }

            if (!(Ioc.getCurrentActivity() instanceof YiliveBroadcastActivity)) {
                RadioFloatViewService.this.stopSelf();
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                unregisterAudioNoisyReceiver();
            }

            FloatingView.get().remove();
            Ioc.get(EventBus.class).fireEvent("radiostopMusic");
        }

        /**
         * Like stop, but it always stops the service and leaves the floating widget and
         * notification as they are.
         */
        public void stopWithOutFloatView() {
            mHandler.removeCallbacksAndMessages(null);
            stopForeground(true);
            RadioFloatViewService.this.stopSelf();
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                unregisterAudioNoisyReceiver();
            }
            Ioc.get(EventBus.class).fireEvent("radiostopMusic");
        }

        public void nextMusic() {
            if (mMediaPlayer != null) {
                preOrNext(true);
            }
        }

        public void previousMusic() {

            if (mMediaPlayer != null) {
                preOrNext(false);
            }
        }

        public void audioSelect(int index) {
            if (mMediaPlayer != null) {
                onSelectAudio(index);
            }
        }

        public void setPlayStyle(int index) {
            RadioFloatViewService.this.playStyle = index;
        }

        /**
         * The duration in ms. It throws if the player is null.
         */
        public int getDuration() {
            return (int) mMediaPlayer.getDuration();
        }

        public int getPlayPosition() {
            return mCurrentPosition;
        }

        /**
         * Seeks, then calls playMusic, so seeking while paused also resumes playback.
         */
        public void seekToPositon(int progress) {
            mMediaPlayer.seekTo(progress);
            playMusic();
        }

        public boolean isplaying() {
            if (mMediaPlayer == null) {
                return false;
            } else {
                return RadioFloatViewService.this.isPlaying();
            }
        }

        /**
         * True with no player or when the mirrored state is stopped; paused and idle report false.
         */
        public boolean isStoped() {
            if (mMediaPlayer == null) {
                return true;
            }
            return mPlayerState == IPlayer.stopped;
        }

        /**
         * Ends the progress updates and anything else queued on the handler.
         */
        public void cancleHander() {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }

        public void setOnPreparedListener(OnPreparedListener preparedListener) {
            RadioFloatViewService.this.onPreparedListener = preparedListener;
        }
    }

    /**
     * The player is created once per service instance. The state and info listeners are attached
     * here once, while the prepared, completion and error listeners are attached on every load.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        isStarted = true;
        bus = Ioc.get(EventBus.class);
        mMediaPlayer = AliPlayerFactory.createAliPlayer(this);
        maediaNotificationManager = new RadioMediaNotificationManager(RadioFloatViewService.this);
        // A failure here leaves mAudioManager null, and the focus methods then take their null
        // branches.
        try {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMediaPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                LogUtil.i("zmh", "state:" + newState);
                // The player state is mirrored here, and isPlaying relies only on this copy; the
                // focus changes read it as the playback state.
                mPlayerState = newState;
                mPlaybackState = newState;
            }
        });

        mMediaPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Only CurrentPosition info changes the stored position; other codes are ignored.
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    mCurrentPosition = (int) infoBean.getExtraValue();
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return mPlayerState == IPlayer.started;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Drops the next-entry listener under the same key showFloatingWindow used, then gives up
     * focus and the noisy receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregisterListener("radionotification_next", getClass().getSimpleName());
        isStarted = false;
        if (maediaNotificationManager != null) {
            maediaNotificationManager.stopNotification();
        }
        giveUpAudioFocus();
        unregisterAudioNoisyReceiver();
        // The player goes with the service.
        mMediaPlayer.release();
    }


    /**
     * The body under the check runs only when adding the widget returns non-null. It caches the
     * progress, wave, cover and stop views the other methods use, hides the line and next button,
     * loads the cover and installs the widget listener.
     */
    private void showFloatingWindow() {
        if (FloatingView.get().add() != null) {
            View menuShrinkV = FloatingView.get().getView().findViewById(R.id.menu_shrink);
            View menuBox = FloatingView.get().getView().findViewById(R.id.menu_box);
            circularProgressView = FloatingView.get().getView().findViewById(R.id.circularprogressview);
            imageView = FloatingView.get().getView().findViewById(net.duohuo.core.R.id.image);
            View viewLine = FloatingView.get().getView().findViewById(R.id.view_line);
            View next = FloatingView.get().getView().findViewById(R.id.next);
            viewLine.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            FloatingView.get().getView().findViewById(R.id.icon);
            progressView = FloatingView.get().getView().findViewById(R.id.progressview);
            imageIcon = FloatingView.get().getView().findViewById(R.id.icon_image);
            FloatingView.get().getView().findViewById(R.id.stop);
            stopIcon = FloatingView.get().getView().findViewById(R.id.stop_icon);
            FloatingView.get().getView().findViewById(R.id.close);
            imageIcon.loadView(SafeJsonUtil.getString(object, "pic_cover"), R.color.image_def, true);

            // Removing the widget stops playback through the binder; a shrink click swaps the
            // collapsed view for the menu box; the icon opens the broadcast screen; stop toggles
            // play and pause.
            FloatingView.get().listener(new MagnetViewListener() {
                @Override
                public void onRemove(FloatingMagnetView magnetView) {
                    RadioFloatViewService.this.getmBinder().stop();
                }

                @Override
                public void onClickMenuShrink(FloatingMagnetView magnetView) {
                    menuShrinkV.setVisibility(View.GONE);
                    menuBox.setVisibility(View.VISIBLE);
                    FloatingView.get().add().updateView();
                }

                @Override
                public void onClick(FloatingMagnetView magnetView) {
                }

                @Override
                public void onClickIcon(FloatingMagnetView magnetView) {
                    Intent activityIntent = new Intent(getBaseContext(), YiliveBroadcastActivity.class);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The radio screen reads only contentId: the channel being played.
                    activityIntent.putExtra("contentId", SafeJsonUtil.getString(object, "radioId"));
                    getApplication().startActivity(activityIntent);
                }

                @Override
                public void onClickStop(FloatingMagnetView magnetView) {
                    // Toggles on the mirrored state; the icon is set here and again inside the
                    // binder call.
                    if (isPlaying()) {
                        stopIcon.setImageResource(R.drawable.icon_ai_play);

                        getmBinder().pauseMusic();

                    } else {
                        stopIcon.setImageResource(R.drawable.icon_ai_pause);
                        getmBinder().playMusic();
                    }
                }

                @Override
                public void onClickNext(FloatingMagnetView magnetView) {
                    preOrNext(true);
                }

            });

        }
        // Made only once and bound to the cover view found at that time. 36000 ms per 360° turn is
        // 10 degrees a second.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(imageIcon, "rotation", 0f, 360f);
            animator.setDuration(36000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setInterpolator(lir);
        }

        // A next-entry event, such as from the notification, advances the list. It is keyed by the
        // class's simple name, which onDestroy unregisters.
        bus.registerListener("radionotification_next", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                preOrNext(true);
                return super.doInUI(event);
            }
        });
    }


    /**
     * Moves within bounds, else replays the current entry. With 3 entries at index 1, next selects
     * 2; at index 2, next finds 3 > 3 false and calls playMusic; at index 0, previous calls
     * playMusic.
     */
    public void preOrNext(boolean isNext) {
        if (isNext && audioArray.size() > currentAudioIndex + 1) {
            onSelectAudio(++currentAudioIndex);

        } else if (!isNext && currentAudioIndex > 0) {
            onSelectAudio(--currentAudioIndex);
        } else {
            mBinder.playMusic();
        }

    }

    /**
     * Does not range-check index. The entry and url are replaced before loading, the stop icon
     * shows pause ahead of playback, and the event carries the index.
     */
    public void onSelectAudio(int index) {
        currentAudioIndex = index;
        JSONObject object = SafeJsonUtil.getJSONObjectFromArray(audioArray, index);
        RadioFloatViewService.this.object = object;
        imageIcon.loadView(SafeJsonUtil.getString(object, "pic_cover"), R.color.image_def, true);
        url = SafeJsonUtil.getString(object, "src");
        iniMediaPlayerFile();
        stopIcon.setImageResource(R.drawable.icon_ai_pause);
        Ioc.get(EventBus.class).fireEvent("radioselectMusic", index);
    }

    //获取音频焦点
    private void tryToGetAudioFocus() {
        // Without an audio manager the request is treated as an immediate gain.
        if (mAudioManager == null) {
            onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
            return;
        }
        int result =
                mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // mAudioFocus changes here only when the request is granted, which also ends the pending
        // play. A denied request leaves the earlier value.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = AudioManager.AUDIOFOCUS_GAIN;
            mPlayOnFocusGain = false;
        }
    }

    //释放音频焦点
    private void giveUpAudioFocus() {
        if (mAudioManager == null) {
            return;
        }

        // Focus is only marked lost when the abandon is granted.
        if (mAudioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = AudioManager.AUDIOFOCUS_LOSS;
        }

    }

    //改变音频焦点
    @Override
    public void onAudioFocusChange(int focus) {
        // Records the new focus, then applies it to the player.
        mAudioFocus = focus;
        configMediaPlayerState();
    }

    private void configMediaPlayerState() {
        if (mMediaPlayer == null) {
            mPlaybackState = IPlayer.idle;
            return;
        } else {
            // Focus values with no case here change nothing.
            switch (mAudioFocus) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    // 失去焦点
                    if (mBinder != null) {
                        mBinder.pauseMusic();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    // Gained focus
                    // 获得焦点
                    registerAudioNoisyReceiver();
                    // Restores full volume after any ducking.
                    mMediaPlayer.setVolume(VOLUME_NORMAL);
                    // A play that a short loss paused resumes once when focus returns.
                    if (mPlayOnFocusGain) {
                        mPlayOnFocusGain = false;
                        if (mBinder != null) {
                            mBinder.playMusic();
                        }
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Lost focus for a short time, 但是可以低声播放
                    if (mPlaybackState == IPlayer.started) {
                        mMediaPlayer.setVolume(VOLUME_DUCK);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Lost focus for a short time, 需要停止播放
                    if (mPlaybackState == IPlayer.started) {
                        mPlayOnFocusGain = true;
                    }
                    if (mBinder != null) {
                        mBinder.pauseMusic();
                    }
                    break;
            }
        }
    }

    //设置音频线路改变的监听者
    private void registerAudioNoisyReceiver() {
        if (!mAudioNoisyReceiverRegistered) {
            registerReceiver(mAudioNoisyReceiver, mAudioNoisyIntentFilter);
            mAudioNoisyReceiverRegistered = true;
        }
    }

    private void unregisterAudioNoisyReceiver() {
        if (mAudioNoisyReceiverRegistered) {
            unregisterReceiver(mAudioNoisyReceiver);
            mAudioNoisyReceiverRegistered = false;
        }
    }

    private final IntentFilter mAudioNoisyIntentFilter =
            new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    /**
     * ACTION_AUDIO_BECOMING_NOISY is broadcast when output is about to move to the speaker, such
     * as a headset unplug; running playback is then paused.
     */
    private BroadcastReceiver mAudioNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                if (mMediaPlayer != null && isPlaying()) {
                    // Pause the playback
                    // 暂停播放
                    if (mBinder != null) {
                        mBinder.pauseMusic();
                    }
                }
            }
        }
    };

    @Override
    public JSONObject getObject() {
        return object;
    }

    @Override
    public IMusicBinder getMusicBinder() {
        return mBinder;
    }


    public void init(String id) {

    }

    /**
     * Steps run in order: pause and rewind if playing, reset, set the url source, attach the
     * prepared listener, prepare, then attach the completion and error listeners. Any exception is
     * printed and the load stops there.
     */
    private void iniMediaPlayerFile() {
        try {
            if (isPlaying()) {
                mMediaPlayer.pause();
                mMediaPlayer.seekTo(0);
            }
            mMediaPlayer.reset();
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(url);
            mMediaPlayer.setDataSource(urlSource);
            // Attached before prepare, so the prepared event reaches this listener.
            mMediaPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    // On prepare, the external listener runs, the cover rotation starts and the
                    // media notification is shown. Playback itself begins only through playMusic,
                    // which the service calls itself when no radio screen listens.
                    if (onPreparedListener != null) {
                        onPreparedListener.onPreparedListener();
                    } else {
                        mBinder.playMusic();
                    }
                    if (animator != null) {
                        animator.start();
                    }
                    if (maediaNotificationManager != null) {
                        maediaNotificationManager.startNotification();
                    }
                }
            });
            mMediaPlayer.prepare();
            mMediaPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    // Resets the bar, rewinds and fires the event; nothing here advances the list.
                    progressView.setProgress(0);
                    mMediaPlayer.seekTo(0);
                    Ioc.get(EventBus.class).fireEvent("isMediaPlayer");
                }
            });
            mMediaPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Style 2 reloads the current url. Style 0 at the last index does nothing. Style 1 with 3
     * entries at index 2 wraps to 0, and from index 0 it moves to 1.
     */
    public void goOnPlay() {
        if (playStyle == 2) {
            iniMediaPlayerFile();
        } else if (playStyle == 0) {
            if (audioArray.size() > currentAudioIndex + 1) {
                currentAudioIndex++;
                onSelectAudio(currentAudioIndex);
            }
        } else if (playStyle == 1) {
            if (audioArray.size() > currentAudioIndex + 1) {
                currentAudioIndex++;
            } else {
                currentAudioIndex = 0;
            }
            onSelectAudio(currentAudioIndex);
        }
    }

    /**
     * Made with no looper argument, so it posts to the looper of the thread that constructs the
     * service.
     */
    public Handler mHandler = new Handler();
    /**
     * Runs once a second. While the duration is 0 or less it only reschedules. Otherwise both bars
     * get position*100/duration in integer math, for example 45000*100/180000 = 25. An exception
     * skips the repost and ends the cycle until the next playMusic.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mBinder.getDuration() <= 0) {
                    mHandler.postDelayed(mRunnable, 1000);
                    return;
                }
                progressView.setProgress(mBinder.getPlayPosition() * 100 / mBinder.getDuration());
                circularProgressView.setProgress(mBinder.getPlayPosition() * 100 / mBinder.getDuration());
                mHandler.postDelayed(mRunnable, 1000);
            } catch (Exception e) {

            }

        }
    };
    /**
     * Notified on each prepared load in place of the automatic playMusic.
     */
    public interface OnPreparedListener {
        void onPreparedListener();
    }
}
