/*
 * Shows one TV channel's program schedule for the day picked in a week bar, loaded as a single
 * page from an external service. Picking a day in WeekDataView fills the request with the channel
 * id from the arguments and that day's start and end times, then reloads the list. After each
 * load, the list scrolls to the program whose video id matches the one the hosting
 * YiliveTvActivity is playing. refreshList reloads only while today is the selected day.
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
import net.duohuo.magappx.yilive.dataview.TvProgramDataview;
import net.duohuo.magappx.yilive.dataview.WeekDataView;

/**
 * 电视台节目单
 */
public class TvProgramListFragment extends BaseFragment {

    @BindView(R.id.weekview)
    WeekDataView weekDataView;

    @BindView(R.id.listview)
    MagListView listView;

    View view;

    DataPageAdapter adapter;

    /**
     * Set on each week selection; it is true only while the selected day is today.
     */
    boolean isToady = false;

    public static TvProgramListFragment newInstance(String contentId) {
        TvProgramListFragment pageFragment = new TvProgramListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentId", contentId);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound once, then reused when the fragment's view is recreated;
        // onViewCreated still runs each time and builds a new adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.view_program_list,null);
            ButterKnife.bind(this,view);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new DataPageAdapter(getActivity(), API.Yilive.externalService,JSONObject.class,TvProgramDataview.class);
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                // These rows become the list, and the delayed task below scans the same array.
                JSONArray array = SafeJsonUtil.getJSONArray(result.getData(),"rows");
                // Scroll to the program currently playing once the list is shown
                listView.postDelayed(()->{
                    // The 200 ms delay lets the adapter show the new rows first. List positions
                    // include header views, so row i scrolls to i plus the header count; for
                    // example, row 3 with one header goes to position 4. The scan stops at the
                    // first match and does nothing outside YiliveTvActivity.
                    for ( int i = 0; i < array.size(); i++) {
                        JSONObject object = SafeJsonUtil.getJSONObjectFromArray(array,i);
                        // A row's id is the programVideoId of the first entry in its videoList.
                        JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(SafeJsonUtil.getJSONArray(object, "videoList"), 0);
                        String id = SafeJsonUtil.getString(jsonObject,"programVideoId");
                        if (getContext() instanceof YiliveTvActivity) {
                            String tvId = ((YiliveTvActivity) getContext()).currentProgramVideoId;
                            if (tvId.equals(id)) {
                                listView.smoothScrollToPosition(i + listView.getHeaderViewsCount());
                                break;
                            }
                        }
                    }
                },200);
                return SafeJsonUtil.parseList(array,JSONObject.class);
            }
        });

        adapter.param("service","getProgramList");
        adapter.param("apiVersion","6.0");
        listView.setAdapter(adapter);
        listView.hideMoreView();
        listView.isRefreshAble(false);
        // Loads everything as one page; the request below asks for up to 100 programs.
        adapter.singlePage();

        weekDataView.setOnWeekSelectListener(new WeekDataView.OnWeekSelectListener() {
            @Override
            public void onWeekSelect(boolean isToady,String start, String end) {
                TvProgramListFragment.this.isToady = isToady;
                JSONObject jsonObject = new JSONObject();
                // Every load asks for this channel and the selected day's time range, sending
                // status 0 and empty token and uid as given.
                jsonObject.put("channelId",getArguments().getString("contentId"));
                jsonObject.put("size",100);
                jsonObject.put("status",0);
                jsonObject.put("token","");
                jsonObject.put("uid","");
                jsonObject.put("startTime",start);
                jsonObject.put("endTime",end);
                adapter.setYfParams(jsonObject);
                listView.setSelection(0);
                adapter.refresh();
            }
        });
    }

    /**
     * Does nothing before onViewCreated has created the adapter, or while a day other than today
     * is selected.
     */
    public void refreshList() {
        if (adapter != null && isToady) {
            adapter.refresh();
        }
    }
}
