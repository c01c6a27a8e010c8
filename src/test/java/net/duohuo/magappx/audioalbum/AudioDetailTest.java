/*
 * Drives the audio detail screen through Robolectric. Each test opens a track and waits until the
 * bound player reports that track playing. It then taps views, sends notification actions or audio
 * focus changes, and checks labels, drawables, comment ids and service state. setUp clears the
 * static intent and binder on AudioDetailActivity and registers the one created service's binder
 * for binding. settle replays any service start the app queued by handing
 * AudioDetailActivity.intent to startCommand, so waits that depend on the player go through settle
 * rather than plain until. pass advances the main looper clock, which the position labels follow.
 */
package net.duohuo.magappx.audioalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.audioalbum.service.AudioDetailFloatViewService;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.comp.player.MagPlayer;
import net.duohuo.magappx.common.comp.share.ShareDynamicPopWindow;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.main.login.LoginActivity;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.specialcolumn.floatingview.FloatingView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The audio detail screen with its player service, floating window, notification and comments,
 * against the server stand-in. The test plays the system's part for the service: it creates it,
 * binds it, and hands it each start the app asks for.
 */
public class AudioDetailTest extends AppTest {

    /**
     * The test application, whose shadow records started services, activities and bound
     * connections.
     */
    Application app;
    /**
     * Built and created in setUp; its binder is what the screen gets on binding, and settle
     * delivers starts to it.
     */
    ServiceController<AudioDetailFloatViewService> service;
    /**
     * Set by open, so lifecycle calls and newIntent act on the screen open built last.
     */
    ActivityController<AudioDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // ButterKnife lets a click through once the looper ran after the last one; a looper reset
        // between tests can leave it shut
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static, so the instance given to setBoolean is null; setAccessible allows
        // the reflective write whatever its declared access.
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // animations off, as the system setting does: running them would move the clock the
        // player's position follows
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        // a new process: no service from an earlier run
        AudioDetailActivity.intent = null;
        // Cleared too, so playing() stays false until this test's screen has bound.
        AudioDetailActivity.mBinder = null;
        // create() runs the service's onCreate before onBind is asked for the binder.
        service = Robolectric.buildService(AudioDetailFloatViewService.class).create();
        // bindService for this component returns the service's own binder, so the screen controls
        // the same object the test inspects through service.get().
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioDetailFloatViewService.class), service.get().onBind(null));
    }

    /** until(condition), handing the service each start the app asks for, as the system does. */
    void settle(BooleanSupplier condition) {
        until(() -> {
            // Several queued starts are drained and collapse into one startCommand carrying the
            // intent the activity stored last.
            if (shadowOf(app).getNextStartedService() != null) {
                while (shadowOf(app).getNextStartedService() != null) ;
                service.withIntent(AudioDetailActivity.intent).startCommand(0, 1);
            }
            // Checked on each poll after any start has been delivered, so a condition that depends
            // on the service's reply can see it.
            return condition.getAsBoolean();
        });
    }

    AudioDetailActivity open(String id) {
        // setup() takes the screen through create, start and resume with the contentId extra.
        controller = Robolectric.buildActivity(AudioDetailActivity.class,
                new Intent(app, AudioDetailActivity.class).putExtra("contentId", id)).setup();
        // Waits for the binder and for the service's current object to carry this id, not just for
        // any playback.
        settle(() -> playing(id));
        return controller.get();
    }

    boolean playing(String id) {
        // False while unbound, while paused, or while a different track plays; all three must
        // hold.
        return AudioDetailActivity.mBinder != null && AudioDetailActivity.mBinder.isplaying()
                && id.equals(service.get().object.getString("id"));
    }

    static void pass(int seconds) {
        // idleFor moves the main looper clock by that many seconds and runs everything that falls
        // due in it, including the progress updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The mm:ss a label shows, in seconds. */
    static int seconds(TextView label) {
        String[] mmss = label.getText().toString().split(":");
        // Example: "05:32" splits into 5 and 32, giving 5 * 60 + 32 = 332.
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }

    /** The label shows the expected second, or the next one when the clock's ticks fall between. */
    static void assertNear(int expected, TextView label) {
        int shown = seconds(label);
        // Example: expected 30 accepts a label of 00:30 or 00:31 and fails on anything else.
        assertTrue(label.getText() + " for " + expected, shown == expected || shown == expected + 1);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static List<Integer> comments(AudioDetailActivity a) {
        List<Integer> ids = new ArrayList<>();
        // Each adapter value is cast to Comment; the list keeps the adapter's order, which the
        // sort checks compare exactly.
        for (Object c : a.adapter.getValues()) ids.add(((Comment) c).getId());
        return ids;
    }

    /** The row of the comment with that id, as the list shows it. */
    static View row(AudioDetailActivity a, int id) {
        // An id not in the list gives -1 here, so settle on the id's presence before asking for
        // its row.
        int at = comments(a).indexOf(id);
        // A new row is built on each call with no view to reuse, so call again after a change
        // instead of keeping an old row.
        return a.adapter.getView(at, null, a.listV);
    }

    static void signIn() {
        // Sets user 1001 in the shared preference and commits it, so screens opened afterwards see
        // a signed-in user; setting userId to 0 signs out again.
        UserPreference user = Ioc.get(UserPreference.class);
        user.userId = 1001;
        user.name = "小马";
        user.commit();
    }

    /** Writes in the comment editor the app opened and sends. */
    static void write(String text) {
        // Works only right after a tap that asked for the comment editor; the send button submits
        // the text just set.
        CommonCommentActivity editor = startNext();
        ((EditText) editor.findViewById(R.id.comment_edit)).setText(text);
        editor.findViewById(R.id.comment_send).performClick();
    }

    @Test
    public void detailPlaysPausesAndSeeks() {
        // Returns once 105 is playing, so the header, column and list views below are already
        // filled.
        AudioDetailActivity a = open("105");
        View head = a.voiceHeadDataView.getRootView();
        assertEquals("江边的晨练", text(head, R.id.title));
        assertEquals("马甲电台", text(head, R.id.name));
        assertEquals("城市声音", text(a.specialColumnInforDataView.getRootView(), R.id.title));
        assertEquals(3, ((ViewGroup) a.contentListDataView.getRootView().findViewById(R.id.container)).getChildCount());
        assertEquals("05:32", a.allTimeV.getText().toString());
        // While playing, the button shows the suspend drawable; once paused, it shows the play
        // drawable.
        assertEquals(R.drawable.paycolumn_audio_suspend, shadowOf(a.playV.getDrawable()).getCreatedFromResId());

        // the bar shows where the player was at the last second
        pass(31);
        // After 31 seconds the label reads 00:30 or 00:31.
        assertNear(30, a.beginTime);
        // Progress is kept in milliseconds; integer division by 1000 must give the label's
        // seconds.
        assertEquals(seconds(a.beginTime), a.seekBar.getProgress() / 1000);
        a.playV.performClick();
        // The pause goes through the binder to the service, so it is awaited rather than read at
        // once.
        settle(() -> !AudioDetailActivity.mBinder.isplaying());
        assertEquals(R.drawable.paycolumn_audio_play, shadowOf(a.playV.getDrawable()).getCreatedFromResId());
        pass(2);
        // Read after two seconds so a pending update lands first; the twenty seconds after must
        // not move it.
        int paused = seconds(a.beginTime);
        pass(20);
        assertEquals(paused, seconds(a.beginTime));
        // opened again on the same track, it stays paused
        controller.newIntent(new Intent(app, AudioDetailActivity.class).putExtra("contentId", "105"));
        // Waits for the total to be shown again after the new intent reloads the same track.
        settle(() -> "05:32".equals(a.allTimeV.getText().toString()));
        pass(2);
        assertFalse(AudioDetailActivity.mBinder.isplaying());
        assertEquals(R.drawable.paycolumn_audio_play, shadowOf(a.playV.getDrawable()).getCreatedFromResId());

        // dragging the bar seeks and plays on
        a.seekBar.setProgress(200000);
        // The listener is called with fromUser true, as a drag would report it; 200000 ms is
        // second 200.
        shadowOf(a.seekBar).getOnSeekBarChangeListener().onProgressChanged(a.seekBar, 200000, true);
        settle(() -> playing("105"));
        pass(11);
        // From second 200, eleven more seconds leave the label at 210 or 211.
        assertNear(210, a.beginTime);
    }

    @Test
    public void draggingTheBarBeforeTheServiceConnectsIsHarmless() {
        // Binding is refused, so mBinder stays null and the drag below runs with no player.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, AudioDetailFloatViewService.class));
        AudioDetailActivity a = Robolectric.buildActivity(AudioDetailActivity.class,
                new Intent(app, AudioDetailActivity.class).putExtra("contentId", "105")).setup().get();
        // Plain until, since only the listener's presence is awaited.
        until(() -> shadowOf(a.seekBar).getOnSeekBarChangeListener() != null);
        shadowOf(a.seekBar).getOnSeekBarChangeListener().onProgressChanged(a.seekBar, 50, true);
        // With no player connected the drag leaves the position at 00:00 and does not throw.
        assertEquals("00:00", a.beginTime.getText().toString());
    }

    @Test
    public void previousAndNextLoadTheNeighbourWithItsComments() {
        AudioDetailActivity a = open("101");
        // Track 101 has four comments.
        settle(() -> comments(a).size() == 4);
        a.voiceHeadDataView.getRootView().findViewById(R.id.next_icon).performClick();
        // Next loads 102 with its single comment, id 8.
        settle(() -> playing("102") && comments(a).equals(List.of(8)));
        assertEquals("老茶馆的午后", text(a.voiceHeadDataView.getRootView(), R.id.title));
        assertEquals("02:53", a.allTimeV.getText().toString());
        a.voiceHeadDataView.getRootView().findViewById(R.id.up).performClick();
        // Previous returns to 101 and reloads its four comments.
        settle(() -> playing("101") && comments(a).size() == 4);

        // at the end of a track the next one of the album plays
        a.voiceHeadDataView.getRootView().findViewById(R.id.next_icon).performClick();
        settle(() -> playing("102"));
        // 02:53 is 2 * 60 + 53 = 173 seconds, so passing 173 reaches the end of 102 and the album
        // moves on to 103, which has no comments.
        pass(173);
        settle(() -> playing("103") && comments(a).isEmpty());
        assertEquals("末班车上的人们", text(a.voiceHeadDataView.getRootView(), R.id.title));
    }

    @Test
    public void leavingShowsTheFloatingWindowWhoseButtonsActOnPlayback() {
        // An album screen is built first so that, once the detail screen is destroyed, there is an
        // activity to resume and host the floating window.
        ActivityController<AudioAlbumInfoActivity> album = Robolectric.buildActivity(AudioAlbumInfoActivity.class,
                new Intent(app, AudioAlbumInfoActivity.class).putExtra("id", "1")).setup();
        AudioDetailActivity a = open("105");
        // The detail screen is paused, stopped and destroyed, which must unbind its connection
        // while playback goes on.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(app).getBoundServiceConnections().contains(a.mServiceConnection));
        album.restart().resume();
        View window = FloatingView.get().getView();
        // The window is attached to the album screen's content view.
        assertEquals(album.get().findViewById(android.R.id.content), window.getParent());
        assertTrue(AudioDetailActivity.mBinder.isplaying());

        // The same stop button pauses, then plays again on a second tap.
        window.findViewById(R.id.stop).performClick();
        settle(() -> !AudioDetailActivity.mBinder.isplaying());
        window.findViewById(R.id.stop).performClick();
        settle(() -> playing("105"));
        window.findViewById(R.id.next).performClick();
        settle(() -> playing("106"));
        // the gone screen's progress loop is not started again
        assertFalse(a.mHandler.hasCallbacks(a.mRunnable));

        window.findViewById(R.id.icon).performClick();
        // The icon starts the detail screen for the track now playing, which is 106 after next.
        Intent reopen = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioDetailActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("106", reopen.getStringExtra("contentId"));

        // Close removes the window, pauses the player and makes the service stop itself.
        window.findViewById(R.id.close).performClick();
        assertNull(FloatingView.get().getView());
        assertNull(window.getParent());
        assertFalse(AudioDetailActivity.mBinder.isplaying());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void theNotificationPlaysPausesSkipsClosesAndReopens() throws Exception {
        open("105");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 413 is awaited until its first action carries the text it shows while
        // playing.
        settle(() -> "暂停".contentEquals(shadowOf(manager).getNotification(413).actions[0].title));
        Notification notification = shadowOf(manager).getNotification(413);
        assertEquals("江边的晨练", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Actions are taken from the first notification; action 0 toggles play, 1 skips to the
        // next track and 2 closes.
        notification.actions[0].actionIntent.send();
        settle(() -> "播放".contentEquals(shadowOf(manager).getNotification(413).actions[0].title));
        assertFalse(AudioDetailActivity.mBinder.isplaying());
        // The notification is read again here because action 0 of the current one now resumes
        // playback.
        shadowOf(manager).getNotification(413).actions[0].actionIntent.send();
        settle(() -> playing("105"));

        notification.actions[1].actionIntent.send();
        settle(() -> playing("106") && "旧书店里的猫".equals(shadowOf(manager).getNotification(413).extras.getCharSequence(Notification.EXTRA_TITLE).toString()));
        // The content intent reopens the detail screen on the track now playing, 106.
        Intent reopen = shadowOf(shadowOf(manager).getNotification(413).contentIntent).getSavedIntent();
        assertEquals(AudioDetailActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("106", reopen.getStringExtra("contentId"));

        notification.actions[2].actionIntent.send();
        // Closing from the notification stops the service, pauses the player and removes the
        // floating window.
        settle(() -> shadowOf(service.get()).isStoppedBySelf());
        assertFalse(AudioDetailActivity.mBinder.isplaying());
        assertNull(FloatingView.get().getView());
    }

    @Test
    public void focusComingBackResumesOnlyWhatWasPlaying() {
        AudioDetailActivity a = open("105");
        // The listener from the app's last focus request; the test calls it directly, as the
        // system would.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        a.playV.performClick();
        settle(() -> !AudioDetailActivity.mBinder.isplaying());
        // Already paused by the user, a transient loss followed by a gain must leave it paused.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        pass(2);
        assertFalse(AudioDetailActivity.mBinder.isplaying());
        // playing when a call takes the focus, it plays on when the call ends
        a.playV.performClick();
        settle(() -> playing("105"));
        // Playing when the focus is lost, it pauses, and the gain below resumes it.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        settle(() -> !AudioDetailActivity.mBinder.isplaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        settle(() -> playing("105"));
    }

    @Test
    public void stoppingTheServiceStopsItsPlayerAndPoll() {
        open("105");
        // The player is kept before destroy so its state can still be read afterwards.
        MagPlayer player = service.get().mMediaPlayer;
        service.destroy();
        pass(2);
        assertFalse(player.isPlaying());
        // The service's poll runnable must no longer be queued on its handler.
        assertFalse(service.get().mHandler.hasCallbacks(service.get().mRunnable));
    }

    @Test
    public void likeTogglesWithTheServerCountAndShareOpensThePanel() {
        signIn();
        AudioDetailActivity a = open("103");
        // Track 103 starts with one like.
        assertEquals("1", text(a, R.id.applaud_count));
        a.findViewById(R.id.applaud_view).performClick();
        settle(() -> "2".equals(text(a, R.id.applaud_count)));
        // A second screen is opened on the same track, which is already playing.
        AudioDetailActivity again = open("103");
        // the track already plays, so open returns before this screen's own answer
        settle(() -> "2".equals(text(again, R.id.applaud_count)));
        // The praise icon shows its liked drawable after the earlier like.
        assertEquals(R.drawable.list_weibo_icon_praise_f, shadowOf(((ImageView) again.findViewById(R.id.applaud_icon)).getDrawable()).getCreatedFromResId());
        again.findViewById(R.id.applaud_view).performClick();
        settle(() -> "1".equals(text(again, R.id.applaud_count)));

        again.findViewById(R.id.navi_action).performClick();
        // The navigation action opens the share panel as a dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDynamicPopWindow);
        ShadowDialog.getLatestDialog().dismiss();
        again.findViewById(R.id.share_view).performClick();
        // The share view opens a share dialog as well.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signedOutCommentingAndLikingSignInFirst() {
        AudioDetailActivity a = open("104");
        // Signed out, the comment button leads to the login screen, and the editor follows once
        // login finishes.
        a.findViewById(R.id.comment).performClick();
        login();
        write("第一次来听");
        settle(() -> comments(a).size() == 1);
        // Zeroing the id signs out again, so liking also asks for login first.
        Ioc.get(UserPreference.class).userId = 0;
        a.findViewById(R.id.applaud_view).performClick();
        login();
        // The like is applied after login and the count becomes 9.
        settle(() -> "9".equals(text(a, R.id.applaud_count)));
    }

    static void login() {
        // Fills the login screen the app just opened with the demo account.
        LoginActivity login = startNext();
        ((EditText) login.findViewById(R.id.login_account)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        // Waits for the login screen to finish rather than for a fixed time.
        until(login::isFinishing);
    }

    @Test
    public void signedInCommentsPostReplyLikeCopyAndDeleteOwn() {
        signIn();
        AudioDetailActivity a = open("102");
        // Track 102 starts with only comment 8.
        settle(() -> comments(a).equals(List.of(8)));
        a.findViewById(R.id.comment).performClick();
        write("茶馆的盖碗茶也好听");
        settle(() -> comments(a).size() == 2);
        // The new comment is listed first.
        int mine = comments(a).get(0);
        assertEquals("茶馆的盖碗茶也好听", text(row(a, mine), net.duohuo.core.R.id.content));
        // The comment count rises from 1 to 2.
        assertEquals("2", text(a, R.id.comment_count));

        row(a, 8).findViewById(R.id.reply_icon).performClick();
        write("同感");
        // The reply appears as the first reply line on comment 8's row.
        settle(() -> text(row(a, 8), R.id.reply_lzl_first).equals("小马回复@老周：同感"));
        // the sent reply is no longer the draft; a text not sent is
        a.findViewById(R.id.comment).performClick();
        CommonCommentActivity editor = startNext();
        EditText edit = editor.findViewById(R.id.comment_edit);
        // The sent reply left no draft, so the editor opens empty.
        assertEquals("", edit.getText().toString());
        edit.setText("还没写完");
        // Finishing without sending keeps the text as the draft for the next opening.
        editor.finish();
        a.findViewById(R.id.comment).performClick();
        assertEquals("还没写完", ((EditText) startNext().findViewById(R.id.comment_edit)).getText().toString());

        row(a, 8).findViewById(R.id.applauds_icon).performClick();
        // Liking comment 8 raises its count to 4 and marks the Comment as applauded.
        settle(() -> text(row(a, 8), R.id.applauds_count).equals("4"));
        assertTrue(((Comment) a.adapter.getItem(comments(a).indexOf(8))).isApplaud());

        View content = row(a, 8).findViewById(net.duohuo.core.R.id.content);
        // A long click on the content opens a popup whose copy item puts the comment text on the
        // clipboard and shows a toast.
        content.performLongClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("茶馆里的评书好听。", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        row(a, mine).findViewById(R.id.more).performClick();
        // The sheet item tagged "1", then the alert's positive button, remove the own comment; the
        // list returns to comment 8 alone and the count to 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.items).findViewWithTag("1").performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        settle(() -> comments(a).equals(List.of(8)));
        assertEquals("1", text(a, R.id.comment_count));
    }

    @Test
    public void commentDetailShowsRepliesAndReplyingThereAddsOne() {
        signIn();
        AudioDetailActivity a = open("101");
        settle(() -> comments(a).size() == 4);
        row(a, 1).findViewById(R.id.item_view).performClick();
        AudioCommentDetailActivity d = startNext();
        // Comment 1 has three replies in the detail list.
        until(() -> d.adapter.getCount() == 3);
        // The header third from the end of the list's headers shows the comment itself.
        View head = ((HeaderViewListAdapter) d.listview.getAdapter()).getView(d.listview.getHeaderViewsCount() - 3, null, d.listview);
        assertEquals("清晨的包子铺，听着就饿了。", text(head, net.duohuo.core.R.id.content));
        assertEquals("是哪家？求地址", ((Comment) d.adapter.getItem(0)).getContent());
        d.findViewById(R.id.comment).performClick();
        write("我也想去");
        until(() -> d.adapter.getCount() == 4);
        // The new reply is added last, at index 3.
        assertEquals("我也想去", ((Comment) d.adapter.getItem(3)).getContent());
    }

    @Test
    public void replyingOnACommentDetailWithoutItsCommentFailsPlainly() {
        signIn();
        // Built without any intent extras, so the screen has no comment to reply to, and sending
        // ends in the toast awaited below.
        AudioCommentDetailActivity d = Robolectric.buildActivity(AudioCommentDetailActivity.class).setup().get();
        d.findViewById(R.id.comment).performClick();
        write("我也想去");
        until(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void commentFiltersAndSort() {
        AudioDetailActivity a = open("101");
        // The default order is 4, 3, 2, 1.
        settle(() -> comments(a).equals(List.of(4, 3, 2, 1)));
        View choice = a.commentChoiceDataView.getRootView();
        // The poster filter leaves only comment 2; tapping it again clears the filter.
        choice.findViewById(R.id.choice_poster).performClick();
        settle(() -> comments(a).equals(List.of(2)));
        choice.findViewById(R.id.choice_poster).performClick();
        choice.findViewById(R.id.choice_hot).performClick();
        // Hot order gives 4, 2, 1, 3.
        settle(() -> comments(a).equals(List.of(4, 2, 1, 3)));
        choice.findViewById(R.id.choice_order).performClick();
        // The order toggle reverses the list, and a second tap restores it.
        settle(() -> comments(a).equals(List.of(1, 2, 3, 4)));
        choice.findViewById(R.id.choice_order).performClick();
        settle(() -> comments(a).equals(List.of(4, 3, 2, 1)));
    }

    static List<String> sheet() {
        List<String> items = new ArrayList<>();
        ViewGroup box = ShadowDialog.getLatestDialog().findViewById(R.id.items);
        // Collects the text of each item view in the latest dialog.
        for (int i = 0; i < box.getChildCount(); i++) items.add(((TextView) box.getChildAt(i)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // The dialog is dismissed and the looper run, so the next sheet opened becomes the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return items;
    }

    @Test
    public void deleteIsOfferedOnOwnCommentsOnly() {
        signIn();
        AudioDetailActivity a = open("101");
        settle(() -> comments(a).size() == 4);
        row(a, 3).findViewById(R.id.more).performClick();
        // Comment 3 belongs to user 1001 and offers delete as well; comment 4 does not.
        assertEquals(List.of("评论", "删除"), sheet());
        row(a, 4).findViewById(R.id.more).performClick();
        assertEquals(List.of("评论"), sheet());
    }

    @Test
    public void previousAndNextStopAtTheEndsOfTheAlbum() {
        AudioDetailActivity first = open("101");
        ImageView up = first.voiceHeadDataView.getRootView().findViewById(R.id.up);
        // On the first track, previous is not clickable and shows its _f drawable.
        assertFalse(up.isClickable());
        assertEquals(R.drawable.paycolumn_audio_front_f, shadowOf(up.getDrawable()).getCreatedFromResId());
        // Track 123 is the album's last, so next is disabled in the same way.
        AudioDetailActivity last = open("123");
        ImageView next = last.voiceHeadDataView.getRootView().findViewById(R.id.next_icon);
        assertFalse(next.isClickable());
        assertEquals(R.drawable.paycolumn_audio_next_f, shadowOf(next.getDrawable()).getCreatedFromResId());
        // after the last track, and on the window's next, the last one plays again
        pass(446);
        settle(() -> playing("123"));
        FloatingView.get().getView().findViewById(R.id.next).performClick();
        settle(() -> playing("123"));
        assertEquals("城市的最后一盏灯", text(last.voiceHeadDataView.getRootView(), R.id.title));
    }
}

