/*
 * Drives the TV channel screen as a contentId opens it. open() builds the screen, waits for
 * preData and a schedule, and idles the main looper for a second. The helpers mirror the radio
 * tests: they read the schedule adapter by index, find the program with status 2, check the red
 * mark and switch week cells. Tests cover playback and audio focus, day switching and replays, and
 * the periodic check that follows the program on air. They also cover the description and album
 * tabs, the chat, rotation and column filtering. Chat messages are added by writing to
 * server.store("yilive-tv") and then sending the socket frame "new".
 */
package net.duohuo.magappx.yilive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.live.LiveWebSocketClicent;
import net.duohuo.magappx.live.SendLiveMsgActivity;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.yilive.dataview.TvProgramDataview;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The TV channel screen as a channel row opens it: player, schedule, description, albums, chat, rotation. */
public class YiliveTvTest extends AppTest {

    /**
     * This is the application that Robolectric runs; audio focus and started intents are read
     * through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<YiliveTvActivity> open(String contentId) {
        // setup() runs create, start and resume, with the channel id as the "contentId" extra.
        ActivityController<YiliveTvActivity> controller = Robolectric.buildActivity(YiliveTvActivity.class,
                new Intent(app, YiliveTvActivity.class).putExtra("contentId", contentId)).setup();
        YiliveTvActivity screen = controller.get();
        // preData being set and the schedule being non-empty mean that both the channel data and
        // the day's programs have arrived.
        until(() -> screen.preData != null && schedule(screen).getCount() > 0);
        // One more second lets delayed tasks posted during setup run before the test reads
        // anything.
        idle(1);
        return controller;
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock forward, running the tasks that fall due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static BaseAdapter schedule(YiliveTvActivity screen) {
        return screen.programListFragment.adapter;
    }

    private static JSONObject program(YiliveTvActivity screen, int i) {
        return (JSONObject) schedule(screen).getItem(i);
    }

    private static String videoId(JSONObject program) {
        return program.getJSONArray("videoList").getJSONObject(0).getString("programVideoId");
    }

    private static int live(YiliveTvActivity screen) {
        for (int i = 0; ; i++) {
            if (program(screen, i).getIntValue("status") == 2) return i;
        }
    }

    private static View row(YiliveTvActivity screen, int i) {
        // A fresh view is built for item i, so rows off screen can be checked too.
        return schedule(screen).getView(i, null, screen.programListFragment.listView);
    }

    private static boolean marked(YiliveTvActivity screen, int i) {
        // Marked means the name is drawn in red_f93434, the same test the radio screen uses.
        return ((TextView) row(screen, i).findViewById(R.id.programname)).getCurrentTextColor()
                == ContextCompat.getColor(screen, R.color.red_f93434);
    }

    /** Shows the programs of the week's cell once they have come: today's first may be over too. */
    private static void day(YiliveTvActivity screen, int cell) {
        // The first program shown is remembered so the wait can tell when the new day's list has
        // replaced it.
        String shown = videoId(program(screen, 0));
        ((ViewGroup) screen.programListFragment.weekDataView.getChildAt(0)).getChildAt(cell).performClick();
        until(() -> !shown.equals(videoId(program(screen, 0))));
    }

    private static String title(YiliveTvActivity screen) {
        return ((TextView) screen.findViewById(R.id.navi_title)).getText().toString();
    }

    private static List<String> messages(YiLiveInteractFragment chat) {
        List<String> texts = new ArrayList<>();
        for (Object o : chat.adapter.getValues()) {
            // Each adapter value is a TypeBean wrapping a message; the text sits at content.value.
            texts.add(((JSONObject) ((TypeBean) o).getData()).getJSONObject("content").getString("value"));
        }
        return texts;
    }

