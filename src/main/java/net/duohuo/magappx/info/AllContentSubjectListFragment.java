/*
 * Shows a paged list of subjects for one group, given by the "groupId" argument, in a card-styled
 * list, and titles the host screen after that group. The view is inflated and bound first. Once
 * the activity exists, an IncludeEmptyAdapter is built with AllSubjectDataView rows and a load
 * callback is registered. The group id is then added as a request parameter and the first page is
 * requested before the adapter is attached to the list.
 */
package net.duohuo.magappx.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.info.dataview.AllSubjectDataView;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.indextab.TabFragment;

@FragmentSchemeName("contentSubjectList")
public class AllContentSubjectListFragment  extends TabFragment {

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

        listView.setBackgroundResource(R.drawable.bg_global_card_round);
        listView.setVerticalScrollBarEnabled(false);
        IncludeEmptyAdapter adapter = new IncludeEmptyAdapter(getActivity(), "https://api.example//mag/info/v3/subject/page", JSONObject.class, AllSubjectDataView.class);

        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // bundle; a missing "groupId" is sent as null.
        final String groupId = getArguments().getString("groupId");

        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int startPageNum) {

                if (getActivity() instanceof FragmentDisplayActivity && task.getResult().success()) {
                    // Only the first page sets the title, so loading later pages does not rewrite
                    // it. The title comes from the "groupName" field of that response, and only
                    // when the host is a FragmentDisplayActivity and the request succeeded.
                    if(startPageNum == 1) {
                        String groupName = SafeJsonUtil.getString(task.getResult().json(), "groupName");
                        ((FragmentDisplayActivity) getActivity()).setTitle(groupName);
                    }
                }
            }
        });

        // Parameters are set before refresh() so the first request already carries the group id.
        adapter.param("groupId", groupId);
        adapter.refresh();
        listView.setAdapter(adapter);
    }
}
