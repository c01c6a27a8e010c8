/*
 * Opens the DIY list route through UrlScheme, takes the fragment the display activity hosts, and
 * waits for nine rows, one per row type, in a fixed order. Each row's tag must be the view class
 * that TypeBean maps its type to. Taps on a notice, a recommended item and a subject card are
 * checked through the argument bundle of the next started display activity. The subject card is
 * then reused with empty and full data to check that it hides and shows again.
 */
package net.duohuo.magappx.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.NoticeItem;
import net.duohuo.magappx.common.dataview.model.RecommendSubjectItem;
import net.duohuo.magappx.main.FragmentDisplayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The DIY list with one row of each type. */
public class DiyListTest extends AppTest {

    static String nextArgs() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Bundle.toString prints the whole argument map, so expected values compare entire bundles
        // as text; the call also consumes the started intent.
        return intent.getBundleExtra(FragmentDisplayActivity.EXTRA_ARGS).toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void diyListShowsEachRowType() {
        UrlScheme.toUrl(RuntimeEnvironment.getApplication(), "magapp://diyList?id=7&source=index");
        FragmentDisplayActivity activity = startNext();
        DiyListFragment diy = (DiyListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        until(() -> diy.adapter.getCount() == 9);
        String[] types = {"notice", "recommend_horizontal", "recommend_subject_combination", "recommend_subject_single_pic",
                "info_item", "pintu", "show_item", "weibo_from_circle_forum", "show_waterfally"};
        View[] rows = new View[types.length];
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], diy.adapter.getTItem(i).type);
            // With no convert view, getView builds a fresh row each time, whose tag is its data
            // view.
            rows[i] = diy.adapter.getView(i, null, diy.listV);
            assertEquals(TypeBean.viewOf(types[i]), rows[i].getTag().getClass());
        }

        // the marquee: notices alternate between its two lines, a tap opens the notice's link
        View second = rows[0].findViewById(R.id.second_notice);
        // The second line's tag holds the notice that line shows.
        assertEquals("春节庙会开放时间公布", ((NoticeItem) second.getTag()).getTitle());
        second.performClick();
        assertEquals("Bundle[{subjectId=3}]", nextArgs());

        // a recommended item opens its link
        ((ViewGroup) rows[1].findViewById(R.id.content_box)).getChildAt(1).performClick();
        assertEquals("Bundle[{url=https://www.dailypaper.example/article/2101}]", nextArgs());
        rows[3].findViewById(R.id.card_box).performClick();
        assertEquals("Bundle[{subjectId=2}]", nextArgs());

        // the subject card, reused for a subject with no items and then again for one with items
        DataView<RecommendSubjectItem> card = (DataView<RecommendSubjectItem>) rows[2].getTag();
        RecommendSubjectItem subject = card.getData();
        // An empty subject hides the card's root, and setting the original subject back shows it
        // again, so a reused card does not stay hidden.
        card.setData(new RecommendSubjectItem());
        assertEquals(View.GONE, card.getRootView().getVisibility());
        card.setData(subject);
        assertEquals(View.VISIBLE, card.getRootView().getVisibility());
    }
}
