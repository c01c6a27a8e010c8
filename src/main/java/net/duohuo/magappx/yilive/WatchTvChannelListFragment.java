/*
 * Lists the TV channels of one channel group in a MagListView, loaded from the sarft page endpoint
 * with the group id and class id given to newInstance.
 */
package net.duohuo.magappx.yilive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.yilive.dataview.YiliveTvChannelDataview;

public class WatchTvChannelListFragment extends BaseFragment {

    @BindView(R.id.listview)
    MagListView listView;

    View view;

    /**
     * Note the parameter order: classId comes first and the group id second, each stored under its
     * own key.
     */
    public static WatchTvChannelListFragment newInstance(String classId,String id) {
        WatchTvChannelListFragment pageFragment = new WatchTvChannelListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("classId", classId);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated and bound once, then reused when the view is recreated; onViewCreated still
        // runs each time and starts a new request.
        if (view == null) {
            view = inflater.inflate(R.layout.view_yilive_watch_tv_channel_list,null);
            ButterKnife.bind(this,view);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DataPageAdapter adapter = new DataPageAdapter(getActivity(), API.Yilive.sarftPage,JSONObject.class,YiliveTvChannelDataview.class);
        // The "id" argument is sent as group_id and "classId" as class_id.
        adapter.param("group_id",getArguments().getString("id"));
        adapter.param("class_id",getArguments().getString("classId"));
        adapter.refresh();
        listView.setAdapter(adapter);
    }
}
