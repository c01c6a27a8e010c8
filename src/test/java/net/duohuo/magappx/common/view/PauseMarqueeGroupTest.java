/*
 * Drives PauseMarqueeGroup through setNoticeListData and setData using small NoticeItem lists,
 * then reads its two line lists, its visibility and the notice tagged on its first marquee view.
 * The split helper builds five notices titled by their index, pins the chosen ones, and renders
 * both lines as title strings joined by a bar, so each expectation reads as the contents of the
 * two lines. The timing test attaches the group to an activity and steps the main looper in
 * seconds to watch notices roll.
 */
package net.duohuo.magappx.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.common.dataview.model.NoticeItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** How the marquee splits its notices between its two lines. */
public class PauseMarqueeGroupTest extends AppTest {

    /** Splits five notices, those of the indexes in top pinned, into "first line|second line". */
    static String split(boolean singleList, int... top) {
        List<NoticeItem> notices = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            NoticeItem notice = new NoticeItem();
            notice.title = "" + i;
            // A notice is pinned when any index in top matches it; |= keeps an earlier match from
            // being undone.
            for (int t : top) notice.top |= t == i;
            notices.add(notice);
        }
        PauseMarqueeGroup group = new PauseMarqueeGroup(RuntimeEnvironment.getApplication());
        group.setNoticeListData(singleList, notices);
        // Titles are single digits, so joining them without separators still shows their order.
        return titles(group.firstNoticeList) + "|" + titles(group.secondNoticeList);
    }

    static NoticeItem notice(String title) {
        NoticeItem notice = new NoticeItem();
        notice.title = title;
        return notice;
    }

    static String titles(List<NoticeItem> notices) {
        StringBuilder sb = new StringBuilder();
        for (NoticeItem notice : notices) sb.append(notice.getTitle());
        return sb.toString();
    }

    @Test
    public void splitsNoticesBetweenLines() {
        // Worked cases: with none pinned, notices alternate as 0,2,4 and 1,3; pinning 0 puts it
        // alone first; pinning 1 puts it alone second; pinning both gives 0|1; singleList puts all
        // five on the first line.
        assertEquals("024|13", split(false));
        assertEquals("0|1234", split(false, 0));
        assertEquals("0234|1", split(false, 1));
        assertEquals("0|1", split(false, 0, 1));
        assertEquals("01234|", split(true));
    }

    @Test
    public void noNoticesHideTheGroup() {
        PauseMarqueeGroup group = new PauseMarqueeGroup(RuntimeEnvironment.getApplication());
        // The first two flags are the same in every call, so only the notice list changes between
        // these steps.
        group.setData(false, true, false, new ArrayList<>());
        assertEquals(View.GONE, group.getVisibility());
        // notices given later show the group again, the second line once there are two
        List<NoticeItem> notices = new ArrayList<>();
        notices.add(notice("a"));
        group.setData(false, true, false, notices);
        assertEquals(View.VISIBLE, group.getVisibility());
        assertEquals(View.GONE, group.findViewById(R.id.secondlayout).getVisibility());
        notices.add(notice("b"));
        group.setData(false, true, false, notices);
        assertEquals(View.VISIBLE, group.findViewById(R.id.secondlayout).getVisibility());
    }

    @Test
    public void newNoticesRollAfterTheirOwnPause() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PauseMarqueeGroup group = new PauseMarqueeGroup(activity);
        activity.setContentView(group);
        shadowOf(Looper.getMainLooper()).idle();
        group.setData(true, true, false, Arrays.asList(notice("a"), notice("b")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        group.setData(true, true, false, Arrays.asList(notice("c"), notice("d"), notice("e")));
        // the first notices' pause ends here, not the new ones'
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Each three-second step after the new list advances one notice, c and then d, so the roll
        // starts at the beginning of the new list.
        assertEquals("c", ((NoticeItem) group.firstPauseMarqueeView.getTag()).getTitle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("d", ((NoticeItem) group.firstPauseMarqueeView.getTag()).getTitle());
    }
}
