/*
 * Checks that the home screen's tab bar, once filled, holds the five configured names in order. It
 * then taps each tab and checks that exactly one visible fragment sits in the tab content area,
 * that it is of the class expected at that index, and that it carries its index in its arguments.
 */
package net.duohuo.magappx.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.common.activity.WebFragment;
import net.duohuo.magappx.info.DiyListFragment;
import net.duohuo.magappx.subscription.fragment.SubscriptionAggregationFragment;
import net.duohuo.magappx.video.videoplay.VideoPlayFragment;
import net.duohuo.magappx.yilive.YiliveIndexFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class HomeTabsTest extends AppTest {

    @Test
    public void theHomeShowsTheConfiguredTabsAndEachTabsPage() {
        IndexTabActivity home = Robolectric.setupActivity(IndexTabActivity.class);
        LinearLayout bar = home.findViewById(R.id.tab_bar);
        // The bar is filled after setup, so the test waits for at least one child before it reads
        // the names.
        until(() -> bar.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        // Every bar child is cast straight to TextView, so a child of any other kind would throw
        // ClassCastException here.
        for (int i = 0; i < bar.getChildCount(); i++) names.add(((TextView) bar.getChildAt(i)).getText().toString());
        assertEquals(List.of("媒体", "网页", "视频", "订阅", "发现"), names);

        // pages[i] is the fragment class expected for bar child i, so this order must match the
        // names asserted above.
        Class<?>[] pages = {YiliveIndexFragment.class, WebFragment.class, VideoPlayFragment.class,
                SubscriptionAggregationFragment.class, DiyListFragment.class};
        // The tabs are visited from last to first; with five pages the clicks go to 4, 3, 2, 1 and
        // then 0.
        for (int i = pages.length - 1; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            // executePendingTransactions returns true while it still runs any, so waiting for
            // false means the tab switch has been applied.
            until(() -> !home.getSupportFragmentManager().executePendingTransactions());
            List<Fragment> shown = new ArrayList<>();
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // Only visible fragments hosted in tab_content count, so hidden tab pages and
                // fragments placed elsewhere are left out.
                if (f.isVisible() && f.getId() == R.id.tab_content) shown.add(f);
            }
            assertEquals(1, shown.size());
            assertTrue(pages[i].isInstance(shown.get(0)));
            // Each page must receive its tab index under "homePosition"; a page with null
            // arguments fails here with NullPointerException.
            assertEquals(i, shown.get(0).getArguments().getInt("homePosition"));
        }
    }
}
