/*
 * Drives the home's sidebar. It waits for the three list rows and the entry labels, then checks
 * the row text, the three entry names and the guest header. Next it taps each entry and checks the
 * started screen, the URL it carries, or the toast it shows. Last it signs in through the login
 * screen from the header and waits for the header to show the user's name. next() takes started
 * intents off the application's queue, so each call consumes one intent, in order.
 */
package net.duohuo.magappx.main.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zxing.activity.CaptureActivity;

import net.duohuo.magapp.R;
import net.duohuo.magappx.AppTest;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sidebar of the home: the user, the rows and the three entries of "my center". */
public class SidebarTest extends AppTest {

    /**
     * Returns the text of the TextView with this id under root; the call throws if the view is
     * missing or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next activity intent the application started, or null if none is queued.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void sidebarShowsTheUserRowsAndEntriesAndFollowsTheSignIn() {
        IndexTabActivity home = Robolectric.setupActivity(IndexTabActivity.class);
        View sidebar = home.findViewById(R.id.sidebar);
        ListView list = sidebar.findViewById(R.id.listview);
        // The list's adapter is a header wrapper, so rows are read from the wrapped adapter, where
        // position 0 is the first data row.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Rows and entry names load separately, so the wait also covers setting_name to be sure
        // the entry texts are set before they are compared.
        until(() -> rows.getCount() == 3 && text(sidebar, R.id.setting_name).length() > 0);
        assertEquals("我的订阅", text(rows.getView(1, null, list), R.id.title));
        assertEquals("扫一扫 工具箱 设置", text(sidebar, R.id.scan_name) + " " + text(sidebar, R.id.tool_name) + " " + text(sidebar, R.id.setting_name));
        assertEquals("点击登录", text(sidebar, R.id.name));

        sidebar.findViewById(R.id.scan_layout).performClick();
        assertEquals(CaptureActivity.class.getName(), next().getComponent().getClassName());
        sidebar.findViewById(R.id.tool_layout).performClick();
        // The tools entry opens FragmentDisplayActivity with the tools URL inside its EXTRA_ARGS
        // bundle.
        assertEquals("https://app.example/mag/tools", next().getBundleExtra(FragmentDisplayActivity.EXTRA_ARGS).getString("url"));
        sidebar.findViewById(R.id.setting_layout).performClick();
        // The settings entry only shows a toast, so no started intent is checked for it.
        assertEquals("暂不支持该功能", ShadowToast.getTextOfLatestToast());

        // The header asks to sign in; signing in refreshes the sidebar with the user.
        ((View) sidebar.findViewById(R.id.name).getParent()).performClick();
        // The header tap starts LoginActivity, and startNext gives that started screen.
        LoginActivity login = startNext();
        ((EditText) login.findViewById(R.id.login_account)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        // The sidebar refreshes only after the login request returns, so the test waits for the
        // name instead of checking at once.
        until(() -> "小马".equals(text(sidebar, R.id.name)));
    }
}
