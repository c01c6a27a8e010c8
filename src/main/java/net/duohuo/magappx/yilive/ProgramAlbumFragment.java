/*
 * Lists one album's programs two per row. newInstance stores the album id. onViewCreated sends
 * that id to the albumList endpoint. The data builder regroups the returned flat list into pairs,
 * and each pair is handed to HistoryProgramDataview as a JSONArray.
 */
package net.duohuo.magappx.yilive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class ProgramAlbumFragment extends BaseFragment {


    /**
     * The list view is the fragment's whole root view, cached here so it is inflated only once.
     */
    MagListView listView;

    public static ProgramAlbumFragment newInstance(String id){
        ProgramAlbumFragment fragment = new ProgramAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(listView==null) {
            listView = (MagListView) inflater.inflate(R.layout.include_listview, null);
            // The fragment has no @BindView fields, so this bind sets up no view fields.
            ButterKnife.bind(this,listView);
        }
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The item class is JSONArray because each row the builder produces is a pair of program
        // objects, not a single object.
        DataPageAdapter adapter = new DataPageAdapter(getActivity(), API.Yilive.albumList,JSONArray.class, HistoryProgramDataview.class);
        adapter.param("id", getArguments().getString("id"));
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int curPage) {
                JSONArray arrays = result.getList();
                // group the items in pairs, one pair per row
                List newList = new ArrayList<>();
                // (size+1)/2 rounds up: 5 items give 3 rows holding indices 0–1, 2–3 and 4 alone.
                for (int i = 0; i < (arrays.size()+1)/2; i++) {
                    JSONArray array = new JSONArray();
                    array.add(SafeJsonUtil.getJSONObjectFromArray(arrays,2 * i));
                    // Guards odd counts, where the last row gets only one item.
                    if(2 * i + 1 < arrays.size()) {
                        array.add(SafeJsonUtil.getJSONObjectFromArray(arrays, 2 * i + 1));
                    }
                    newList.add(array);
                }
                return newList;
            }
        });
        adapter.refresh();
        listView.setAdapter(adapter);
    }
}
