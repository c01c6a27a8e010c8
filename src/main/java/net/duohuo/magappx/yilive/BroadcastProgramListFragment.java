/*
 * Shows a single-page list of one channel's broadcast programs for the day picked in the week
 * view. Picking a day builds the request body from the channel id and that day's start and end
 * times, then reloads the adapter. The data builder returns the parsed rows and, 200 ms later,
 * scrolls to the row whose first video matches the host activity's current program video.
 * refreshList reloads only while today is selected, and does nothing before onViewCreated has
 * created the adapter.
 */
package net.duohuo.magappx.yilive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.yilive.dataview.BroadcastProgramDataview;
import net.duohuo.magappx.yilive.dataview.WeekDataView;

public class BroadcastProgramListFragment extends BaseFragment{

    @BindView(R.id.weekview)
    WeekDataView weekDataView;
    @BindView(R.id.listview)
    MagListView listView;

    DataPageAdapter adapter;

    /**
     * Root view kept across calls, so the layout is inflated and bound only once even if
     * onCreateView runs again.
     */
    View view;

    public static BroadcastProgramListFragment newInstance(String contentId){
        BroadcastProgramListFragment fragment = new BroadcastProgramListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentId", contentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(view==null) {
            view = inflater.inflate(R.layout.view_program_list,null);
            ButterKnife.bind(this,view);
        }
        return view;
    }

    /**
     * Set by the week listener; remembers whether the selected range is today so refreshList knows
     * when to reload.
     */
    boolean isToady = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Items are JSONObjects from the externalService endpoint, each drawn by
        // BroadcastProgramDataview.
        adapter = new DataPageAdapter(getActivity(), API.Yilive.externalService,JSONObject.class, BroadcastProgramDataview.class);
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int curPage) {
                JSONArray rows = SafeJsonUtil.getJSONArray(result.getData(),"rows");
                // scroll to the program that is currently playing once the list is shown
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Searches the rows captured from this response: the first row whose first
                        // videoList entry has a programVideoId equal to the activity's
                        // currentProgramVideoId wins. Nothing scrolls if no row matches or the
                        // host is not YiliveBroadcastActivity.
                        for (int i = 0; i < rows.size(); i++) {
                            JSONObject object = SafeJsonUtil.getJSONObjectFromArray(rows,i);
                            JSONObject video = SafeJsonUtil.getJSONObjectFromArray(SafeJsonUtil.getJSONArray(object,"videoList"),0);
                            if(getContext() instanceof YiliveBroadcastActivity &&
                                    ((YiliveBroadcastActivity)getContext()).currentProgramVideoId.equals(SafeJsonUtil.getString(video,"programVideoId"))) {
                                // Header views shift adapter positions: row 3 with one header
                                // scrolls to position 4.
                                listView.smoothScrollToPosition(i + listView.getHeaderViewsCount());
                                break;
                            }
                        }
                    }
                },200);
                // Returned at once; the deferred scroll above runs only after this list has been
                // handed back.
                return SafeJsonUtil.parseList(rows,JSONObject.class);
            }
        });
        // Fixed on every request; the per-day fields are added separately through setYfParams in
        // the week listener.
        adapter.param("service","getProgramList");
        adapter.param("apiVersion","6.0");
        listView.setAdapter(adapter);
        // Loading more and pull-to-refresh are switched off, so one day's programs come in a
        // single page, with up to 100 requested.
        listView.hideMoreView();
        listView.isRefreshAble(false);
        adapter.singlePage();
        weekDataView.setOnWeekSelectListener(new WeekDataView.OnWeekSelectListener() {
            @Override
            public void onWeekSelect(boolean isToady, String startTime, String endTime) {
                // The parameter shadows the field, so the fragment's copy is set explicitly.
                BroadcastProgramListFragment.this.isToady = isToady;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("channelId", getArguments().getString("contentId"));
                jsonObject.put("size",100);
                jsonObject.put("status",0);
                // Token and uid are sent as empty strings; channelId comes from the arguments set
                // by newInstance.
                jsonObject.put("token", "");
                jsonObject.put("uid", "");
                jsonObject.put("startTime",startTime);
                jsonObject.put("endTime",endTime);
                adapter.setYfParams(jsonObject);
                // Jumps back to the top before reloading, so the new day's list starts at its
                // first row.
                listView.setSelection(0);
                adapter.refresh();
            }
        });
    }

    public void refreshList() {
        // Ignored until onViewCreated has built the adapter, and whenever the selected day is not
        // today.
        if(adapter!=null && isToady){
            adapter.refresh();
        }
    }
}
