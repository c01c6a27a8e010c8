/*
 * Drives the album player and the video home's tabs over seeded videos. openAlbum starts the album
 * screen with the first three seeded videos and waits until item 1 plays. Helpers find pages in
 * the RecyclerView, judge playback by whether a progress bar moves over one second of looper time,
 * swipe the list up with made-up touch events, and scroll it back. offline runs a step with
 * requests pointed at a stopped server and then restores the host, which lets the tests check that
 * a failed page request is made again. Other tests cover the text and share panels, the four tabs
 * of the video home and route, and paging from a column entry.
 */
package net.duohuo.magappx.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.comp.share.ShareDynamicPopWindow;
import net.duohuo.magappx.common.util.timerewad.SingleTimeRewardHelper;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.LoginActivity;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.adapter.AliyunRecyclerViewAdapter;
import net.duohuo.magappx.video.videoplay.VideoPlayFragment;
import net.duohuo.magappx.video.videoplay.view.VideoPopupWindow;
import net.duohuo.server.StandInServer;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The album player and the video home's tabs, over the seeded videos. */
public class VideoPlayerTest extends AppTest {

    /**
     * Toast text expected when a later page comes back empty.
     */
    private static final String NO_MORE = "没有更多了";

    @Before
    public void waitForConfig() {
        // Every test first waits until the SiteConfig bean has user_is_open_big_pic set, so the
        // config is loaded before any screen opens.
        until(() -> Ioc.get(SiteConfig.class).user_is_open_big_pic != null);
    }

