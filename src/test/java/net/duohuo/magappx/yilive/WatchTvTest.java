/*
 * Exercises the media centre's TV tab under Robolectric, and also its newspaper tab. Most tests
 * open the centre through its URL scheme and walk the fragment tree: the host activity, then the
 * index fragment, then the TV fragment, then its group pages. Each page's DataPageAdapter is
 * awaited before any rows are read. Rows are read both from the wrapped adapter and from the
 * list's child views, where child 0 is the pull header, so data row n sits at child n. Two tests
 * put single fragments into a bare FragmentActivity instead, to check teardown and how items pair
 * into rows.
 */
package net.duohuo.magappx.yilive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.audioalbum.AudioAlbumInfoActivity;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The media centre's TV tab (groups, channel lists, other channels, program albums) and its newspaper tab. */
public class WatchTvTest extends AppTest {

    /** The fragment of cls among the child fragments of parent (or of the activity when parent is null) once it has a view. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentActivity host, Fragment parent, Class<T> cls) {
        // The child fragment manager of parent is searched, or the activity's own manager when
        // parent is null. A fragment whose view is not yet made is skipped, so a caller polling
        // with until keeps waiting for it.
        for (Fragment f : (parent == null ? host.getSupportFragmentManager() : parent.getChildFragmentManager()).getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) return (T) f;
        }
        // A null result means "not there yet", and the conditions in openTv depend on that.
        return null;
    }

    /** Opens magapp://mediaCenter?classId=1; its TV tab once all its group pages have been made. */
    private static WatchTvFragment openTv() {
        // Starts the media centre as a link would; the activity it launches is then taken up by
        // startNext.
        UrlScheme.toUrl(RuntimeEnvironment.getApplication(), "magapp://mediaCenter?classId=1");
        FragmentActivity host = startNext();
        // Each level is looked up again on every poll, because on the first polls the inner
        // fragments may not exist yet. The history-program page is the deepest fragment waited
        // for.
        until(() -> find(host, null, YiliveIndexFragment.class) != null
                && find(host, find(host, null, YiliveIndexFragment.class), WatchTvFragment.class) != null
                && find(host, find(host, find(host, null, YiliveIndexFragment.class), WatchTvFragment.class), WatchTvHistoryProgramListFragment.class) != null);
        return find(host, find(host, null, YiliveIndexFragment.class), WatchTvFragment.class);
    }

    /**
     * Only the TV fragment's child manager is searched, so the null host is never used.
     */
    private static <T extends Fragment> T page(WatchTvFragment tv, Class<T> cls) {
        return find(null, tv, cls);
    }

