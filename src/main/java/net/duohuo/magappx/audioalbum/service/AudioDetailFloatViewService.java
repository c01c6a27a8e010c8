/*
 * Plays one audio track at a time from a background service and shows it in a draggable floating
 * widget with a rotating cover, a level-cycling wave icon, two progress rings and play, next and
 * close controls. Each start command carries a JSON payload in the "data" extra. A new id rebuilds
 * the widget, registers bus listeners and prepares the payload's audio URL; the same id only fires
 * "redraw". Bound clients get MyBinder, which drives the player and keeps icons, animators,
 * broadcasts, audio focus and the noisy receiver in step. A handler polls progress once a second
 * while playing, and the close, sign-out, removal and destroy paths each stop that poll.
 */
package net.duohuo.magappx.audioalbum.service;

import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.IPlayer;

import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.audioalbum.AudioDetailActivity;
import net.duohuo.magappx.common.comp.player.MagPlayer;
import net.duohuo.magappx.common.view.CircularProgressView;
import net.duohuo.magappx.specialcolumn.floatingview.FloatingMagnetView;
import net.duohuo.magappx.specialcolumn.floatingview.FloatingView;
import net.duohuo.magappx.specialcolumn.floatingview.MagnetViewListener;

/**
 * Implementing the focus listener lets the service pass itself when requesting and abandoning
 * focus, so system focus changes arrive in onAudioFocusChange.
 */
public class AudioDetailFloatViewService extends Service implements AudioManager.OnAudioFocusChangeListener {

    private int i=0;
    /**
     * onBind returns this instance, and the service's own paths (focus changes, the noisy
     * receiver, the widget's controls, init) also call through it, so setmBinder changes all of
     * them at once.
     */
    private AudioDetailFloatViewService.MyBinder mBinder = new AudioDetailFloatViewService.MyBinder();
    /**
     * Created in onCreate and set to null by onDestroy, onRemove and the close event;
     * iniMediaPlayerFile makes a new one when it finds null, and every binder method checks for
     * null first.
     */
    public MagPlayer mMediaPlayer;


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public AudioDetailFloatViewService.MyBinder getmBinder() {
        return mBinder;
    }

    public void setmBinder(AudioDetailFloatViewService.MyBinder mBinder) {
        this.mBinder = mBinder;
    }



    /**
     * animator turns the cover once per 36 seconds and is paused and resumed rather than
     * restarted, while waveAnimator keeps the current wave-level animation so the next play or a
     * pause can cancel it.
     */
    ObjectAnimator animator;
    ObjectAnimator waveAnimator;
    LinearInterpolator interpolator = new LinearInterpolator();

    /**
     * Every method here works on the enclosing service's fields and does nothing useful while
     * mMediaPlayer is null.
     */
    public class MyBinder extends Binder {


