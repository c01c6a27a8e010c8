/*
 * Starts the home activity and runs its top-bar actions in two ways: by tapping the real icons on
 * tab index 2, whose icon count is checked against TabConfig, and by passing a hand-built action
 * straight to NavibarViewIconJump.action. Outcomes are read from Robolectric's records of started
 * activities and shown toasts. Each next() call consumes one started intent, so the assertions
 * read launches in the order they happened. Sign-in state lives in the injected UserPreference:
 * signIn sets it directly, and the login flow stores it, and several actions branch on that state.
 */
package net.duohuo.magappx.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zxing.activity.CaptureActivity;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.findpeople.PeopleFilterActivity;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.LoginActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.membermakefriends.ScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The action icons of the home's top bar, which the seeded config gives the video tab (the one
 * tab whose screen shows the bar), and what a tap on each type of icon does.
 */
public class NavibarActionsTest extends AppTest {

    /**
     * Toast text expected whenever an action's route has nothing in this app to handle it.
     */
    private static final String UNKNOWN_ROUTE = "暂不支持该功能";
    private IndexTabActivity home;

    @Before
    public void startHome() {
        // Each test starts from a fresh home. The tab bar fills only after the config is applied,
        // so this wait keeps getChildAt(2) from reading an empty bar.
        home = Robolectric.setupActivity(IndexTabActivity.class);
        until(() -> ((ViewGroup) home.findViewById(R.id.tab_bar)).getChildCount() > 0);
    }

