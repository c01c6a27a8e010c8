/*
 * Exercises the department tree route: a URL opens a screen whose container fragment pages through
 * subscription types, and each page is a ListView of departments. openType opens the route and
 * stores that fragment and its view in fields that shownDepartments reads, so openType must run
 * first, and the fields always refer to the screen opened last. The tests check department names
 * and open a department's content by its avatar. They also switch pages away and back, use the
 * search bar, and inspect live rows with pictures, goods and a video.
 */
package net.duohuo.magappx.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The subscription route: type tabs, the departments of a type, and a department's content. */
public class SubscriptionTest extends AppTest {

    /**
     * The types fragment of the screen opened last by openType; shownDepartments reads its child
     * pages.
     */
    private Fragment types;
    /**
     * Root view of types, used to find the back button, the top box and the pager.
     */
    private View typesV;

    /** Opens the route on the tab of typeId and waits for that tab's departments. */
    private ListView openType(String typeId) {
        UrlScheme.toUrl(RuntimeEnvironment.getApplication(), "magapp://departmentTree?typeId=" + typeId);
        FragmentActivity screen = startNext();
        // The route's screen is expected to host the types fragment in R.id.container.
        types = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        typesV = types.getView();
        return shownDepartments();
    }

    /** Waits for the departments of the type shown. */
    private ListView shownDepartments() {
        // A one-element array, because the lambda passed to until cannot assign a local variable.
        ListView[] list = new ListView[1];
        until(() -> {
            for (Fragment page : types.getChildFragmentManager().getFragments()) {
                // Keeps the child page that is user-visible and has a view; if several match, the
                // last one in getFragments order wins.
                if (page.getUserVisibleHint() && page.getView() != null) list[0] = (ListView) page.getView();
            }
            // The list counts as ready only when it has an adapter with at least one row, so a
            // type with no rows would keep this waiting.
            return list[0] != null && list[0].getAdapter() != null && rows(list[0]).getCount() > 0;
        });
        return list[0];
    }

    private static ListAdapter rows(ListView list) {
        // These lists are wrapped for headers and footers; unwrapping gives positions counted from
        // the first data row.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The name (or title) of each row the list has loaded. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            View row = rows(list).getView(i, null, list);
            // Department rows carry R.id.name and content rows carry R.id.title, so the same
            // helper serves both kinds of list.
            TextView name = row.findViewById(R.id.name) != null ? row.findViewById(R.id.name) : row.findViewById(R.id.title);
            names.add(name.getText().toString());
        }
        return names;
    }

    /** Taps the avatar of the department and waits for its content screen to load. */
    private static ListView openDepartment(ListView departments, String name) {
        // The row is found by its index in names(), so the name must be among the loaded rows; for
        // an unknown name indexOf gives -1 and getView is called with it.
        rows(departments).getView(names(departments).indexOf(name), null, departments).findViewById(R.id.head).performClick();
        // The avatar tap starts the department's content screen, whose list is then waited on
        // until it has rows.
        ListView content = startNext().findViewById(R.id.listview);
        until(() -> rows(content).getCount() > 0);
        return content;
    }

    @Test
    public void typesListTheirDepartmentsWhichShowTheirContent() {
        ListView departments = openType("2");
        assertEquals(View.VISIBLE, typesV.findViewById(R.id.navi_back).getVisibility());
        assertEquals(View.VISIBLE, typesV.findViewById(R.id.topbox).getVisibility());
        assertEquals(List.of("市文旅局", "市交通局", "市图书馆"), names(departments));
        assertEquals(List.of("五号线延长运营时间的通知"), names(openDepartment(departments, "市交通局")));

        // The type 5 library department has no content, yet its list still holds one row, the
        // empty hint, which lets openDepartment's row wait end.
        ListView nothing = openDepartment(openType("5"), "市图书馆");
        assertEquals("没有相关内容", ((TextView) rows(nothing).getView(0, null, nothing).findViewById(R.id.empty_hint)).getText().toString());
    }

    @Test
    public void aTypeTwoTabsAwayAndBackShowsItsDepartmentsAgain() {
        ListView first = openType("1");
        List<String> departments = names(first);
        ViewPager pager = typesV.findViewById(R.id.viewPager);
        // Without frames drawn a smooth scroll never ends here, so the pages are switched at once,
        // as a tab's tap leaves them when its scroll ends.
        pager.setCurrentItem(3, false);
        // Waiting for page 3's departments lets that page load before the pager goes back.
        shownDepartments();
        pager.setCurrentItem(0, false);
        ListView again = shownDepartments();
        // Going two pages away and back gives a new ListView, so the page was rebuilt; it must
        // still show the same hint and the same departments.
        assertNotSame(first, again);
        assertEquals("搜索政务号", ((EditText) again.findViewById(R.id.content)).getHint().toString());
        assertEquals(departments, names(again));
    }

    @Test
    public void searchBarSearchesTheTypedNameAndClears() {
        ListView departments = openType("1");
        // The search field and the clear button are found inside the department list, which places
        // them in its header.
        EditText field = departments.findViewById(R.id.content);
        View clear = departments.findViewById(R.id.search_clear);
        assertEquals("搜索政务号", field.getHint().toString());
        assertEquals(View.GONE, clear.getVisibility());

        field.setText("气象");
        // Typing alone shows the clear button; the search runs only on the IME search action
        // below.
        assertEquals(View.VISIBLE, clear.getVisibility());
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> names(departments).equals(List.of("市气象台")));

        clear.performClick();
        // The clear button empties the field, and its effect is waited on before the visibility
        // check.
        until(() -> field.getText().length() == 0);
        assertEquals(View.GONE, clear.getVisibility());
        departments.findViewById(R.id.search).performClick();
        // Searching with an empty field brings back the full list, four departments for type 1.
        until(() -> names(departments).size() == 4);
    }

    @Test
    public void liveRowsShowGoodsPicturesAndAVideoThatPlays() {
        ListView live = openDepartment(openType("3"), "市文旅局");
        ListAdapter rows = rows(live);
        // This department's live list has four rows: a video at 0, pictures at 1 and goods at 2
        // and 3.
        assertEquals(4, rows.getCount());
        // pic_box's first child is a grid, and the grid's first row holds three pictures.
        ViewGroup grid = (ViewGroup) ((ViewGroup) rows.getView(1, null, live).findViewById(R.id.pic_box)).getChildAt(0);
        assertEquals(3, ((ViewGroup) grid.getChildAt(0)).getChildCount());
        View explaining = rows.getView(2, null, live);
        assertEquals("古城文创帆布包", ((TextView) explaining.findViewById(R.id.title)).getText().toString());
        assertEquals("¥39.90", ((TextView) explaining.findViewById(R.id.price)).getText().toString());
        assertEquals(View.VISIBLE, explaining.findViewById(R.id.goods_in_explanation_layout).getVisibility());
        // Only the goods being explained shows the explanation layout; the goods row after it
        // hides it.
        assertEquals(View.GONE, rows.getView(3, null, live).findViewById(R.id.goods_in_explanation_layout).getVisibility());

        rows.getView(0, null, live).findViewById(R.id.pic).performClick();
        // The video's picture tap starts VideoPicActivity with the video URL and the cover URL as
        // extras.
        Intent player = ((VideoPicActivity) startNext()).getIntent();
        assertEquals("https://video.example/live/replay_1.mp4?duration=90", player.getStringExtra("url"));
        assertEquals("https://img.example/img/live_cover_1.png", player.getStringExtra("urlPic"));
    }
}
