/*
 * Tests video cards as typed list adapters build them. Before each test an IncludeEmptyAdapter of
 * "video_single" items loads department 102's live content until it holds six cards. The tests
 * bind rows with getView and tap parts of a card, checking the started screen, the dialog, and the
 * like count and icon. They also poll the server until it reports each like. A separate test fills
 * a DataPageAdapter with "video_double" rows and checks that a reused row view shows one or both
 * cells correctly.
 */
package net.duohuo.magappx.video.dataview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.comp.share.ShareDynamicPopWindow;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.login.LoginActivity;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.model.VideoListBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The video cards in the typed lists that name them: a department's live content ("video_single") and two-cell rows. */
public class VideoCardsTest extends AppTest {

    /**
     * Host for inflating rows; a plain AppCompatActivity is enough.
     */
    private Activity activity;
    /**
     * Parent passed to getView; it is never attached to the activity.
     */
    private ListView parent;
    /**
     * Adapter of the six live cards; untilServerReports reloads it.
     */
    private IncludeEmptyAdapter live;

    @Before
    public void loadLiveContent() {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        parent = new ListView(activity);
        // As a department's live content list asks for it.
        live = new IncludeEmptyAdapter(activity, API.Subscription.liveContent, "video_single");
        live.param("department_id", "102");
        live.next();
        // Department 102's live content has six items, one for each badge case checked below.
        until(() -> live.getCount() == 6);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the view; the clicks bound by ButterKnife take one tap per looper turn. */
    private static void tap(View row, int id) {
        row.findViewById(id).performClick();
        // Running the main looper to idle after each tap is what makes taps that follow each other
        // register.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int praiseIcon(View row) {
        // Robolectric records which resource a drawable came from, so the icon is compared by
        // resource id.
        return shadowOf(((ImageView) row.findViewById(R.id.applauds_icon)).getDrawable()).getCreatedFromResId();
    }

    /** Loads the list again until the server reports that many applauds for the first card. */
    private void untilServerReports(int praises) {
        until(() -> {
            // A refresh starts only when no load is running, so repeated polls do not stack
            // requests; each poll then reads praise_num from the first card's latest data.
            if (!live.isLoading()) live.refresh();
            return ((VideoListBean) live.getTItem(0).getData()).praise_num == praises;
        });
    }

    private static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when no activity has been started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void singleCardShowsItsDataOpensItAndLikesThroughTheServer() {
        View row = live.getView(0, null, parent);
        assertEquals("市民中心启用仪式现场直播", text(row, R.id.title));
        assertEquals("12", text(row, R.id.praise_num));
        assertEquals("3", text(row, R.id.comment_num));
        assertEquals("1520", text(row, R.id.play_num));
        assertEquals("10分钟前 融媒体中心", text(row, R.id.time) + " " + text(row, R.id.source));
        // Before sign-in the card shows the icon for not liked.
        assertEquals(R.drawable.list_praise_icon_n, praiseIcon(row));

        tap(row, R.id.share_icon);
        assertEquals(ShareDynamicPopWindow.class, ShadowDialog.getLatestDialog().getClass());
        tap(row, R.id.title);
        // Tapping the title opens the card in FragmentDisplayActivity.
        assertEquals(FragmentDisplayActivity.class.getName(), nextStarted());
        // A card closed to guests asks a guest to sign in first.
        tap(live.getView(1, null, parent), R.id.comment_num);
        assertEquals(LoginActivity.class.getName(), nextStarted());

        // Setting userId makes the following taps act as a signed-in user.
        Ioc.get(UserPreference.class).userId = 1001;
        tap(row, R.id.applauds_icon);
        // The count rises on the row at once, before the server answers.
        assertEquals("13", text(row, R.id.praise_num));
        untilServerReports(13);
        // Binding position 0 onto the same view keeps that view and shows the server's count and
        // the liked icon.
        assertSame(row, live.getView(0, row, parent));
        assertEquals("13", text(row, R.id.praise_num));
        assertEquals(R.drawable.toolbar_icon_praise_f_v2, praiseIcon(row));

        // Tapping the count also toggles the like, here back to not liked.
        tap(row, R.id.praise_num);
        assertEquals("12", text(row, R.id.praise_num));
        untilServerReports(12);
        assertEquals(R.drawable.list_praise_icon_n, praiseIcon(live.getView(0, row, parent)));
    }

    @Test
    public void liveBadgeFollowsStudioTypeStatusAndFilm() {
        // Expected badge text and background colour for each of the six cards, in list order; the
        // replay badge carries a duration, 05:00.
        String[][] badges = {
                {"直播中", "#B3F93434"}, {"即将开播", "#B3004AFF"}, {"回看05:00", "#CC262626"},
                {"直播结束", "#CC262626"}, {"图文直播", "#B3F93434"}, {"直播中", "#B3F93434"}};
        View row = null;
        for (int i = 0; i < badges.length; i++) {
            // One view is reused for all six positions, so each bind must set the badge and hide
            // the stop cover and the duration again.
            row = live.getView(i, row, parent);
            TextView badge = row.findViewById(R.id.live_status);
            assertEquals(badges[i][0], badge.getText().toString());
            assertEquals(Color.parseColor(badges[i][1]), ((GradientDrawable) badge.getBackground()).getColor().getDefaultColor());
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.cover_stop_play).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.duration).getVisibility());
        }
    }

    @Test
    public void doubleRowShowsBothCellsOrOneAndAReusedRowItsRightCellAgain() {
        // A DataPageAdapter with an empty URL, filled only by hand here.
        DataPageAdapter rows = new DataPageAdapter(activity, "");
        // The second row's right cell is an empty object, which is the one-cell case.
        rows.addAll(TypeBean.parseList("[{'_type':'video_double','left':{'title':'老街新貌','duration':75},'right':{'title':'江畔晨跑','duration':130}},"
                + "{'_type':'video_double','left':{'title':'夜市烟火','duration':61},'right':{}}]", null));
        View row = rows.getView(0, null, parent);
        // Durations show as mm:ss, for example 75 s gives 01:15 and 130 s gives 02:10.
        assertEquals("老街新貌 01:15 江畔晨跑 02:10", text(row, R.id.content) + " " + text(row, R.id.time) + " " + text(row, R.id.content2) + " " + text(row, R.id.time2));
        assertEquals(View.VISIBLE, row.findViewById(R.id.container2).getVisibility());

        assertSame(row, rows.getView(1, row, parent));
        assertEquals("夜市烟火", text(row, R.id.content));
        // The missing right cell is set INVISIBLE rather than GONE, so its space in the row is
        // kept.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.container2).getVisibility());

        // Binding row 0 onto the same view again must show the right cell and fill it again.
        rows.getView(0, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.container2).getVisibility());
        assertEquals("江畔晨跑", text(row, R.id.content2));
    }
}
