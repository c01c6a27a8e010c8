/*
 * Lists the departments of one subscription type under a search header. onCreateView builds only
 * the list and its header. The adapter is created, given its parameters and started in lazyLoad,
 * so getAdapter returns null until then. The first successful page also sets the search hint, and
 * each search stores a keyword parameter and refreshes the adapter.
 */
package net.duohuo.magappx.subscription.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.subscription.dataview.SubscriptionNotifyDataView;
import net.duohuo.magappx.subscription.dataview.SubscriptionSearchDataview;

/**
 * The departments of one subscription type (arguments typeId, groupId), each with its latest
 * notice, under a search bar that narrows them by name. A department's avatar opens its content.
 */
public class SubscriptionTreeFragment extends TabFragment {

    MagListView listView;
    IncludeEmptyAdapter adapter;
    SubscriptionSearchDataview searchDataview;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root is the MagListView itself, so it is kept as the list and returned as
        // the fragment's view.
        listView = (MagListView) inflater.inflate(R.layout.fragment_subscription_tree, container, false);
        searchDataview = new SubscriptionSearchDataview(getActivity());
        listView.addHeaderView(searchDataview.getRootView());
        return listView;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        adapter = new IncludeEmptyAdapter(getActivity(), API.Subscription.departmentList, JSONObject.class, SubscriptionNotifyDataView.class);
        // Missing arguments fall back to empty strings. getArguments() itself must not be null, so
        // the fragment has to be created with a bundle.
        adapter.param("type_id", getArguments().getString("typeId", ""));
        adapter.param("group_id", getArguments().getString("groupId", ""));
        adapter.setEmptyResId(R.drawable.exception_no_content, "没有相关部门");
        adapter.addOnLoadSuccessCallBack((task, page) -> {
            // The server names what this type's search looks for.
            if (page == 1 && task.getResult().success()) {
                // Only page 1 sets the hint, so loading later pages leaves it as it is.
                searchDataview.setData(SafeJsonUtil.getString(task.getResult().json(), "search_hint"));
            }
        });
        searchDataview.setSearchCallback(key -> {
            // The keyword stays among the adapter's parameters, so later pages and refreshes keep
            // the filter until another search replaces it.
            adapter.param("keyword", key);
            adapter.refresh();
        });
        listView.setAdapter(adapter);
        // Starts the first load once the listener, search callback and list are all wired.
        adapter.next();
    }

    @Override
    public DataPageAdapter getAdapter() {
        return adapter;
    }
}
