/*
 * Shows program albums fetched from API.Yilive.albumList, two per list row. The fragment keeps its
 * inflated view across recreations. Each time the view is attached it builds a new paging adapter
 * and installs a builder that groups each page's results into pairs. It then starts the first load
 * and hands the adapter to the list.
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
import net.duohuo.magappx.yilive.dataview.HistoryProgramDataview;

public class WatchTvHistoryProgramListFragment extends BaseFragment{
    /**
     * Cached root view, kept between onCreateView calls so the same layout and bound views come
     * back instead of being inflated and bound again.
     */
    View view;
    @BindView(R.id.listview)
    MagListView listView;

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
        DataPageAdapter dataPageAdapter = new DataPageAdapter(getActivity(), API.Yilive.albumList, JSONArray.class, HistoryProgramDataview.class);
        dataPageAdapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result resultObject, int page) {
                JSONArray dataList = resultObject.getList();
                List list = new ArrayList();
                // Rounds up so an odd count gets a last half row: 5 items give 3 rows [0,1],
                // [2,3], [4], and an empty page gives no rows.
                for (int i = 0; i < (dataList.size()+1)/2; i++){
                    JSONArray rowArray = new JSONArray();
                    rowArray.add(SafeJsonUtil.getJSONObjectFromArray(dataList, i*2));
                    // Guards the second slot so the last row of an odd-length page holds only one
                    // item.
                    if (i*2+1 < dataList.size()){
                        rowArray.add(SafeJsonUtil.getJSONObjectFromArray(dataList, i*2+1));
                    }
                    list.add(rowArray);
                }
                return list;
            }
        });
        dataPageAdapter.refresh();
        listView.setAdapter(dataPageAdapter);
    }
}