    @Test
    public void showsTheChannelAndPlaysItsLiveProgram() {
        ActivityController<YiliveTvActivity> controller = open("101");
        YiliveTvActivity screen = controller.get();
        assertEquals("综合频道", title(screen));
        // started is read alongside isPlaying, because both are set once playback starts.
        assertTrue(screen.videoView.isPlaying());
        assertTrue(screen.started);
        int live = live(screen);
        assertEquals(videoId(program(screen, live)), screen.currentProgramVideoId);
        assertTrue(screen.mIsLive);
        // Live playback uses the channel's live stream.
        assertTrue(screen.urlSource.getUri().endsWith("live.flv"));
        // The screen builds four pages for this channel.
        assertEquals(4, screen.fragments.size());
        // It pauses while stopped and holds the audio focus until it closes.
        controller.pause().stop();
        // Stopping pauses the video, and resuming starts it again; both happen after the lifecycle
        // call returns.
        until(() -> !screen.videoView.isPlaying());
        controller.restart().resume();
        until(() -> screen.videoView.isPlaying());
        AudioManager audio = app.getSystemService(AudioManager.class);
        // The activity is its own audio focus listener; destroy abandons focus with that same
        // listener.
        assertEquals(screen, shadowOf(audio).getLastAudioFocusRequest().listener);
        controller.pause().stop().destroy();
        assertEquals(screen, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void theScheduleMarksTheLiveProgramSwitchesDaysAndPlaysAPastOne() {
        YiliveTvActivity screen = open("102").get();
        int live = live(screen);
        // Apart from the live row, rows are unmarked and their status view is INVISIBLE, not GONE.
        for (int i = 0; i < schedule(screen).getCount(); i++) {
            assertEquals(i == live, marked(screen, i));
            assertEquals(i == live ? View.VISIBLE : View.INVISIBLE, row(screen, i).findViewById(R.id.status).getVisibility());
        }
        // Cell 1 of the week row is chosen, whose first program then turns out to have status 3.
        day(screen, 1);
        until(() -> program(screen, 0).getIntValue("status") == 3);
        String replay = videoId(program(screen, 0));
        row(screen, 0).findViewById(R.id.layout).performClick();
        idle(1);
        assertTrue(marked(screen, 0));
        assertEquals(replay, screen.currentProgramVideoId);
        assertFalse(screen.mIsLive);
        // A replay's source URI contains its video id followed by ".mp4".
        assertTrue(screen.urlSource.getUri().contains(replay + ".mp4"));
        assertTrue(screen.videoView.isPlaying());
        // A program without its time is listed without one.
        TvProgramDataview untimed = new TvProgramDataview(screen);
        untimed.setData(JSON.parseObject("{startTime:'2026',programName:'午夜剧场',status:1}"));
        assertEquals("", ((TextView) untimed.getRootView().findViewById(R.id.playtime)).getText().toString());
    }

    @Test
    public void aNewProgramOnAirIsFollowedOnlyWhileLive() throws Exception {
        YiliveTvActivity screen = open("103").get();
        String onAir = screen.currentProgramVideoId;
        // As if the program before had been playing live: the next check switches to the one on air.
        screen.currentProgramVideoId = "tv103-earlier";
        idle(20);
        // The check moves currentProgramVideoId back to the program on air, but only while the
        // screen is live.
        until(() -> onAir.equals(screen.currentProgramVideoId));
        day(screen, 2);
        until(() -> program(screen, 0).getIntValue("status") == 3);
        row(screen, 0).findViewById(R.id.layout).performClick();
        // After a past program is tapped the screen is no longer live, so the check must leave
        // this id unchanged.
        String replay = screen.currentProgramVideoId;
        idle(20);
        // Real time is let pass for any request the check has started. until is then run with a
        // condition that is already met, before the assert.
        Thread.sleep(500);
        until(() -> true);
        assertEquals(replay, screen.currentProgramVideoId);
        // Back to today: its live row takes the screen back to the live stream.
        day(screen, 3);
        // The characters 6 to 13 of the on-air video id must begin the first program's startTime,
        // which shows that today's schedule is back.
        until(() -> program(screen, 0).getString("startTime").startsWith(onAir.substring(6, 14)));
        // Tapping today's live row makes the screen live again on the id it had before.
        row(screen, live(screen)).findViewById(R.id.layout).performClick();
        assertEquals(onAir, screen.currentProgramVideoId);
        assertTrue(screen.mIsLive);
    }

    @Test
    public void theDescriptionAndAlbumTabsShowTheChannelsTextAndAlbums() {
        YiliveTvActivity screen = open("101").get();
        // Selecting page 3 makes the pager create the description fragment's view.
        screen.pageView.setCurrentItem(3);
        ChannelDetailFragment detail = (ChannelDetailFragment) screen.fragments.get(3);
        assertEquals("新闻、综艺与电视剧", detail.descV.getText().toString());
        ProgramAlbumFragment albums = (ProgramAlbumFragment) screen.fragments.get(2);
        // The adapter's count includes header views, so this waits for at least two entries past
        // the headers.
        until(() -> albums.listView.getAdapter() != null && albums.listView.getAdapter().getCount() > albums.listView.getHeaderViewsCount() + 1);
        // Position getHeaderViewsCount() is the first data row, and it holds two albums.
        View first = albums.listView.getAdapter().getView(albums.listView.getHeaderViewsCount(), null, albums.listView);
        assertEquals("经典戏曲回放", ((TextView) first.findViewById(R.id.name1)).getText().toString());
        assertEquals("晚间新闻合集", ((TextView) first.findViewById(R.id.name2)).getText().toString());
        assertEquals("共30集", ((TextView) first.findViewById(R.id.count2)).getText().toString());
    }

    @Test
    public void theChatShowsTheMessagesAndAPostArrivesThroughTheSocket() {
        // Logs a user in and commits it, so that a post carries this name.
        UserPreference user = Ioc.get(UserPreference.class);
        user.userId = 1001;
        user.name = "小马";
        user.commit();
        YiliveTvActivity screen = open("101").get();
        YiLiveInteractFragment chat = screen.yiLiveInteractFragment;
        until(() -> messages(chat).size() == 2);
        assertEquals("今天的新闻很精彩", messages(chat).get(1));
        // The comment button opens SendLiveMsgActivity, which startNext takes up.
        chat.getView().findViewById(R.id.comment).performClick();
        SendLiveMsgActivity box = startNext();
        ((EditText) box.findViewById(R.id.content)).setText("好看");
        box.findViewById(R.id.send).performClick();
        // Sending closes the box at once; the message reaches the chat later through the server.
        assertTrue(box.isFinishing());
        until(() -> messages(chat).size() == 3);
        assertEquals("好看", messages(chat).get(2));
        JSONObject mine = (JSONObject) ((TypeBean) chat.adapter.getValues().get(2)).getData();
        // Id 1001 is set along with the name, and the posted message carries this name.
        assertEquals("小马", mine.getJSONObject("content").getJSONObject("user").getString("name"));
    }

    @Test
    public void socketFramesPullNewMessagesRecallsRemoveRowsAndAClosedSocketReconnects() throws Exception {
        ActivityController<YiliveTvActivity> controller = open("102");
        YiLiveInteractFragment chat = controller.get().yiLiveInteractFragment;
        until(() -> messages(chat).size() == 1);
        // Messages 2 to 4 go into the tv102 store, as other users' posts; they show only after a
        // pull.
        post("tv102", 2, "{type:'text',value:'一',user:{id:7}}");
        post("tv102", 3, "{type:'text',value:'二',user:{id:8}}");
        post("tv102", 4, "{type:'text',value:'三',user:{id:7}}");
        // Only the frame "new" pulls, and only what came after the last message.
        chat.webSocketClient.onMessage("hello");
        // A second of idling shows that the frame "hello" pulled nothing.
        idle(1);
        assertEquals(1, messages(chat).size());
        chat.webSocketClient.onMessage("new");
        // "new" pulls ids 2 to 4, which gives four messages.
        until(() -> messages(chat).size() == 4);
        // resetMsg with msg_id 3 removes message 3 on the next pull, taking the count from 4 to 3.
        post("tv102", 5, "{type:'resetMsg',msg_id:'3'}");
        chat.webSocketClient.onMessage("new");
        until(() -> messages(chat).size() == 3);
        // resetMsgByUser for user 7 removes messages 2 and 4, leaving only the first message.
        post("tv102", 6, "{type:'resetMsgByUser',reset_user_id:'7'}");
        chat.webSocketClient.onMessage("new");
        until(() -> messages(chat).size() == 1);
        // The server drops the socket; the screen's check reconnects and pulls what was missed.
        server.socket().getConnections().forEach(c -> c.close());
        until(() -> chat.webSocketClient.isClosed());
        post("tv102", 7, "{type:'text',value:'四',user:{id:9}}");
        // Twenty seconds of looper time give the screen's check time to reconnect.
        idle(20);
        until(() -> chat.webSocketClient.isOpen() && messages(chat).size() >= 2);
        Thread.sleep(500);
        until(() -> true);
        // Only the original message and message 7 are left.
        assertEquals("[关注时事，每天必看, 四]", messages(chat).toString());
        // A screen made again keeps checking without a socket of its own.
        controller.recreate();
        // Nothing is asserted here; the step passes as long as the new screen's checks run without
        // throwing.
        idle(20);
    }

    @Test
    public void aChatViewMadeAgainClosesTheSocketOfTheViewBefore() {
        YiliveTvActivity screen = open("101").get();
        YiLiveInteractFragment chat = screen.yiLiveInteractFragment;
        until(() -> chat.webSocketClient.isOpen());
        // The socket is kept so it can be checked after the view has been made again.
        LiveWebSocketClicent before = chat.webSocketClient;
        // As the pager does with a page it drops and shows again.
        screen.getSupportFragmentManager().beginTransaction().detach(chat).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(chat).commitNow();
        // Attaching again makes a new view and a new socket, and the socket from before must
        // close.
        until(() -> chat.webSocketClient.isOpen() && before.isClosed());
    }

    /** Adds a message to the server's store, as the channel's other users and managers do. */
    private static void post(String channel, int id, String content) {
        // msg_id is compared with the last message on a pull; content is what the chat reads at
        // content.value.
        JSONObject message = new JSONObject();
        message.put("msg_id", id);
        message.put("content", JSON.parseObject(content));
        // The store keeps one message array per channel key, such as "tv102".
        server.store("yilive-tv").getJSONObject("messages").getJSONArray(channel).add(message);
    }

    @Test
    public void rotationSwitchesThePlayerBetweenFullScreenAndItsBox() {
        ActivityController<YiliveTvActivity> controller = open("104");
        YiliveTvActivity screen = controller.get();
        // Child 2 of the control view is the full-screen button; tapping it requests sensor
        // landscape.
        screen.videoView.getControlView().getChildAt(2).performClick(); // full screen
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
        // Robolectric does not rotate the screen on its own, so the new orientation is delivered
        // as a configuration change.
        controller.configurationChange(orientation(screen, Configuration.ORIENTATION_LANDSCAPE));
        assertEquals(View.GONE, screen.findViewById(R.id.navigator_bar).getVisibility());
        // In full screen the player box fills its parent's height, while the bar and pager are
        // hidden.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, screen.videoPayBoxV.getLayoutParams().height);
        assertEquals(View.GONE, screen.pageView.getVisibility());
        // Back leaves full screen first, then closes the screen.
        screen.onBackPressed();
        // The first back only asks for portrait, so the screen is fed the change and stays open.
        controller.configurationChange(orientation(screen, Configuration.ORIENTATION_PORTRAIT));
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.navigator_bar).getVisibility());
        // In portrait the box returns to 16:9, with height = width * 9 / 16 in integer division: a
        // width of 1080 gives 9720 / 16 = 607.
        assertEquals(screen.videoPayBoxV.getLayoutParams().width * 9 / 16, screen.videoPayBoxV.getLayoutParams().height);
        assertEquals(View.VISIBLE, screen.pageView.getVisibility());
        screen.onBackPressed();
        // With the player back in its box, back now closes the screen.
        assertTrue(screen.isFinishing());
    }

