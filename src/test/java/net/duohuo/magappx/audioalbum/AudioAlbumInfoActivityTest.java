package net.duohuo.magappx.audioalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.audioalbum.bean.AudioAlbumInfoBean;
import net.duohuo.magappx.audioalbum.dataview.AudioAlbumInforDataView;
import net.duohuo.magappx.audioalbum.fragment.AudioAlbumContentsFragment;
import net.duohuo.magappx.audioalbum.fragment.AudioAlbumDescFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The album screen as its route opens it, against the seeded albums 1 (23 items) and 2 (4, no description). */
public class AudioAlbumInfoActivityTest extends AppTest {

    private static AudioAlbumInfoActivity open(String id) {
        UrlScheme.toUrl(RuntimeEnvironment.getApplication(), "magapp://audioAlbum?id=" + id);
        AudioAlbumInfoActivity a = startNext();
        // Waits for either a filled title or the visible empty view, so it returns for known and
        // unknown ids alike.
        until(() -> a.titleV.getText().length() > 0 || a.listViewEmptyV.getVisibility() == View.VISIBLE);
        return a;
    }

    private static View fragmentView(AudioAlbumInfoActivity a, Class<? extends Fragment> cls) {
        // The fragments get their views only some time after the activity starts, so this waits
        // until one of the class has a view.
        until(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> cls.isInstance(f) && f.getView() != null));
        return a.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get().getView();
    }

    private static DataPageAdapter contents(AudioAlbumInfoActivity a) {
        ListView list = fragmentView(a, AudioAlbumContentsFragment.class).findViewById(R.id.listview);
        // The list carries extra views such as its footer, so its adapter is a
        // HeaderViewListAdapter wrapping the DataPageAdapter.
        return (DataPageAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Like until, also letting frames pass, so views are laid out again. */
    private static void untilDrawn(BooleanSupplier condition) {
        until(() -> {
            // idleFor moves the looper clock 20 ms per round, so frame callbacks and delayed
            // layout run, which plain idle would not reach.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The shown row whose title is title. */
    private static View row(ListView list, String title) {
        // Only attached children are searched, so a row scrolled off screen gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View title_ = list.getChildAt(i).findViewById(R.id.title);
            if (title_ != null && title.equals(((TextView) title_).getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void albumShowsCoverTitleCountAndDescriptionOrEmptyPicture() {
        AudioAlbumInfoActivity a = open("1");
        assertEquals("城市声音", a.titleV.getText().toString());
        assertEquals("共23集", a.countV.getText().toString());
        // The cover loads asynchronously, so the test waits until a bitmap drawable is set.
        until(() -> a.coverImageV.getDrawable() instanceof BitmapDrawable);
        View desc = fragmentView(a, AudioAlbumDescFragment.class);
        assertTrue(text(desc, R.id.desc).startsWith("走街串巷"));
        // With a description the empty picture stays hidden; album 2, which has none, shows the
        // reverse.
        assertEquals(View.GONE, desc.findViewById(R.id.list_empty_image).getVisibility());

        View none = fragmentView(open("2"), AudioAlbumDescFragment.class);
        assertEquals(View.GONE, none.findViewById(R.id.desc).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.list_empty_image).getVisibility());
    }

    @Test
    public void contentsListTheItemsPageByPageAndStopAtTheLast() {
        AudioAlbumInfoActivity a = open("1");
        DataPageAdapter adapter = contents(a);
        // The first page holds exactly STEP rows of the album's 23.
        until(() -> adapter.getCount() == DataPageAdapter.STEP);
        View row = adapter.getView(0, null, null);
        assertEquals("早点摊的第一笼包子", text(row, R.id.title));
        assertEquals("02:00", text(row, R.id.click));

        ListView list = fragmentView(a, AudioAlbumContentsFragment.class).findViewById(R.id.listview);
        // Selecting near the end makes the list load the next page, which brings the count to 23
        // and ends paging.
        list.setSelection(list.getCount() - 2);
        untilDrawn(() -> adapter.getCount() == 23 && !adapter.isLoading());
        assertFalse(adapter.hasMore());
        // A second scroll redraws the footer, which by then shows the no-more text.
        list.setSelection(list.getCount() - 2);
        untilDrawn(() -> "没有更多了".equals(text(list, R.id.list_footer_text)));
        assertEquals(23, adapter.getCount());
        assertEquals("城市的最后一盏灯", text(adapter.getView(22, null, null), R.id.title));
    }

    @Test
    public void tappingAnItemOpensItsAudioDetail() {
        AudioAlbumInfoActivity a = open("2");
        ListView list = fragmentView(a, AudioAlbumContentsFragment.class).findViewById(R.id.listview);
        untilDrawn(() -> row(list, "会唱歌的小熊") != null);
        // The click target is the row's box view, not the row itself.
        row(list, "会唱歌的小熊").findViewById(R.id.box).performClick();
        // Lets ButterKnife's click debounce end, as it would between taps.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AudioDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The item's contentId is passed as a string extra.
        assertEquals("202", intent.getStringExtra("contentId"));
    }

    @Test
    public void unknownAlbumShowsTheEmptyState() {
        // An id that is not among the seeded albums hides the sticky layout and shows the empty
        // view with its not-found text.
        AudioAlbumInfoActivity a = open("99");
        assertEquals(View.VISIBLE, a.listViewEmptyV.getVisibility());
        assertEquals("内容找不到了，请查看其它精彩内容", a.listEmptyTextV.getText().toString());
        assertEquals(View.GONE, a.stickyNavLayout.getVisibility());
    }

    @Test
    public void contentsComeBackWhenTheScreenIsRecreated() {
        // The activity is built directly with an id extra rather than through the route, so the
        // controller can recreate it.
        ActivityController<AudioAlbumInfoActivity> controller = Robolectric.buildActivity(AudioAlbumInfoActivity.class,
                new Intent().putExtra("id", "2")).setup();
        until(() -> contents(controller.get()).getCount() == 4);
        // After recreate, controller.get() returns the new instance, whose contents load the same
        // 4 items again.
        controller.recreate();
        until(() -> contents(controller.get()).getCount() == 4);
    }

    @Test
    public void albumCardOpensTheAlbumByItsLinkOnceShown() {
        AudioAlbumInfoActivity a = open("2");
        AudioAlbumInforDataView card = new AudioAlbumInforDataView(a);
        // A fresh card keeps its box hidden until setData gives it an album.
        assertEquals(View.GONE, card.getRootView().findViewById(R.id.box).getVisibility());
        AudioAlbumInfoBean album = new AudioAlbumInfoBean();
        album.setTitle("城市声音");
        album.setLink("magapp://audioAlbum?id=1");
        card.setData(album);
        // The click follows the album's link through the route, so the intent carries id 1 taken
        // from the link.
        card.getRootView().findViewById(R.id.layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AudioAlbumInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
    }
}
