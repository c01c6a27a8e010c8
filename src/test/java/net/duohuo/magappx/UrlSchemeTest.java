/*
 * Checks UrlScheme routing by reading the intent it leaves on the application. A magapp route
 * mapped to a fragment opens FragmentDisplayActivity with the fragment class and the query as
 * arguments. A route mapped to an activity gets the query as string extras. An https link opens
 * WebFragment with the whole URL, and other links start nothing and only toast.
 */
package net.duohuo.magappx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import net.duohuo.magappx.common.activity.WebFragment;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.login.LoginActivity;
import net.duohuo.magappx.yilive.YiliveIndexFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** How a link picks the screen that opens it. */
public class UrlSchemeTest extends AppTest {

    private static Intent open(String url) {
        UrlScheme.toUrl(RuntimeEnvironment.getApplication(), url);
        // This returns null when toUrl started no activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheirFragmentActivityOrWebPageAndOthersOnlyToast() {
        Intent fragment = open("magapp://mediaCenter?classId=2&from=home");
        assertEquals(FragmentDisplayActivity.class.getName(), fragment.getComponent().getClassName());
        assertEquals(YiliveIndexFragment.class.getName(), fragment.getStringExtra(FragmentDisplayActivity.EXTRA_FRAGMENT));
        Bundle args = fragment.getBundleExtra(FragmentDisplayActivity.EXTRA_ARGS);
        assertEquals("2", args.getString("classId"));
        assertEquals("home", args.getString("from"));
        // fragmentOf gives an instance for a fragment route and null for an activity route.
        assertTrue(UrlScheme.fragmentOf("magapp://mediaCenter?classId=1") instanceof YiliveIndexFragment);

        Intent activity = open("magapp://login?from=radio");
        assertEquals(LoginActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("radio", activity.getStringExtra("from"));
        assertNull(UrlScheme.fragmentOf("magapp://login"));

        Intent web = open("https://www.dailypaper.example/a?b=1");
        assertEquals(WebFragment.class.getName(), web.getStringExtra(FragmentDisplayActivity.EXTRA_FRAGMENT));
        assertEquals("https://www.dailypaper.example/a?b=1", web.getBundleExtra(FragmentDisplayActivity.EXTRA_ARGS).getString("url"));

        // The unknown route, the unknown scheme and the empty string each show one toast, hence a
        // count of 3, all with the same message.
        assertNull(open("magapp://noSuchScreen?id=1"));
        assertNull(open("other://mediaCenter?classId=2"));
        assertNull(open(""));
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("暂不支持该功能", ShadowToast.getTextOfLatestToast());
    }
}