    private static Configuration orientation(YiliveTvActivity screen, int orientation) {
        // A copy is changed, so the activity's current configuration stays as it is until the
        // change is delivered.
        Configuration config = new Configuration(screen.getResources().getConfiguration());
        config.orientation = orientation;
        return config;
    }

    @Test
    public void aColumnOfNoKnownKindGetsNeitherPageNorTitle() {
        // The TV store's columns are changed in place, just as in the radio test, and restored in
        // finally.
        JSONArray columns = server.store("yilive-tv").getJSONArray("columns");
        columns.add(1, JSON.parseObject("{id:'9',title:'活动'}"));
        columns.add(JSON.parseObject("{id:'',title:'空'}"));
        try {
            YiliveTvActivity screen = open("101").get();
            LinearLayout titles = ((CommonNavigator) screen.magicIndicator.getNavigator()).getTitleContainer();
            // Neither added column gets a page or a title, so the four known columns keep their
            // places.
            assertEquals(4, screen.pageView.getAdapter().getCount());
            assertEquals(4, titles.getChildCount());
            assertEquals("互动", ((TextView) titles.getChildAt(1)).getText().toString());
        } finally {
            // Removing index 5 before index 1 keeps index 1 on the column that was inserted there.
            columns.remove(5);
            columns.remove(1);
        }
    }
}
