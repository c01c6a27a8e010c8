/*
 * Runs the home screen: the tab bar is built from TabConfig once ConfigService reports its config
 * loaded, and each tab's fragment is made on first selection and afterwards only hidden or shown.
 * A stored child-lock password sends the user to the minor-mode screen before any layout is set.
 * The sidebar fragment is added once; onRightMenuClick opens or closes the drawer at its end edge.
 */
package net.duohuo.magappx.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.activity.MinorModeActivity;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.main.user.fragment.SidebarUserInfoFragment;

import java.util.List;

/**
 * The home: a tab bar from TabConfig, each tab showing the fragment its link routes to, and the
 * sidebar at the right. While a minor-mode password is stored the app opens the minor-mode
 * screen instead.
 */
public class IndexTabActivity extends MagBaseActivity {

    private DrawerLayout drawer;
    private LinearLayout tabBar;
    /**
     * One slot per tab, in TabConfig's order; a slot stays null until that tab is first selected.
     */
    private Fragment[] fragments = new Fragment[0];
    /**
     * Index of the tab shown; -1 before any, so the first select has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(Ioc.get(AppPreference.class).childLockPassword)) {
            startActivity(new Intent(this, MinorModeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_index_tab);
        drawer = findViewById(R.id.drawer);
        tabBar = findViewById(R.id.tab_bar);
        if (savedInstanceState == null) {
            // Only on a fresh start; after recreation the fragment manager restores the sidebar
            // fragment.
            getSupportFragmentManager().beginTransaction().add(R.id.sidebar, new SidebarUserInfoFragment()).commit();
        }
        // initTabs waits for the config and may run after the activity began finishing, which is
        // why it checks isFinishing first.
        Ioc.get(ConfigService.class).afterLoad(this::initTabs);
    }

    private void initTabs() {
        if (isFinishing()) return;
        List<TabConfig.TabBean> tabs = TabConfig.getInstance().getTabs();
        fragments = new Fragment[tabs.size()];
        tabBar.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_index_tab, tabBar, false);
            tab.setText(tabs.get(i).getName());
            final int position = i;
            tab.setOnClickListener(v -> select(position));
            tabBar.addView(tab);
        }
        // With no tabs nothing is selected and the content area stays empty.
        if (tabs.size() > 0) select(0);
    }

    private void select(int position) {
        // A tap on the tab already shown refreshes it instead of switching, when its fragment is a
        // BaseFragment.
        if (position == current) {
            if (fragments[position] instanceof BaseFragment) ((BaseFragment) fragments[position]).refresh();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) transaction.hide(fragments[current]);
        if (fragments[position] == null) {
            // The tab's link decides the fragment; when UrlScheme.fragmentOf gives none, a plain
            // empty Fragment keeps the slot filled.
            Fragment fragment = UrlScheme.fragmentOf(TabConfig.getInstance().getTabs().get(position).getLink());
            if (fragment == null) fragment = new Fragment();
            if (fragment.getArguments() == null) fragment.setArguments(new Bundle());
            // Tells the fragment which tab holds it, e.g. the third tab gets 2.
            fragment.getArguments().putInt("homePosition", position);
            fragments[position] = fragment;
            transaction.add(R.id.tab_content, fragment);
        } else {
            transaction.show(fragments[position]);
        }
        // Allowing state loss lets a tap or a late config callback switch tabs even after the
        // activity's state was saved.
        transaction.commitAllowingStateLoss();
        current = position;
        // Tab views were added in tab order, so child i is tab i; the selected one gets the link
        // colour, the rest grey.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(ContextCompat.getColor(this, i == position ? R.color.link : R.color.grey_light));
        }
    }

    /** Opens (true) or closes the sidebar. */
    public void onRightMenuClick(boolean open) {
        if (open) {
            drawer.openDrawer(Gravity.END);
        } else {
            drawer.closeDrawer(Gravity.END);
        }
    }
}