        public void playMusic() {

            if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                // The flag is set before requesting focus, so the gain callback (or the direct
                // call when no AudioManager exists) knows a play was asked for; a grant at once
                // clears it. That callback calls playMusic again, but the isPlaying guard makes
                // the second call do nothing once started.
                mPlayOnFocusGain = true;
                tryToGetAudioFocus();
                mMediaPlayer.start();
                mPlaybackState = PlaybackState.STATE_PLAYING;
                registerAudioNoisyReceiver();
                // The poll reposts itself only while the player reports playing, so a pause ends
                // it on its own; the isPlaying guard above keeps a second play from posting a
                // duplicate poll.
                mHandler.post(mRunnable);
                if (stopIcon != null) {
                    stopIcon.setImageResource(R.drawable.paycolumn_icon_stop);
                }
                if (animator != null && animator.isPaused()) {
                    animator.resume();
                }
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.audio_play_animation);
                    // The local animator shadows the field. This one cycles the wave drawable's
                    // levels 1 to 5 each second, while the field rotates the cover; it replaces
                    // the last one, and a pause ends it.
                    if (waveAnimator != null) {
                        waveAnimator.cancel();
                    }
                    final ObjectAnimator animator = ObjectAnimator
                            .ofInt(imageView, "imageLevel", 1, 5);
                    animator.setRepeatCount(ObjectAnimator.INFINITE);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.setRepeatMode(ObjectAnimator.RESTART);
                    animator.setDuration(1000);
                    animator.start();
                    waveAnimator = animator;
                }
                // The broadcast and the bus event tell other parts of the app that playback
                // started; pauseMusic sends the matching pause pair.
                getBaseContext().sendBroadcast(new Intent("net.duohuo.magapp.music.play"));
                Ioc.get(EventBus.class).fireEvent("playMusic");

            }
        }

        public void pauseMusic() {

            // Only a playing player is paused, and the state becomes paused, so a later transient
            // focus loss will not mark this track for resuming.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mPlaybackState = PlaybackState.STATE_PAUSED;
                if (stopIcon != null) {
                    stopIcon.setImageResource(R.drawable.paycolumn_icon_play);
                }
                if (imageView != null) {
                    // The static first wave frame replaces the animated drawable because the level
                    // animation is cancelled just below.
                    imageView.setImageResource(R.drawable.paycolumn_audio_wave1);
                }
                if (animator != null) {
                    // Pausing instead of cancelling keeps the cover's current angle, so
                    // playMusic's resume continues the turn from there.
                    animator.pause();
                }
                if (waveAnimator != null) {
                    waveAnimator.cancel();
                }
                getBaseContext().sendBroadcast(new Intent("net.duohuo.magapp.music.pause"));
                Ioc.get(EventBus.class).fireEvent("pauseMusic");
            }
        }

        /**
         * Only when not playing, the player is reset and the current url is loaded again; its
         * prepared callback then either notifies the listener or starts playback.
         */
        public void resetMusic() {
            if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                mMediaPlayer.reset();
                iniMediaPlayerFile();
            }
        }

        public void closeMedia() {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
        }

        /**
         * Playback stops and the noisy receiver is dropped, but the player object stays so
         * resetMusic or iniMediaPlayerFile can reuse it.
         */
        public void stop() {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                unregisterAudioNoisyReceiver();
            }
        }

        /**
         * nextMusic and previousMusic both reload whatever url holds; the caller picks the track
         * by setting url first, as init does.
         */
        public void nextMusic() {
            if (mMediaPlayer != null) {
                iniMediaPlayerFile();
            }
        }

        public void previousMusic() {
            if (mMediaPlayer != null) {
                iniMediaPlayerFile();
            }
        }

        public int getDuration() {
            if (mMediaPlayer != null) {
                // The total duration; the progress poll divides by it.
                return mMediaPlayer.getDuration();
            } else
                return 0;

        }

        public int getPlayPosition() {
            if (mMediaPlayer != null) {
                return mMediaPlayer.getCurrentPosition();
            } else
                return 0;
        }

        //进度更新
        public void seekToPositon(int position) {
            // A seek also resumes playback, and playMusic does nothing if the player is already
            // playing.
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(position);
                playMusic();
            }
        }

        public boolean isplaying() {
            if (mMediaPlayer == null) {
                return false;
            }
            return mMediaPlayer.isPlaying();
        }

        /**
         * Clearing every pending post stops the progress poll until the next playMusic posts it
         * again.
         */
        public void cancleHander() {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }


        /**
         * One listener is kept; a later call replaces it, and with none set a prepared track
         * starts playing on its own.
         */
        public void setOnPreparedListener(AudioDetailFloatViewService.OnPreparedListener listener) {
            onPreparedListener = listener;
        }
    }

    /**
     * The notification is started on each successful prepare and stopped in onDestroy.
     */
    AudioDetailMediaNotificationManager maediaNotificationManager;
    EventBus bus;

    @Override
    public void onCreate() {
        super.onCreate();
        mMediaPlayer = new MagPlayer(this);

        // The static flag is true from create to destroy, so other code can check for a running
        // service without binding.
        isStarted = true;
        bus = Ioc.get(EventBus.class);
        maediaNotificationManager = new AudioDetailMediaNotificationManager(this);
        try {
            // If the lookup fails, mAudioManager stays null and tryToGetAudioFocus acts as if
            // focus were granted at once.
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    FrescoImageView imageIcon;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The payload is replaced on every command, even for the same id, so the "redraw" path
            // works with the newest data.
            object = SafeJsonUtil.parseJSONObject(intent.getStringExtra("data"));
            // Example: the first start has id "" so a payload with id "12" builds the widget;
            // another start with "12" only fires redraw, while "15" sets id and url and rebuilds.
            // url is set before showFloatingWindow because that method ends by loading it.
            if (!id.equals(SafeJsonUtil.getString(object, "id"))) {
                id = SafeJsonUtil.getString(object, "id");
                url = SafeJsonUtil.getString(object, "audio_url_url");
                showFloatingWindow();
            } else
                Ioc.get(EventBus.class).fireEvent("redraw");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    CircularProgressView progressView;
    CircularProgressView circularProgressView;
    ImageView imageView;
    ImageView stopIcon;
    ImageView imageEmpty;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listener keys use the class's simple name, the same key used when they were registered.
        bus.unregisterListener("closefloatviewservice", getClass().getSimpleName());
        bus.unregisterListener("loginOut", getClass().getSimpleName());
        bus.unregisterListener("notification_next", getClass().getSimpleName());

        isStarted = false;
        // However the service is stopped, the progress poll ends and the player is let go.
        mHandler.removeCallbacksAndMessages(null);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (maediaNotificationManager != null) {
            maediaNotificationManager.stopNotification();
        }
        // Focus is abandoned and the noisy receiver dropped last; the receiver's flag makes a
        // second unregister do nothing.
        giveUpAudioFocus();
        unregisterAudioNoisyReceiver();
    }

    private void showFloatingWindow() {
        // Views and the widget listener are wired only when add() returns a view; the rotation
        // animator, bus listeners and player loading below run either way.
        if (FloatingView.get().add() != null) {
            final View menuShrinkV = FloatingView.get().getView().findViewById(R.id.menu_shrink);
            final View menuBox = FloatingView.get().getView().findViewById(R.id.menu_box);
            circularProgressView = FloatingView.get().getView().findViewById(R.id.circularprogressview);
            imageView = FloatingView.get().getView().findViewById(net.duohuo.core.R.id.image);
            FloatingView.get().getView().findViewById(butterknife.R.id.icon);
            progressView = FloatingView.get().getView().findViewById(R.id.progressview);
            imageIcon = FloatingView.get().getView().findViewById(R.id.icon_image);
            FloatingView.get().getView().findViewById(com.haodanku.sdk.R.id.stop);
            stopIcon = FloatingView.get().getView().findViewById(R.id.stop_icon);
            View next = FloatingView.get().getView().findViewById(R.id.next);
            FloatingView.get().getView().findViewById(R.id.close);
            imageEmpty = FloatingView.get().getView().findViewById(R.id.image_empty);
            // The compact widget shows the cover, divider and next button and hides the empty
            // placeholder.
            imageEmpty.setVisibility(View.GONE);
            FloatingView.get().getView().findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            imageIcon.setVisibility(View.VISIBLE);
            imageIcon.loadView(SafeJsonUtil.getString(object, "cover_pic_url"), R.color.image_def, true);
            next.setVisibility(View.VISIBLE);
            FloatingView.get().listener(new MagnetViewListener() {
                @Override
                public void onRemove(FloatingMagnetView magnetView) {
                    // Removal tears down fully: it stops the poll, releases and nulls the player
                    // so later binder calls do nothing, removes the widget, tells the listener the
                    // session finished and stops the service, which runs onDestroy.
                    mHandler.removeCallbacksAndMessages(null);
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                        unregisterAudioNoisyReceiver();
                    }
                    FloatingView.get().remove();
                    if (onPreparedListener != null) {
                        onPreparedListener.onFinish();
                    }
                    stopSelf();
                }

                @Override
                public void onClick(FloatingMagnetView magnetView) {
                }

                @Override
                public void onClickMenuShrink(FloatingMagnetView magnetView) {
                    // Swapping the shrunk handle for the full menu box changes the widget's size,
                    // so its layout is updated.
                    menuShrinkV.setVisibility(View.GONE);
                    menuBox.setVisibility(View.VISIBLE);
                    FloatingView.get().add().updateView();
                }

                @Override
                public void onClickIcon(FloatingMagnetView magnetView) {
                    // A service context has no task of its own, so the new-task flag is needed;
                    // the id comes from the current object, so after next it opens the newer
                    // track.
                    Intent intent = new Intent(getBaseContext(), AudioDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("contentId", SafeJsonUtil.getString(object, "id"));
                    getApplication().startActivity(intent);
                }

                @Override
                public void onClickStop(FloatingMagnetView magnetView) {
                    // The toggle follows the live player state, not the icon, so it stays right
                    // even if something else paused or started playback.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        stopIcon.setImageResource(R.drawable.paycolumn_icon_play);
                        mBinder.pauseMusic();
                    } else {
                        stopIcon.setImageResource(R.drawable.paycolumn_icon_stop);
                        mBinder.playMusic();
                    }
                }

                @Override
                public void onClickNext(FloatingMagnetView magnetView) {
                    JSONArray array = SafeJsonUtil.getJSONArray(object, "audio_list");
                    // Next takes the entry of audio_list after the playing id, so after the last
                    // entry it just plays the current track again. The notification_next listener
                    // below repeats this same rule.
                    int next = array.toJavaList(String.class).indexOf(id) + 1;
                    // Example: audio_list ["3","7","9"] with id "7" gives index 1, next 2, so id
                    // becomes "9"; id "9" gives next 3, equal to the size, and id not in the list
                    // gives next 0, and both play the current track again.
                    if (next > 0 && next < array.size()) {
                        id = SafeJsonUtil.getString(array, "" + next);
                        // init fetches the new track's details and swaps the player over only when
                        // the request succeeds.
                        init(id);
                    } else {
                        mBinder.playMusic();
                    }
                }

            });
        }

        // The rotation animator is made once per service life and stays tied to the cover view it
        // was built with, even if the widget is rebuilt.
        if (animator == null) {
            // 我选择用Android自带的动画属性来实现它
            animator = ObjectAnimator.ofFloat(imageIcon, "rotation",
                    0.0f, 360.0f);
            // 36000 ms per 360 degrees is 10 degrees a second.
            animator.setDuration(36000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setInterpolator(interpolator);
        }
        bus.registerListener("loginOut", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                mHandler.removeCallbacksAndMessages(null);
                // Signing out stops this audio service itself.
                if (AudioDetailActivity.intent != null) {
                    stopService(AudioDetailActivity.intent);
                }
                // Sign-out stops playback but keeps the player object, unlike the removal and
                // close paths, which release it.
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    unregisterAudioNoisyReceiver();
                }
                FloatingView.get().remove();
                return super.doInUI(event);
            }
        });
        bus.registerListener("notification_next", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                JSONArray array = SafeJsonUtil.getJSONArray(object, "audio_list");
                int next = array.toJavaList(String.class).indexOf(id) + 1;
                if (next > 0 && next < array.size()) {
                    id = SafeJsonUtil.getString(array, "" + next);
                    init(id);
                } else {
                    mBinder.playMusic();
                }
                return super.doInUI(event);
            }
        });
        Ioc.get(EventBus.class).clearEvents("closefloatviewservice");
        bus.registerListener("closefloatviewservice", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                try {
                    mHandler.removeCallbacksAndMessages(null);
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                        unregisterAudioNoisyReceiver();
                    }
                    // The startaudioservice event goes out before the listener is told and the
                    // service stops, so other parts can react while this service still exists.
                    Ioc.get(EventBus.class).fireEvent("startaudioservice");
                    if (onPreparedListener != null) {
                        onPreparedListener.onFinish();
                    }
                    stopSelf();
                } catch (Exception e) {

                }
                return super.doInUI(event);
            }
        });
        // Loading comes after the animator and listeners are set up, so the prepared callback
        // finds the animator ready to start.
        iniMediaPlayerFile();
    }

    //Android系统的audioFocus管理
    public static final float VOLUME_NORMAL = 1.0f;//1.0f
    /**
     * Ducking drops the volume to 20 percent of normal, and the next focus gain sets it back to
     * 1.0.
     */
    public static final float VOLUME_DUCK = 0.2f;//0.2f
    private AudioManager mAudioManager;
    /**
     * The flag pairs each register with at most one unregister, so repeated play or stop calls
     * neither register twice nor unregister an absent receiver.
     */
    private volatile boolean mAudioNoisyReceiverRegistered;
    private boolean mPlayOnFocusGain;

    /**
     * Focus counts as lost until the first grant or focus callback.
     */
    private int mAudioFocus = AudioManager.AUDIOFOCUS_LOSS;
    /**
     * Holds PlaybackState constants; it starts at 0, which is STATE_NONE, until the first play or
     * pause.
     */
    private int mPlaybackState;


    /**
     * 向系统申请获取播放焦点
     */
    private void tryToGetAudioFocus() {
        // Without an AudioManager the gain path runs at once, so playback still works with no
        // focus handling.
        if (mAudioManager == null) {
            onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
            return;
        }
        // The focus is only recorded on grant, which also ends the pending play. A delayed or
        // failed grant leaves the last known value.
        final int result = mAudioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = AudioManager.AUDIOFOCUS_GAIN;
            mPlayOnFocusGain = false;
        }
    }

    /**
     * 释放播放焦点
     */
    private void giveUpAudioFocus() {
        if (mAudioManager == null) {
            return;
        }
        // The field changes only if the system accepts the abandon request.
        if (mAudioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocus = AudioManager.AUDIOFOCUS_LOSS;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // The new focus is stored first because configMediaPlayerState decides from the field, not
        // from the argument.
        mAudioFocus = focusChange;
        configMediaPlayerState();
    }

    /**
     * 同步MediaPlayer的状态
     */
    private void configMediaPlayerState() {
        // With no player there is nothing to pause or duck, so only the state is reset.
        if (mMediaPlayer == null) {
            mPlaybackState = PlaybackState.STATE_NONE;
            return;
        }
        try {

            switch (mAudioFocus) {
                // A duckable loss only lowers the volume of a playing track and leaves it running.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (mPlaybackState == PlaybackState.STATE_PLAYING) {
                        mMediaPlayer.setVolume(VOLUME_DUCK);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // mPlaybackState follows playMusic and pauseMusic, so only a track that was
                    // playing is resumed on gain.
                    if (mPlaybackState == PlaybackState.STATE_PLAYING) {
                        mPlayOnFocusGain = true;
                    }
                    if (getmBinder() != null) {
                        getmBinder().pauseMusic();
                    }
                    break;
                // A permanent loss pauses without setting the resume flag, so a later gain will
                // not restart playback.
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (getmBinder() != null) {
                        getmBinder().pauseMusic();
                    }
                    break;
                // Example: a call takes focus for a while, LOSS_TRANSIENT sets the flag and
                // pauses; when the call ends, GAIN restores full volume, plays again and clears
                // the flag.
                case AudioManager.AUDIOFOCUS_GAIN:
                    registerAudioNoisyReceiver();
                    mMediaPlayer.setVolume(VOLUME_NORMAL);
                    if (mPlayOnFocusGain) {
                        if (getmBinder() != null) {
                            getmBinder().playMusic();
                        }
                        mPlayOnFocusGain = false;
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The system sends this broadcast when audio output is about to switch to the speaker, such as
     * when headphones are unplugged.
     */
    private final IntentFilter mAudioNoisyIntentFilter =
            new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    private BroadcastReceiver mAudioNoisyReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only a playing track is paused, so the broadcast does nothing while already
                    // paused.
                    if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())
                            && mMediaPlayer != null
                            && mMediaPlayer.isPlaying()) {
                        if (mBinder != null) {
                            mBinder.pauseMusic();
                        }
                    }
                }
            };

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

    /**
     * Starts empty, so the first start command with an id always counts as a new track.
     */
    String id = "";
    public static boolean isStarted = false;

    /**
     * On success the detail replaces the payload, cover and url, and nextMusic reloads the player
     * with that url; a failed request leaves the current track, id aside, untouched, and the
     * updateUI event carries the raw result to any detail screen.
     */
    public void init(String id) {
        Net request = Net.url(API.AudioAblum.audioDetail);
        request.param("id", id);
        request.showToast(false);
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    object = result.getData();
                    imageIcon.loadView(SafeJsonUtil.getString(object, "cover_pic_url"), R.color.image_def, true);
                    AudioDetailFloatViewService.this.url = SafeJsonUtil.getString(object, "audio_url_url");
                    mBinder.nextMusic();
                    stopIcon.setImageResource(R.drawable.paycolumn_icon_stop);
                    Ioc.get(EventBus.class).fireEvent("updateUI", result);
                }
            }
        });
    }

    /**
     * A Handler made without a looper binds to the creating thread's looper, here the main thread,
     * so the poll can touch views.
     */
    public Handler mHandler = new Handler();
    public JSONObject object = new JSONObject();
    String url;

    private void iniMediaPlayerFile() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MagPlayer(this);
        }
        // A playing track is paused and rewound before reset, so no sound carries over while the
        // new source is set.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(0);
        }
        mMediaPlayer.reset();
        mMediaPlayer.setDataSource(url);
        mMediaPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // With no detail screen listening, the service plays the prepared track itself.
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
        // On completion the small ring goes back to zero and the player rewinds; the track is not
        // advanced, and the isMediaPlayer event lets others react.
        mMediaPlayer.setOnCompletionListener(new MagPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                progressView.setProgress(0);
                mMediaPlayer.seekTo(0);
                Ioc.get(EventBus.class).fireEvent("isMediaPlayer");
            }
        });


    }

    /**
     * Example: position 45000 with duration 180000 gives 45000 * 100 / 180000 = 25, and integer
     * division rounds any fraction down, so both rings show whole percents.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // When the player is not playing, the runnable does not repost, which ends the
                // poll until playMusic posts it again.
                if (mBinder.isplaying()) {
                    // duration not known yet, retry later
                    if (mBinder.getDuration() <= 0) {
                        mHandler.postDelayed(mRunnable, 1000);
                        return;
                    }

                    progressView.setProgress(mBinder.getPlayPosition() * 100 / mBinder.getDuration());
                    circularProgressView.setProgress(mBinder.getPlayPosition() * 100 / mBinder.getDuration());

                    mHandler.postDelayed(mRunnable, 1000);
                }

            } catch (Exception e) {

            }
        }
    };


    /**
     * onPreparedListener runs on each prepare in place of autoplay, letting a detail screen decide
     * when to play; onFinish runs when the widget is removed or the close event arrives.
     */
    public interface OnPreparedListener {
        void onPreparedListener();

        void onFinish();
    }

    AudioDetailFloatViewService.OnPreparedListener onPreparedListener;
}
