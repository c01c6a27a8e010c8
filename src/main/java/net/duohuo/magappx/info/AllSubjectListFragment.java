/*
 * Shows the subject list for the group named by the "groupId" argument, in a rounded card list
 * with AllSubjectDataView rows. The title is a fixed string set up front, and no load callback is
 * used. The adapter gets its parameter, is refreshed, and is then attached to the list.
 */
package net.duohuo.magappx.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.info.dataview.AllSubjectDataView;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.indextab.TabFragment;

@FragmentSchemeName("allSubjectList")
public class AllSubjectListFragment extends TabFragment{

    @BindView(R.id.listview)
    MagListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_all_subject_list, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title is only set when hosted by FragmentDisplayActivity; other hosts keep their own
        // title.
        if(getActivity() instanceof FragmentDisplayActivity){
            ((FragmentDisplayActivity)getActivity()).setTitle("专题列表");
        }

        listView.setBackgroundResource(R.drawable.bg_global_card_round);
        listView.setVerticalScrollBarEnabled(false);
        IncludeEmptyAdapter adapter = new IncludeEmptyAdapter(getActivity(), "https://api.example/mag/info/v1/info/subjectList", JSONObject.class, AllSubjectDataView.class);
        // Requires an arguments bundle; a missing "groupId" is passed on as null.
        adapter.param("groupId", getArguments().getString("groupId"));
        adapter.refresh();
        listView.setAdapter(adapter);
    }
}