    /** Opens the album as its list screen would: page 1 of 3 shown, the second item tapped. */
    private static VideoAlbumListPlayActivity openAlbum() {
        // The first three seeded videos form the page handed to the album, as its list screen
        // would pass them.
        JSONArray videos = StandInServer.seed("video").getJSONArray("videos");
        VideoAlbumListPlayActivity.JumpToVideoAlbumListPlayActivity(Robolectric.setupActivity(IndexTabActivity.class), "a1", 1, 1, 3,
                new JSONArray(videos.subList(0, 3)).toJSONString());
        VideoAlbumListPlayActivity album = startNext();
        // Returns only once item 1 is in front and its progress moves on.
        until(() -> playing(list(album.getWindow().getDecorView()), 1));
        return album;
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.list_player_recycler);
    }

    private static View page(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when no view holder is bound at that position, for example when it is off screen.
        return holder == null ? null : holder.itemView;
    }

    /** Whether the video at position is in front and moves on as time passes. */
    private static boolean playing(RecyclerView list, int position) {
        View page = page(list, position);
        // A page that is not bound or not shown counts as not playing.
        if (page == null || !page.isShown()) return false;
        ProgressBar progress = page.findViewById(R.id.video_progress);
        int before = progress.getProgress();
        // Advances the main looper by one second; a playing video's progress grows, a paused one
        // leaves it unchanged. Each call to playing therefore also moves test time on by one
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return progress.getProgress() > before;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        AliyunRecyclerViewAdapter adapter = (AliyunRecyclerViewAdapter) list.getAdapter();
        // Titles follow the adapter's order, including items added by later pages.
        for (int i = 0; i < adapter.getItemCount(); i++) titles.add(adapter.getItem(i).getTitle());
        return titles;
    }

    /** A finger moving quickly up the list. */
    private static void swipeUp(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        // x is the horizontal centre and h the height; the y positions below are fractions of h.
        float x = list.getWidth() / 2f, h = list.getHeight();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * 0.8f, 0));
        // Six moves 15 ms apart go from 0.8h up to 0.2h (i=1 gives 0.7h, i=6 gives 0.2h), and the
        // up event comes at 100 ms, quick enough to read as a fling.
        for (int i = 1; i <= 6; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 15, MotionEvent.ACTION_MOVE, x, h * (0.8f - i * 0.1f), 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, h * 0.2f, 0));
        // One second of looper time lets the fling and the page snap settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Back to the item at position, as a finger going down the list would leave it. */
    private static void back(RecyclerView list, int position) {
        // A smooth scroll followed by one second of looper time, so the scroll has settled on
        // return.
        list.smoothScrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the step with the server out of reach, until the app says so. */
    private static void offline(Runnable step) throws Exception {
        // Keeps the working host so it can be restored afterwards.
        String live = server.host();
        // A server started and stopped at once leaves an address with nothing listening; the
        // app.host property restored in finally is what points requests back at the live server.
        StandInServer.start().stop();
        try {
            step.run();
            // The step counts as done only once the network error toast appears.
            until(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Runs even when the step or the wait throws, so later steps talk to the live server
            // again.
            System.setProperty("app.host", live);
        }
    }

    /** The content whose watch time the helper counts now. */
    private static Object timed(SingleTimeRewardHelper helper) throws Exception {
        // Reads the private contentId field by reflection; renaming that field would make this
        // throw NoSuchFieldException.
        Field contentId = SingleTimeRewardHelper.class.getDeclaredField("contentId");
        contentId.setAccessible(true);
        return contentId.get(helper);
    }

    @Test
    public void albumPlaysFromTheTappedItemAndLoadsItsNextPages() throws Exception {
        VideoAlbumListPlayActivity album = openAlbum();
        RecyclerView list = list(album.getWindow().getDecorView());
        // Position 1 holds the tapped item, the second of the three.
        assertEquals("老街的早点铺", ((TextView) page(list, 1).findViewById(R.id.video_title)).getText().toString());
        // the item in front is timed before any page comes
        assertEquals("102", timed(album.getSingleTimeRewardHelper()));

        // the last item shown asks for page 2, again after a failed ask
        offline(() -> swipeUp(list));
        // After the failed request the list goes back to item 1, so the next swipe shows the last
        // item again and repeats the request.
        back(list, 1);
        swipeUp(list);
        // Page 2 adds two videos, taking the count from 3 to 5.
        until(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(playing(list, 2));
        swipeUp(list);
        swipeUp(list);
        // Two more swipes move from item 2 to item 4, the last one, which asks for page 3.
        assertTrue(playing(list, 4));
        // page 3 of the album is empty
        until(() -> NO_MORE.equals(ShadowToast.getTextOfLatestToast()));
        // The empty page adds nothing, so the count stays at 5.
        assertEquals(5, list.getAdapter().getItemCount());

        album.findViewById(R.id.iv_close_window).performClick();
        // The close button finishes the album screen.
        assertTrue(album.isFinishing());
    }

    @Test
    public void thePlayersTextAndShareButtonsOpenTheirPanels() {
        VideoAlbumListPlayActivity album = openAlbum();
        View page = page(list(album.getWindow().getDecorView()), 1);

        page.findViewById(R.id.video_content).performClick();
        // The content tap opens a VideoPopupWindow as the latest dialog; its detail text is the
        // title, a newline, then the description.
        VideoPopupWindow text = (VideoPopupWindow) ShadowDialog.getLatestDialog();
        assertEquals("老街的早点铺\n#身边的风景# 老街的早点铺，随手拍下的一段视频。", ((TextView) text.findViewById(R.id.tv_content_detail)).getText().toString());
        text.dismiss();

        page.findViewById(R.id.video_share).performClick();
        ShareDynamicPopWindow share = (ShareDynamicPopWindow) ShadowDialog.getLatestDialog();
        ((ViewGroup) share.findViewById(R.id.plat_box)).getChildAt(0).performClick();
        // The first platform starts a chooser whose EXTRA_INTENT holds the shared intent, with the
        // title as its subject.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("老街的早点铺", sent.getStringExtra(Intent.EXTRA_SUBJECT));

        // the detail item opens the video's content route, a screen this code does not have
        page.findViewById(R.id.video_share).performClick();
        // A new panel is opened because the first was used up; the last child of other_box is the
        // detail item.
        share = (ShareDynamicPopWindow) ShadowDialog.getLatestDialog();
        ViewGroup others = share.findViewById(R.id.other_box);
        others.getChildAt(others.getChildCount() - 1).performClick();
        assertEquals("暂不支持该功能", ShadowToast.getTextOfLatestToast());
    }

    /** The list of page i of the video home's pager. */
    private static RecyclerView tab(FragmentActivity activity, int i) {
        // Keeps the last VideoPlayFragment found; with none, video stays null and the lookup below
        // throws.
        VideoPlayFragment video = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoPlayFragment) video = (VideoPlayFragment) f;
        }
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so page i
        // is found by that tag.
        Fragment page = video.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
        return list(page.getView());
    }

    @Test
    public void videoHomeTabShowsItsFourListsEachPlaying() {
        IndexTabActivity home = Robolectric.setupActivity(IndexTabActivity.class);
        // Waits for the third bar child, the video tab, before tapping it.
        until(() -> ((ViewGroup) home.findViewById(R.id.tab_bar)).getChildCount() > 2);
        ((ViewGroup) home.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
        // recommend comes first: every video
        until(() -> tab(home, 2) != null && tab(home, 2).getAdapter().getItemCount() == 10);
        // Recommend, at index 2, is the tab shown first and plays its first video.
        assertTrue(playing(tab(home, 2), 0));
        // Tab titles are read from the CommonNavigator's title container, one TextView per tab.
        ViewGroup titles = ((CommonNavigator) ((MagicIndicator) home.findViewById(R.id.navibar_indicator)).getNavigator()).getTitleContainer();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < titles.getChildCount(); i++) names.add(((TextView) titles.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("关注", "栏目", "推荐", "附近"), names);

        // the column: category 1 of the tab's link
        titles.getChildAt(1).performClick();
        // The column tab lists ten videos of category 1.
        until(() -> tab(home, 1).getAdapter().getItemCount() == 10);
        assertEquals("清晨的江边", titles(tab(home, 1)).get(0));
        assertTrue(playing(tab(home, 1), 0));
        // Once the column tab is in front, the recommend list's video no longer advances.
        assertFalse(playing(tab(home, 2), 0));

        // following needs a user
        titles.getChildAt(0).performClick();
        // Following needs a user, so a guest's tap starts LoginActivity instead of loading the
        // list.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Setting userId here makes the second tap act as a signed-in user.
        Ioc.get(UserPreference.class).userId = 1001;
        titles.getChildAt(0).performClick();
        // With a user set, the follow tab loads three videos.
        until(() -> tab(home, 0).getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("老街的早点铺", "雨后的古镇", "湖边的白鹭"), titles(tab(home, 0)));
    }

    /**
     * Native graphics mode measures and lays out text with real fonts, which the width checks
     * below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void videoRouteShowsItsFourTabsWholeAndNearbyIsTapped() {
        UrlScheme.toUrl(RuntimeEnvironment.getApplication(), "magapp://videoPlay?info_cat_id=1");
        FragmentActivity screen = startNext();
        until(() -> tab(screen, 2) != null && tab(screen, 2).getAdapter().getItemCount() == 10);
        for (int id : new int[]{R.id.attention, R.id.column, R.id.recommend, R.id.nearby}) {
            TextView tag = screen.findViewById(id);
            Rect shown = new Rect();
            assertTrue(tag.getGlobalVisibleRect(shown));
            // Each label's visible width must match its measured text width within one pixel, so
            // no label is cut off.
            assertEquals(tag.getPaint().measureText(tag.getText().toString()), shown.width(), 1);
        }

        // nearby needs the location
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location permissions granted just before let the nearby tab load its list on this
        // tap.
        screen.findViewById(R.id.nearby).performClick();
        until(() -> tab(screen, 3).getAdapter().getItemCount() == 4);
        // The line under nearby shows once that tab is selected.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nearby_line).getVisibility());
        assertTrue(playing(tab(screen, 3), 0));
    }

    @Test
    public void columnEntryStartsAtItsVideoAndTakesLaterPagesFromThePage1Layout() throws Exception {
        // contentId=107 asks the column tab to start at that video.
        UrlScheme.toUrl(Robolectric.setupActivity(IndexTabActivity.class), "magapp://videoPlay?type=zhuanlan&contentId=107&info_cat_id=1");
        FragmentActivity screen = startNext();
        until(() -> tab(screen, 1) != null && tab(screen, 1).getAdapter().getItemCount() == 10);
        RecyclerView list = tab(screen, 1);
        List<String> column = new ArrayList<>();
        // Builds the expected order from the seed: category 1 titles in seed order, with 107 put
        // first. For example, seeds A, 107, B give [A], then [107, A], then [107, A, B].
        for (Object video : StandInServer.seed("video").getJSONArray("videos")) {
            JSONObject v = (JSONObject) video;
            if ("1".equals(v.getString("info_cat_id"))) column.add(v.getInteger("video_content_id") == 107 ? 0 : column.size(), v.getString("title"));
        }
        // Eight swipes go from item 0 to item 8 of the first ten, so the next swipe reaches item
        // 9, the last.
        for (int i = 0; i < 8; i++) swipeUp(list);
        // the last item shown asks for page 2, again after a failed ask
        offline(() -> swipeUp(list));
        // Back to item 8, so the next swipe shows item 9 again and repeats the page 2 request.
        back(list, 8);
        swipeUp(list);
        // page 2 is the videos page 1 laid out for it: each video of the column once
        until(() -> list.getAdapter().getItemCount() == 12);
        // The twelve titles equal the order built from the seed, so across both pages no video is
        // missing or repeated.
        assertEquals(column, titles(list));
        swipeUp(list);
        swipeUp(list);
        // Two more swipes reach item 11, and its page 3 request comes back empty.
        until(() -> NO_MORE.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
