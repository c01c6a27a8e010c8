/*
 * Tests the media centre, both as its route opens it and as the home's first tab. Helpers find the
 * YiliveIndexFragment in a host, its ListenRadioFragment once that has a list view, the radio
 * list's DataPageAdapter behind the header wrapper, and the indicator's tab titles. The tests
 * check that class 2 opens on the radio tab with the server's channels and that tapping the
 * selected title reloads its list. They also check that a channel row opens the broadcast screen
 * for its id, that a failed load leaves an empty list with a footer note and an error toast, and
 * the home's three titles.
 */
package net.duohuo.magappx.yilive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.server.StandInServer;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The media centre as its route and the home open it: class tabs and the radio channel list. */
public class MediaCentreTest extends AppTest {

    /**
     * Returns the first YiliveIndexFragment in the host's manager, or null before one is added.
     */
    private static YiliveIndexFragment index(FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof YiliveIndexFragment) return (YiliveIndexFragment) f;
        }
        return null;
    }

    private static ListenRadioFragment radio(YiliveIndexFragment index) {
        for (Fragment f : index.getChildFragmentManager().getFragments()) {
            // A radio page whose list view is not made yet is skipped, so callers can wait until
            // the list exists.
            if (f instanceof ListenRadioFragment && ((ListenRadioFragment) f).listView != null) return (ListenRadioFragment) f;
        }
        return null;
    }

    /** Opens magapp://mediaCenter?classId=..; the index once its radio list has been made. */
    private static YiliveIndexFragment open(String classId) {
        UrlScheme.toUrl(RuntimeEnvironment.getApplication(), "magapp://mediaCenter?classId=" + classId);
        FragmentActivity host = startNext();
        // Both lookups run again on each poll, since the fragments appear only after the screen
        // starts.
        until(() -> index(host) != null && radio(index(host)) != null);
        return index(host);
    }

    private static DataPageAdapter adapter(ListenRadioFragment radio) {
        // Unwraps the header wrapper to reach the adapter that holds the channel data.
        return (DataPageAdapter) ((HeaderViewListAdapter) radio.listView.getAdapter()).getWrappedAdapter();
    }

    private static LinearLayout titles(YiliveIndexFragment index) {
        return ((CommonNavigator) index.magicIndicator.getNavigator()).getTitleContainer();
    }

    @Test
    public void classTwoOpensOnTheRadioTabWithTheServersChannels() {
        YiliveIndexFragment index = open("2");
        ListenRadioFragment radio = radio(index);
        // Five children here are the three channel rows at children 1 to 3 plus one view before
        // them and one after.
        until(() -> radio.listView.getChildCount() == 5);
        // classId 2 selects page 1, the radio tab.
        assertEquals(1, index.pageView.getCurrentItem());
        assertEquals("听广播", ((TextView) titles(index).getChildAt(1)).getText().toString());
        View row = radio.listView.getChildAt(1);
        assertEquals("新闻广播", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("整点新闻与时事评论", ((TextView) row.findViewById(R.id.summary)).getText().toString());
        assertTrue(((ImageView) row.findViewById(R.id.icon)).getDrawable() != null);
        assertEquals("经济广播", ((TextView) radio.listView.getChildAt(3).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void tappingTheSelectedTitleReloadsItsList() {
        YiliveIndexFragment index = open("2");
        DataPageAdapter adapter = adapter(radio(index));
        until(() -> adapter.getCount() == 3);
        titles(index).getChildAt(1).performClick();
        // Tapping the title that is already selected starts a reload at once, seen as isLoading
        // being true right after the click.
        assertTrue(adapter.isLoading());
        until(() -> !adapter.isLoading());
        assertEquals(3, adapter.getCount());
        // The reload brings back the same three channels and stays on the same page.
        assertEquals(1, index.pageView.getCurrentItem());
    }

    @Test
    public void aRadioRowOpensTheRadioScreenOfItsChannel() {
        ListenRadioFragment radio = radio(open("2"));
        until(() -> radio.listView.getChildCount() == 5);
        // Child 2 is the second channel row, and its id is passed on as the contentId extra.
        radio.listView.getChildAt(2).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YiliveBroadcastActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("202", intent.getStringExtra("contentId"));
    }

    @Test
    public void withTheServerStoppedTheListIsEmptyAndSaysWhy() throws Exception {
        // The working host, restored in finally.
        String live = server.host();
        // Starting and stopping a server gives an address where nothing listens.
        StandInServer stopped = StandInServer.start();
        stopped.stop();
        String gone = stopped.host();
        // Points requests back at the live server, so the screen and its class tabs load normally.
        System.setProperty("app.host", live);
        // The class tabs still come; the server is gone before the list asks.
        server.route("/mag/yilive/v1/class/page", request -> {
            System.setProperty("app.host", gone);
            // Serves the seeded classes, paged as the request asks.
            return StandInServer.page(StandInServer.seed("yilive").getJSONArray("classes"), request);
        });
        try {
            ListenRadioFragment radio = radio(open("2"));
            until(() -> !adapter(radio).isLoading());
            assertEquals(0, adapter(radio).getCount());
            // With no rows, the list footer shows the empty text.
            assertEquals("暂无内容", ((TextView) radio.listView.findViewById(R.id.list_footer_text)).getText().toString());
            assertEquals("网络错误，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the host and the plain class route, so this route no longer switches the
            // host.
            System.setProperty("app.host", live);
            server.route("/mag/yilive/v1/class/page", request -> StandInServer.page(StandInServer.seed("yilive").getJSONArray("classes"), request));
        }
    }

    @Test
    public void theHomesMediaTabShowsTheMediaCentreOnItsFirstTab() {
        IndexTabActivity home = Robolectric.setupActivity(IndexTabActivity.class);
        // Waits for the pager to have its adapter before its current item and titles are read.
        until(() -> index(home) != null && index(home).pageView.getAdapter() != null);
        YiliveIndexFragment index = index(home);
        // Opened from the home, the media centre starts on page 0, unlike the route with classId
        // 2.
        assertEquals(0, index.pageView.getCurrentItem());
        assertEquals(3, titles(index).getChildCount());
        assertEquals("看电视", ((TextView) titles(index).getChildAt(0)).getText().toString());
        assertEquals("读报纸", ((TextView) titles(index).getChildAt(2)).getText().toString());
    }
}