    private static DataPageAdapter adapter(MagListView list) {
        // MagListView wraps its adapter in a HeaderViewListAdapter for the pull header, so the
        // DataPageAdapter holding the loaded items is the wrapped one.
        return (DataPageAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The list's rows once its first page is shown (the list's child 0 is its pull header). */
    private static MagListView loaded(MagListView list, int rows) {
        // Both conditions are needed, because loading can end before the rows are laid out as
        // children. The + 1 is for the header at child 0; for rows 3 this waits for at least four
        // children.
        until(() -> !adapter(list).isLoading() && list.getChildCount() >= rows + 1);
        // getCount counts data items only, not the header, so it must equal rows exactly.
        assertEquals(rows, adapter(list).getCount());
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static LinearLayout titles(MagicIndicator indicator) {
        // A CommonNavigator keeps one title view per tab in its title container, in tab order.
        return ((CommonNavigator) indicator.getNavigator()).getTitleContainer();
    }

    @Test
    public void theTvTabShowsEachGroupByItsType() {
        WatchTvFragment tv = openTv();
        LinearLayout groups = titles(tv.magicIndicator);
        // Four groups are shown, and the third title is the other-channels group.
        assertEquals(4, groups.getChildCount());
        assertEquals("其他频道", ((TextView) groups.getChildAt(2)).getText().toString());

        // With three channels loaded, child 2 is the second channel, since child 0 is the header.
        MagListView channels = loaded(page(tv, WatchTvChannelListFragment.class).listView, 3);
        View row = channels.getChildAt(2);
        assertEquals("新闻频道", text(row, R.id.name));
        assertEquals("全天滚动新闻直播", text(row, R.id.summary));
        assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
        assertNotNull(((ImageView) row.findViewById(R.id.cover)).getDrawable());

        // The other-channels page has a single row. Its second cell is invisible rather than gone,
        // so the first cell keeps its width.
        View other = loaded(page(tv, WatchTvOtherChannelListFragment.class).listView, 1).getChildAt(1);
        assertEquals("城市频道", text(other, R.id.name1));
        assertEquals(View.INVISIBLE, other.findViewById(R.id.layout2).getVisibility());

        // Album rows hold two albums each: child 1 is the first row and child 3 the third.
        MagListView albums = loaded(page(tv, WatchTvHistoryProgramListFragment.class).listView, 3);
        assertEquals("晚间新闻合集", text(albums.getChildAt(1), R.id.name2));
        assertEquals("共30集", text(albums.getChildAt(1), R.id.count2));
        assertEquals("城市故事", text(albums.getChildAt(3), R.id.name1));
    }

    @Test
    public void tappingAChannelOpensItsTvScreenAndAnAlbumItsLink() {
        WatchTvFragment tv = openTv();
        // Child 3 is the third channel, and the screen it opens carries the contentId "103".
        loaded(page(tv, WatchTvChannelListFragment.class).listView, 3).getChildAt(3).performClick();
        // getNextStartedActivity takes the intent off the queue, so each later call sees only the
        // activity started after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YiliveTvActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("103", intent.getStringExtra("contentId"));

        // The other-channel row is tapped on its first cell, layout1, not on the row as a whole.
        loaded(page(tv, WatchTvOtherChannelListFragment.class).listView, 1).getChildAt(1).findViewById(R.id.layout1).performClick();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YiliveTvActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("106", intent.getStringExtra("contentId"));

        View albums = loaded(page(tv, WatchTvHistoryProgramListFragment.class).listView, 3).getChildAt(1);
        // The two cells of one album row open different targets. The first opens the album's info
        // screen by id, and the second opens its link through FragmentDisplayActivity, with the
        // url in the argument bundle.
        albums.findViewById(R.id.layout1).performClick();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AudioAlbumInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
        albums.findViewById(R.id.layout2).performClick();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://tv.example/album/2", intent.getBundleExtra(FragmentDisplayActivity.EXTRA_ARGS).getString("url"));
    }

    @Test
    public void reTappingTheSelectedGroupOrClassReloadsTheShownList() {
        WatchTvFragment tv = openTv();
        // Both adapters are kept so their loading state can still be read after the taps.
        DataPageAdapter shown = adapter(loaded(page(tv, WatchTvChannelListFragment.class).listView, 3));
        DataPageAdapter other = adapter(loaded(page(tv, WatchTvOtherChannelListFragment.class).listView, 1));
        // Tapping the group that is already selected reloads its list, so it is loading straight
        // after the click.
        titles(tv.magicIndicator).getChildAt(0).performClick();
        assertTrue(shown.isLoading());
        until(() -> !shown.isLoading());
        assertEquals(3, shown.getCount());

        YiliveIndexFragment index = (YiliveIndexFragment) tv.getParentFragment();
        // Tapping the index's first class, the TV tab that is already shown, reloads only the list
        // on the current page. The other-channels page stays idle and the pager stays on page 0.
        titles(index.magicIndicator).getChildAt(0).performClick();
        assertTrue(shown.isLoading());
        assertTrue(!other.isLoading());
        assertEquals(0, tv.pageView.getCurrentItem());
    }

    @Test
    public void theNewspaperTabLoadsItsPage() {
        // classId=3 opens the centre on its newspaper tab, which is the index's third page (item
        // 2).
        UrlScheme.toUrl(RuntimeEnvironment.getApplication(), "magapp://mediaCenter?classId=3");
        FragmentActivity host = startNext();
        until(() -> find(host, null, YiliveIndexFragment.class) != null
                && find(host, find(host, null, YiliveIndexFragment.class), ReadPaperIndexFragment.class) != null);
        YiliveIndexFragment index = find(host, null, YiliveIndexFragment.class);
        assertEquals(2, index.pageView.getCurrentItem());
        WebView web = (WebView) find(host, index, ReadPaperIndexFragment.class).getView();
        // The newspaper fragment's view is the WebView itself, so its last loaded URL is the page
        // the tab loaded.
        assertEquals("http://epaper.example/paper2/pc/layout/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void groupsAnsweredAfterTheTabIsGoneAreDropped() throws Exception {
        // A bare activity hosts the fragment, so no media centre is involved.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        WatchTvFragment tv = WatchTvFragment.newInstance("1");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tv).commitNow();
        // The fragment is removed straight after being added, before its group request can answer.
        host.getSupportFragmentManager().beginTransaction().remove(tv).commitNow();
        // Lets the pending answer arrive; with the fragment gone, it must not build the indicator,
        // so the navigator stays null.
        drainMainLooper();
        assertEquals(null, tv.magicIndicator.getNavigator());
    }

    /** Channels and albums go two a row: an even page fills its rows, an odd one leaves the last second cell empty, none gives no row. */
    @Test
    public void rowsPairTheirItems() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Each case pairs a class id with the row sizes expected for it, joined by commas. Id 12
        // gives one row of two, id 11 a row of two and then a row of one, and id 99 no rows at
        // all.
        String[][] cases = {{"12", "2"}, {"11", "2,1"}, {"99", ""}};
        for (String[] c : cases) {
            // A new fragment is made for each case and added to the same activity, each with its
            // own list and adapter.
            WatchTvOtherChannelListFragment grid = WatchTvOtherChannelListFragment.newInstance(c[0]);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
            until(() -> !adapter(grid.listView).isLoading());
            StringBuilder sizes = new StringBuilder();
            // Each adapter value is one row, held as a JSONArray of its items, so its size is the
            // number of filled cells.
            for (Object row : adapter(grid.listView).getValues()) sizes.append(sizes.length() > 0 ? "," : "").append(((JSONArray) row).size());
            // c[0] is used as the failure message, so a failing case names its class id.
            assertEquals(c[0], c[1], sizes.toString());
        }
    }
}
