/*
 * Lists the channels of one group from API.Yilive.sarftPage, two per row. Callers create it
 * through newInstance, which stores the group id in the arguments. When the view is attached, that
 * id becomes the group_id request parameter of a paging adapter whose builder pairs up each page's
 * items. The first load starts before the adapter is set on the list.
 */
package net.duohuo.magappx.yilive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.yilive.dataview.OtherChannelDataView;

public class WatchTvOtherChannelListFragment extends BaseFragment{

    /**
     * Holds the inflated layout so a fragment whose view is created again reuses it instead of
     * inflating and binding a second time.
     */
    View view;
    @BindView(R.id.listview)
    MagListView listView;

    /**
     * Stores groupId under "group_id", the key onViewCreated reads back; a fragment built without
     * this method has null arguments there.
     */
    public static WatchTvOtherChannelListFragment newInstance(String groupId) {
        WatchTvOtherChannelListFragment fragment = new WatchTvOtherChannelListFragment();
        Bundle args = new Bundle();
        args.putString("group_id", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(view == null) {
            view = inflater.inflate(R.layout.view_yilive_watch_tv_channel_list, null);
            ButterKnife.bind(this, view);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DataPageAdapter dataPageAdapter = new DataPageAdapter(getActivity(), API.Yilive.sarftPage, JSONArray.class, OtherChannelDataView.class);
        dataPageAdapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result resultObject, int page) {
                JSONArray dataList = resultObject.getList();
                List list = new ArrayList();
                // Same pairing as the history list: 3 items give rows [0,1] and [2], and an empty
                // page gives none.
                for (int i = 0; i < (dataList.size()+1)/2; i++){
                    JSONArray rowArray = new JSONArray();
                    rowArray.add(SafeJsonUtil.getJSONObjectFromArray(dataList, i*2));
                    if (i*2+1 < dataList.size()){
                            rowArray.add(SafeJsonUtil.getJSONObjectFromArray(dataList, i*2+1));
                    }
                    list.add(rowArray);
                }
                return list;
            }
        });
        // Set before refresh so the very first request already carries the group.
        dataPageAdapter.param("group_id", getArguments().get("group_id"));
        dataPageAdapter.refresh();
        listView.setAdapter(dataPageAdapter);
    }
}