    /** Opens the home's video tab and gives the action icons in its bar. */
    private ViewGroup videoTabIcons() {
        ((ViewGroup) home.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
        // The bar may be missing or hidden until the tab's screen is attached, so both conditions
        // are checked before it is read.
        until(() -> home.findViewById(R.id.navibar_actions) != null && home.findViewById(R.id.navibar_actions).isShown());
        ViewGroup icons = home.findViewById(R.id.navibar_actions);
        // The icons must match the configured actions one for one, which lets tapOnVideoTab map an
        // action's index to the child view at that same index.
        assertEquals(TabConfig.getInstance().getTabs().get(2).getNavi_actions().size(), icons.getChildCount());
        return icons;
    }

    /** Opens the home's video tab and taps the icon of that type in its bar. */
    private void tapOnVideoTab(String type) {
        ViewGroup icons = videoTabIcons();
        List<TabConfig.TabBean.NaviActionsBean> actions = TabConfig.getInstance().getTabs().get(2).getNavi_actions();
        // Taps the first action of that type; a type absent from the config fails the test instead
        // of silently tapping nothing.
        for (int i = 0; i < actions.size(); i++) {
            if (type.equals(actions.get(i).getType())) {
                icons.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no " + type + " icon on the video tab");
    }

    /** Runs the action of that type, as a tap on its icon does. */
    private void tap(String type, String link) {
        TabConfig.TabBean.NaviActionsBean action = new TabConfig.TabBean.NaviActionsBean();
        action.type = type;
        action.link = link;
        // Skips the bar entirely, so actions that the seeded config does not give the video tab
        // can still be run.
        NavibarViewIconJump.action(home, action, true);
    }

    private void tap(String type) {
        tap(type, "");
    }

    private static Intent next() {
        // Returns and removes the oldest started intent not yet read, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String nextClass() {
        Intent intent = next();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void signIn() {
        // Setting the id on the shared UserPreference is enough for the actions below to act as
        // for a signed-in user, without going through the login screen.
        Ioc.get(UserPreference.class).userId = 1001;
    }

    /**
     * Native graphics mode gives decoded bitmaps real pixels, so the getPixel comparisons below
     * are meaningful.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void videoTabIconsShowTheirOwnPictures() {
        ViewGroup icons = videoTabIcons();
        until(() -> ((ImageView) icons.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) icons.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
        // The placeholder's corner pixel is the reference; an icon that still matched it would
        // mean its own picture never replaced the placeholder.
        int placeholder = BitmapFactory.decodeStream(getClass().getClassLoader().getResourceAsStream("seed/placeholder.png")).getPixel(0, 0);
        int first = ((BitmapDrawable) ((ImageView) icons.getChildAt(0)).getDrawable()).getBitmap().getPixel(4, 44);
        int second = ((BitmapDrawable) ((ImageView) icons.getChildAt(1)).getDrawable()).getBitmap().getPixel(4, 44);
        assertNotEquals(placeholder, first);
        assertNotEquals(placeholder, second);
        // The two icons must also differ from each other, so the same picture was not used for
        // both.
        assertNotEquals(first, second);
    }

    @Test
    public void userCenterOpensTheSidebar() {
        DrawerLayout drawer = home.findViewById(R.id.drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        tapOnVideoTab("user_center");
        // The drawer slides in as frames are drawn; here the frames are stepped by hand.
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(Gravity.END); i++) {
            // Each 16 ms step runs one frame of posted work, and computeScroll advances the
            // drawer's slide; the loop gives up after 100 steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.END));
    }

    @Test
    public void routeActionsOpenTheirPageOrTellItIsNotHere() {
        tap("customer", "https://app.example/mag/service");
        Intent page = next();
        assertEquals(FragmentDisplayActivity.class.getName(), page.getComponent().getClassName());
        // The customer action passes its link to the display activity as the url argument.
        assertEquals("https://app.example/mag/service", page.getBundleExtra(FragmentDisplayActivity.EXTRA_ARGS).getString("url"));

        tap("msg");
        tap("search");
        // Neither msg nor search starts an activity. Each shows the unknown-route toast instead,
        // which is why the count is 2.
        assertNull(next());
        assertEquals(UNKNOWN_ROUTE, ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void scanOpensTheScannerThatHandlesTheCode() {
        tapOnVideoTab("scan");
        Intent scan = next();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The deal extra is compared as the string "true".
        assertEquals("true", scan.getStringExtra("deal"));
    }

    @Test
    public void createGroupChatAsksTheServerFirst() {
        tap("create_group_chat");
        // No toast appears at once, because the action first waits for the server's reply.
        assertEquals(0, ShadowToast.shownToastCount());
        // The server allows it; the create screen is not part of this code.
        until(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(UNKNOWN_ROUTE, ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void actionsThatNeedAUserAskToSignInFirst() {
        for (String type : new String[]{"seek_filter", "meet_filter"}) {
            tap(type);
            // The type serves as the assert message to name the failing action, and the null that
            // follows shows each tap started only the login screen.
            assertEquals(type, LoginActivity.class.getName(), nextClass());
            assertNull(next());
        }
        tap("sign");
        assertEquals(LoginActivity.class.getName(), nextClass());

        signIn();
        tap("seek_filter");
        assertEquals(PeopleFilterActivity.class.getName(), nextClass());
        tap("meet_filter");
        // meet_filter starts ScreenActivity for a result with IntentUtils' request code. Reading
        // that record still leaves the same launch for nextClass to read.
        assertEquals(IntentUtils.code_meet_screen, shadowOf(home).getNextStartedActivityForResult().requestCode);
        assertEquals(ScreenActivity.class.getName(), nextClass());
        tap("sign");
        // Once signed in, sign no longer goes to login; it opens its page in the display activity
        // with this url.
        assertEquals("https://app.siteone.example//mag/addon/v1/sign/signView", next().getBundleExtra(FragmentDisplayActivity.EXTRA_ARGS).getString("url"));
    }

    @Test
    public void signingInRunsTheWaitingAction() {
        tap("seek_filter");
        // The login screen that the unsigned seek_filter tap opened, with that action left
        // waiting.
        LoginActivity login = startNext();
        ((EditText) login.findViewById(R.id.login_account)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password)).setText("000000");
        login.findViewById(R.id.login_submit).performClick();
        // A wrong password shows the error toast while the screen stays open and the user stays
        // signed out.
        until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserApi.checkLogin());

        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        // The right password finishes the login screen and only then starts the waiting action's
        // screen.
        until(login::isFinishing);
        assertEquals(PeopleFilterActivity.class.getName(), nextClass());
        // A new UserPreference loaded from storage shows that the sign-in was saved, not just held
        // in memory.
        UserPreference stored = new UserPreference().load();
        assertEquals(1001, stored.getUserId());
        assertEquals("小马", stored.name);
        assertTrue(UserApi.checkLogin());

        // Signed in, the next action runs at once, and only that one.
        tap("seek_filter");
        assertEquals(PeopleFilterActivity.class.getName(), nextClass());
        assertNull(next());
    }
}
