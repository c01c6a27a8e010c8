/*
 * Shows a list whose content is identified by the "id" and "source" arguments, loaded as a single
 * page into a MagListView. refresh() acts as the tab-level refresh: it pulls to refresh when the
 * list is already at the top, and otherwise scrolls back up first.
 */
package net.duohuo.magappx.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

@FragmentSchemeName(value = "diyList")
public class DiyListFragment extends TabFragment {

    @BindView(R.id.listview)
    MagListView listV;
    DataPageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.diy_list_fragment, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Pull to refresh stays on unless the caller passes refreshable=false.
        listV.isRefreshAble(getArguments().getBoolean("refreshable", true));
        adapter = new DataPageAdapter(getActivity(), "https://api.example/mag/config/v1/cnmpDiy/listData");

        String id = getArguments().getString("id");
        String source = getArguments().getString("source");

        adapter.param("source", source);
        adapter.param("id", id);

        adapter.refresh();
        adapter.singlePage();
        listV.setAdapter(adapter);

    }

    /**
     * Lets the tab host reach this list's adapter.
     */
    @Override
    public DataPageAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void refresh() {
        super.refresh();
        // The list counts as at the top only when row 0 is the first visible row and its top edge
        // is at 0; a partly scrolled first row does not count.
        int top = listV.getFirstVisiblePosition();
        boolean isOnTop = false;
        if (top == 0) {
            View first = listV.getChildAt(0);
            if(first!=null) {
                int firstTop = first.getTop();
                if (firstTop == 0) {
                    isOnTop = true;
                }
            }
        }

        if (isOnTop) {
            listV.autoRefresh();
        } else {
            // Otherwise the list animates upward and, after 900 ms, jumps to row 0, so it ends at
            // the top even if the smooth scroll stops short.
            listV.smoothScrollToPosition(0);
            listV.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listV.setSelection(0);
                }
            }, 900);
        }
    }
}
