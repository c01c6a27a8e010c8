/*
 * Opens subject routes through UrlScheme and inspects the fragment the display activity hosts: a
 * subject list, a content subject list, and a subject home with its tabs, pages, float ad, share
 * action and refresh. open keeps the activity in a field so that title() can read its navigation
 * bar. nextFragment reads the fragment class and arguments of the next started activity. The
 * checks wait on adapter counts or titles, because the data arrives after the route opens.
 */
package net.duohuo.magappx.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.util.ReadRecordUtil;
import net.duohuo.magappx.info.model.InfoItem;
import net.duohuo.magappx.main.FragmentDisplayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The subject lists and a subject's home, as their routes open them. */
public class SubjectTest extends AppTest {

    FragmentDisplayActivity activity;

    /** Opens the route and returns its fragment. */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T open(String url) {
        UrlScheme.toUrl(RuntimeEnvironment.getApplication(), url);
        // Each open replaces the stored activity, which title() and the navigator lookups read.
        activity = startNext();
        return (T) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** The route of the fragment the app opened last. */
    static String nextFragment() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Joins the fragment class name and the argument bundle, so callers can match them with
        // startsWith and contains.
        return intent.getStringExtra(FragmentDisplayActivity.EXTRA_FRAGMENT) + " " + intent.getBundleExtra(FragmentDisplayActivity.EXTRA_ARGS);
    }

    String title() {
        return ((TextView) activity.findViewById(R.id.navi_title)).getText().toString();
    }

    /** The text of view id in list row i (headers not counted). */
    static String text(ListView list, int i, int id) {
        // Header rows come first in the adapter, so the index is shifted past them, and a fresh
        // row is built without a convert view.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void subjectListOpensSubjectHome() {
        AllSubjectListFragment list = open("magapp://allSubjectList?groupId=1");
        // Written as 2 + 2 because the adapter's count includes the list's header views as well as
        // its rows.
        until(() -> list.listView.getAdapter().getCount() == 2 + 2);
        assertEquals("专题列表", title());
        assertEquals("非遗传承", text(list.listView, 1, R.id.name));
        list.listView.getAdapter().getView(1, null, list.listView).performClick();
        String next = nextFragment();
        assertTrue(next, next.startsWith(ContentSubjectHomeFragment.class.getName()) && next.contains("subjectId=1"));
    }

    @Test
    public void contentSubjectListTitledByGroup() {
        AllContentSubjectListFragment list = open("magapp://contentSubjectList?groupId=2");
        until(() -> "节日专题".equals(title()));
        assertEquals("欢乐春节", text(list.listView, 0, R.id.name));
    }

    @Test
    public void subjectHomeTabsAndPages() {
        // Marks item 1105 as read before the home opens, so the matching row later carries the
        // read flag.
        ReadRecordUtil.readRecord("1105", "info_item");
        ContentSubjectHomeFragment home = open("magapp://contentSubjectHome?subjectId=1");
        until(() -> home.adapter.getCount() == 20);
        assertEquals("城市更新", title());
        assertEquals(1, home.topLayout.getChildCount());
        assertEquals(View.VISIBLE, home.tabsBox.getVisibility());
        // style types pick the row types; other rows take the default type and their read mark
        assertEquals("pintu", home.adapter.getTItem(0).type);
        assertEquals("show_item", home.adapter.getTItem(1).type);
        assertEquals("weibo_from_circle_forum", home.adapter.getTItem(2).type);
        // A null type means the row uses the adapter's default type.
        assertNull(home.adapter.getTItem(4).type);
        assertTrue(((InfoItem) home.adapter.getTItem(4).getData()).isReadContent);
        assertFalse(((InfoItem) home.adapter.getTItem(5).getData()).isReadContent);

        // scrolled to the end, the list loads page 2 once it is laid out
        home.listview.setSelection(home.listview.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        until(() -> home.adapter.getCount() == 21);

        // the second tab: its pinned card and 20 "kapian" cards paired, the last row half full
        ((ViewGroup) home.tabsBox.getChildAt(0)).getChildAt(1).performClick();
        // Also waiting for isLoading to be false keeps the checks from reading a tab that is still
        // half loaded.
        until(() -> home.adapter.getCount() == 11 && !home.adapter.isLoading());
        assertEquals("show_waterfally", home.adapter.getTItem(0).type);
        assertEquals("1200", ((ShowItem) home.adapter.getTItem(0).getData()).getWetherFallyItems().get(0).id);
        // Cards pair two to a row: 21 cards (the pinned one plus 20) fill 10 rows with one card
        // left over, giving 11 rows whose last row holds one card.
        assertEquals(1, ((ShowItem) home.adapter.getTItem(10).getData()).getWetherFallyItems().size());
        // page 2's first card fills that row
        home.adapter.next();
        // Page 2's first card, 1221, goes into that half row rather than starting a new one, so
        // the count stays at 11.
        until(() -> ((ShowItem) home.adapter.getTItem(10).getData()).getWetherFallyItems().size() == 2);
        assertEquals("1221", ((ShowItem) home.adapter.getTItem(10).getData()).getWetherFallyItems().get(1).id);
        assertEquals(11, home.adapter.getCount());
    }

    @Test
    public void subjectHomeFloatAdAndShare() {
        ContentSubjectHomeFragment home = open("magapp://contentSubjectHome?subjectId=1&_page=1");
        // The ad's click listener and the share action both appear only after the subject loads,
        // so the wait covers both.
        until(() -> home.floatAdV.hasOnClickListeners() && activity.getNavigator().getNaviActionV().getVisibility() == View.VISIBLE);
        home.floatAdV.performClick();
        assertTrue(nextFragment().startsWith(DiyListFragment.class.getName()));
        activity.getNavigator().getNaviActionV().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SharePopWindow);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void subjectWithoutCategoriesShowsContentAfterRefresh() {
        ContentSubjectHomeFragment home = open("magapp://contentSubjectHome?subjectId=3");
        until(() -> "欢乐春节".equals(title()));
        assertEquals(0, home.adapter.getCount());
        // a refresh the server answers with an error (a subject it no longer has) ends too
        View refreshingV = home.listview.findViewById(R.id.list_header_text);
        // The refresh reads subjectId from the fragment's arguments, so editing them points it at
        // another subject without reopening the route.
        home.getArguments().putString("subjectId", "9");
        home.listview.autoRefresh();
        // The header text hiding marks the end of the refresh, even when the server answered with
        // an error.
        until(() -> refreshingV.getVisibility() == View.GONE);
        home.getArguments().putString("subjectId", "3");
        home.listview.autoRefresh();
        until(() -> home.adapter.getCount() == 2);
        assertEquals("写春联，迎新春", ((InfoItem) home.adapter.getTItem(0).getData()).title);
        // A subject with no categories keeps its tab strip hidden.
        assertEquals(View.GONE, home.tabsBox.getVisibility());
    }
}
