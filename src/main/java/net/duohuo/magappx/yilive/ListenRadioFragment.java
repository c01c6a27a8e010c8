/*
 * Lists broadcast channels for one class id, fetched from the sarftPage endpoint, with each row
 * drawn by YiliveBroadcastChannelDataview. newInstance stores the class id in the arguments.
 * onViewCreated reads it back as a request parameter, starts the load and attaches the adapter to
 * the list. The root view is built once and cached.
 */
package net.duohuo.magappx.yilive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.yilive.dataview.YiliveBroadcastChannelDataview;

public class ListenRadioFragment extends BaseFragment {
    @BindView(R.id.listview)
    MagListView listView;

    View view;

    public static ListenRadioFragment newInstance(String classId){
        ListenRadioFragment fragment = new ListenRadioFragment();
        Bundle bundle = new Bundle();
        bundle.putString("class_id",classId);
        fragment.setArguments(bundle);
        return  fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(view==null) {
            view = inflater.inflate(R.layout.view_yilive_listen_radio,null);
            // The inflated layout is wrapped before binding, so the listview id is looked up in
            // the wrapped tree, and the wrapper is what gets cached and returned.
            view = wrapRootView(inflater,view);
            ButterKnife.bind(this,view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is held only in this local; the list view is the only reference that keeps
        // it.
        DataPageAdapter adapter = new DataPageAdapter(getActivity(), API.Yilive.sarftPage,JSONObject.class, YiliveBroadcastChannelDataview.class);
        adapter.param("class_id", getArguments().getString("class_id"));
        // The load starts before the adapter is attached; results reach the list through the
        // adapter once it is set.
        adapter.refresh();
        listView.setAdapter(adapter);
    }
}
