/*
 * Drives the radio channel screen together with the RadioFloatViewService that setup creates.
 * Playback state is read through the service's binder, and schedule state through the screen's
 * program list fragment. The helpers open the screen and wait until the service plays and the
 * schedule has items. They then read programs, rows and the red mark by index, and day() switches
 * the week cell. The tests follow the screen's life cycle and the float window, which FloatingView
 * shows over whichever activity is in front. They also check the notification with id 412 and its
 * actions, and which server columns become pages.
 */
package net.duohuo.magappx.yilive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.specialcolumn.floatingview.FloatingView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** The radio channel screen, its playback service, the float window and the notification. */
public class YiliveBroadcastTest extends AppTest {

    /**
     * This is the application that Robolectric runs; services, bindings and started intents are
     * all read through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt before every test by hostService, so no test shares a service with another.
     */
    private ServiceController<RadioFloatViewService> service;

    /**
     * Stands in for the system, which creates the service the screen starts and binds and keeps
     * it while it is started (Robolectric creates no services of its own).
     */
    @Before
    public void hostService() {
        // create() runs the service's onCreate. The binder from onBind is what bindService then
        // hands to the screen, so the screen and the test work on one service instance.
        service = Robolectric.buildService(RadioFloatViewService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioFloatViewService.class), service.get().onBind(null));
    }

    private RadioFloatViewService.MyBinder player() {
        // This is the binder the service made. Its isplaying, getObject and getPlayPosition
        // describe the program being played.
        return service.get().getmBinder();
    }

    private ActivityController<YiliveBroadcastActivity> open(Intent intent) {
        // setup() takes the activity through create, start and resume.
        ActivityController<YiliveBroadcastActivity> screen = Robolectric.buildActivity(YiliveBroadcastActivity.class, intent).setup();
        // Opening counts as done only when the service plays and the schedule holds a program. The
        // fragment can still be null on the first polls, hence the null check.
        until(() -> player().isplaying() && screen.get().programListFragment != null
                && screen.get().programListFragment.adapter.getCount() > 0);
        return screen;
    }

    private ActivityController<YiliveBroadcastActivity> open(String contentId) {
        return open(new Intent(app, YiliveBroadcastActivity.class).putExtra("contentId", contentId));
    }

    private static JSONObject program(YiliveBroadcastActivity screen, int i) {
        // Items are JSONObject programs, in schedule order.
        return (JSONObject) screen.programListFragment.adapter.getItem(i);
    }

    private static String videoId(JSONObject program) {
        // The first video's programVideoId identifies a program; the service reports the same
        // value as the "id" of its current object.
        return program.getJSONArray("videoList").getJSONObject(0).getString("programVideoId");
    }

    private static View row(YiliveBroadcastActivity screen, int i) {
        // A fresh row view is built from the adapter instead of reading the list's children, so
        // rows that are off screen can be checked too.
        return screen.programListFragment.adapter.getView(i, null, screen.programListFragment.listView);
    }

    private static boolean marked(YiliveBroadcastActivity screen, int i) {
        // A row counts as marked when its name is drawn in red_f93434.
        return ((TextView) row(screen, i).findViewById(R.id.programname)).getCurrentTextColor()
                == ContextCompat.getColor(screen, R.color.red_f93434);
    }

    /** Shows the programs of the week's cell once they have come: today's first may be over too. */
    private static void day(YiliveBroadcastActivity screen, int cell) {
        // The first program now shown is remembered, since the new day's programs can arrive after
        // the click has returned.
        String shown = videoId(program(screen, 0));
        ((ViewGroup) screen.programListFragment.weekDataView.getChildAt(0)).getChildAt(cell).performClick();
        // This waits for a change, so it assumes the chosen day starts with a program whose video
        // id differs from the one shown.
        until(() -> !shown.equals(videoId(program(screen, 0))));
    }

    private static int live(YiliveBroadcastActivity screen) {
        // Returns the first program with status 2, the one on air. The loop has no other exit, so
        // the schedule must contain such a program.
        for (int i = 0; ; i++) {
            if (program(screen, i).getIntValue("status") == 2) return i;
        }
    }

    private static View floatView(int id) {
        // FloatingView.get() holds the one float window; its view is null after the window is
        // closed, as the close test shows.
        return FloatingView.get().getView().findViewById(id);
    }

    /**
     * Searches depth first for a TextView whose whole text equals the given text, and returns null
     * when there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private Notification notification() {
        // 412 is the id the notification is read back under; null means no notification is shown.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(412);
    }

    @Test
    public void showsTheChannelAndTodaysProgramsThenPlaysAndPausesTheLiveOne() throws Exception {
        ActivityController<YiliveBroadcastActivity> controller = open("201");
        YiliveBroadcastActivity screen = controller.get();
        assertEquals("新闻广播", ((TextView) screen.findViewById(R.id.navi_title)).getText().toString());
        assertEquals(7, screen.programListFragment.adapter.getCount());
        int live = live(screen);
        assertEquals(View.VISIBLE, row(screen, live).findViewById(R.id.status).getVisibility());
        // Only the live row is red: every other row must be unmarked.
        for (int i = 0; i < 7; i++) assertEquals(i == live, marked(screen, i));
        // The service plays the channel's live stream as the program on air.
        assertTrue(player().getObject().getString("src").endsWith("live.flv"));
        assertEquals(videoId(program(screen, live)), player().getObject().getString("id"));
        // Live playback gets no usable seek bar.
        assertTrue(screen.mIsLive);
        assertFalse(screen.seekBar.isEnabled());
        // The float window is hidden while the radio screen is in front, also when it comes back.
        assertEquals(View.GONE, FloatingView.get().getView().getVisibility());
        // Stopping the radio screen and then bringing another activity to the front shows the
        // float window over it.
        controller.pause().stop();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(View.VISIBLE, FloatingView.get().getView().getVisibility());
        other.pause().stop().destroy();
        // Restarting and resuming the radio screen puts it back in front, which hides the window
        // again.
        controller.restart().resume();
        assertEquals(View.GONE, FloatingView.get().getView().getVisibility());

        // playV toggles playback: the first click pauses and the second plays again.
        screen.playV.performClick();
        until(() -> !service.get().isPlaying());
        screen.playV.performClick();
        until(() -> service.get().isPlaying());
    }

    @Test
    public void aPastProgramOfAnotherDayPlaysItsReplayWithTheSeekBar() {
        YiliveBroadcastActivity screen = open("202").get();
        // Switches to cell 2 of the week row, then waits for a first program with status 3, which
        // has a replay.
        day(screen, 2);
        until(() -> program(screen, 0).getIntValue("status") == 3);
        String replay = videoId(program(screen, 0));
        // Tapping the row's layout plays that program's replay, and the seek bar becomes enabled.
        row(screen, 0).findViewById(R.id.layout).performClick();
        until(() -> replay.equals(player().getObject().getString("id")) && player().isplaying() && screen.seekBar.isEnabled());
        assertTrue(marked(screen, 0));
        assertFalse(screen.mIsLive);
        // The morning show of 202 runs from 00:00 to 07:00.
        assertEquals(7 * 3600 * 1000, screen.seekBar.getMax());

        // Moving the main looper's clock on by 30 s advances playback; at least 29000 ms leaves a
        // second of slack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(player().getPlayPosition() >= 29000);
        SeekBar seekBar = screen.seekBar;
        // Setting the progress does not seek by itself. The seek happens in onStopTrackingTouch,
        // which is called here as the end of a drag would.
        seekBar.setProgress(600000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After 3 more seconds the position lies in [600000, 610000) ms, that is ten minutes plus
        // less than ten seconds.
        assertTrue(player().getPlayPosition() >= 600000 && player().getPlayPosition() < 610000);
    }

    @Test
    public void leavingShowsTheFloatWindowWhichTogglesReopensTheSameProgramAndCloses() throws Exception {
        // Opens the centre on class 2 and hosts the intent it started in a
        // FragmentDisplayActivity.
        UrlScheme.toUrl(app, "magapp://mediaCenter?classId=2");
        ActivityController<FragmentDisplayActivity> centre = Robolectric.buildActivity(FragmentDisplayActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // The channel's name appears once its list has loaded. The tap then goes to the nearest
        // clickable ancestor of that TextView.
        until(() -> find(centre.get().getWindow().getDecorView(), "经济广播") != null);
        View name = find(centre.get().getWindow().getDecorView(), "经济广播");
        while (!name.isClickable()) name = (View) name.getParent();
        name.performClick();
        // The centre is stopped, as it would be once the radio screen covers it.
        centre.pause().stop();
        ActivityController<YiliveBroadcastActivity> radio = open(shadowOf(app).getNextStartedActivity());
        day(radio.get(), 2);
        until(() -> program(radio.get(), 0).getIntValue("status") == 3);
        String replay = videoId(program(radio.get(), 0));
        row(radio.get(), 0).findViewById(R.id.layout).performClick();
        until(() -> replay.equals(player().getObject().getString("id")) && player().isplaying());

        // Back to the media centre: the window with the channel's cover, over it.
        radio.get().finish();
        // The finished screen is destroyed only after finish, in the order the system follows.
        radio.pause().stop().destroy();
        centre.restart().resume();
        assertEquals(View.VISIBLE, FloatingView.get().getView().getVisibility());
        // The window is attached to the content view of the activity now in front.
        assertEquals(centre.get().findViewById(android.R.id.content), FloatingView.get().getView().getParent());
        // The window's image comes from the current object's pic_cover.
        assertEquals("https://img.example/img/radio203-logo.png", player().getObject().getString("pic_cover"));
        // The cover loads asynchronously and is shown rounded.
        until(() -> ((ImageView) floatView(R.id.icon_image)).getDrawable() instanceof RoundedBitmapDrawable);
        // The window's stop button toggles playback, the same way playV does.
        floatView(R.id.stop).performClick();
        until(() -> !service.get().isPlaying());
        floatView(R.id.stop).performClick();
        until(() -> service.get().isPlaying());

        // Its icon opens the channel again, on the program being played, without loading it anew.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Because playback ran 5 s before this tap, the reopened screen can be checked to keep the
        // position it had reached.
        floatView(R.id.icon).performClick();
        Intent reopen = shadowOf(app).getNextStartedActivity();
        // The reopening intent carries the channel of the program being played, "203".
        assertEquals("203", reopen.getStringExtra("contentId"));
        centre.pause().stop();
        ActivityController<YiliveBroadcastActivity> again = open(reopen);
        // The reopened screen takes the current program and replay mode from the service, not from
        // the live program.
        assertEquals(replay, again.get().currentProgramVideoId);
        assertFalse(again.get().mIsLive);
        assertEquals(replay, player().getObject().getString("id"));
        assertTrue(player().getPlayPosition() >= 5000);
        assertEquals(View.GONE, FloatingView.get().getView().getVisibility());

        // Close stops playback, takes the window and the notification away and closes the screen.
        floatView(R.id.close).performClick();
        // Close finishes the screen, which is polled for because it can happen after the click
        // returns.
        until(() -> again.get().isFinishing());
        assertTrue(player().isStoped());
        assertNull(FloatingView.get().getView());
        assertNull(notification());
    }

    @Test
    public void theNotificationPlaysPausesReopensTheChannelPlayedAndCloses() throws Exception {
        open("201");
        // The notification is posted once playback has started.
        until(() -> notification() != null);
        assertEquals("新闻广播", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Action 0's title names what it will do next, "暂停" while playing; action 1 closes.
        assertEquals("暂停", notification().actions[0].title.toString());
        assertEquals("关闭", notification().actions[1].title.toString());

        // Sending the PendingIntent runs the action just as a tap on it would.
        notification().actions[0].actionIntent.send();
        until(() -> !service.get().isPlaying() && "播放".equals(notification().actions[0].title.toString()));
        notification().actions[0].actionIntent.send();
        until(() -> service.get().isPlaying() && "暂停".equals(notification().actions[0].title.toString()));

        // After another channel is chosen, tapping the notification opens that one.
        ActivityController<YiliveBroadcastActivity> other = open("202");
        // radioId follows the channel that was opened last.
        until(() -> "202".equals(player().getObject().getString("radioId")));
        PendingIntent content = notification().contentIntent;
        // The notification's content intent now points at the new channel.
        assertEquals("202", shadowOf(content).getSavedIntent().getStringExtra("contentId"));
        other.pause().stop();
        content.send();
        // startNext takes up the activity that the content intent started.
        YiliveBroadcastActivity reopened = startNext();
        until(() -> reopened.programListFragment != null && reopened.programListFragment.adapter.getCount() > 0);
        assertEquals("202", reopened.contentId);
        // Opened from the notification, the channel plays live.
        assertTrue(reopened.mIsLive);

        // Close stops the player and finishes the screen, and removes both the notification and
        // the window.
        notification().actions[1].actionIntent.send();
        until(() -> player().isStoped() && reopened.isFinishing());
        assertNull(notification());
        assertNull(FloatingView.get().getView());
    }

    @Test
    public void aColumnOfNoKnownKindGetsNeitherPageNorTitle() {
        // The server's stored data is changed in place; the finally block undoes the change so
        // later tests see the original list.
        JSONArray columns = server.store("yilive-radio").getJSONArray("columns");
        // A column of an unknown kind goes in at index 1, and a column with an empty id goes at
        // the end.
        columns.add(1, JSON.parseObject("{id:'9',title:'活动'}"));
        columns.add(JSON.parseObject("{id:'',title:'空'}"));
        try {
            YiliveBroadcastActivity screen = open("201").get();
            LinearLayout titles = ((CommonNavigator) screen.magicIndicator.getNavigator()).getTitleContainer();
            // Neither added column gets a page or a title, so both counts stay at 4 and title 1 is
            // still "互动".
            assertEquals(4, screen.pageView.getAdapter().getCount());
            assertEquals(4, titles.getChildCount());
            assertEquals("互动", ((TextView) titles.getChildAt(1)).getText().toString());
        } finally {
            // The appended column is removed first, so that index 1 still points at the inserted
            // column.
            columns.remove(5);
            columns.remove(1);
        }
    }
}
