/*
 * Renders one schedule row for YiliveTvActivity from a program JSON object and makes a tap switch
 * the player. bindView shows a time cut from startTime and the program name. Both are colored red
 * when the first videoList entry's programVideoId equals the activity's currentProgramVideoId,
 * dark grey for status 2 or 3, and light grey otherwise. click leaves status 1 rows alone.
 * Otherwise it records the new id in the activity, rebinds the list, and either replays the
 * default video (status 2) or sets stills and a URL.
 */
package net.duohuo.magappx.yilive.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.yilive.YiliveTvActivity;

/**
 * 直播列表节目单
 */
public class TvProgramDataview extends DataView<JSONObject> {
    @BindView(R.id.playtime)
    TextView playTime;

    @BindView(R.id.programname)
    TextView programname;

    @BindView(R.id.status)
    TextView statusV;

    /**
     * Example: 30001 gives "3w" via integer division; only counts strictly above 10000 get the
     * suffix.
     */
    private String getCount(int count) {
        if (count > 10000) {
            return count / 10000 + "w";
        }
        return count + "";
    }

    public TvProgramDataview(Context context) {
        super(context);
        // The row layout is inflated without a parent and becomes this DataView's view.
        this.setView(LayoutInflater.from(context).inflate(R.layout.view_item_program_list, null));
    }

    @Override
    public void bindView(JSONObject data) {

        String playTime = SafeJsonUtil.getString(data, "startTime");
        // Indices 8-9 are the hour and 10-11 the minute, so "...1930..." shows "19:30"; a
        // startTime shorter than 12 characters shows no time.
        this.playTime.setText(playTime.length() < 12 ? "" : playTime.substring(8, 10) + ":" + playTime.substring(10, 12));

        this.programname.setText(SafeJsonUtil.getString(data, "programName"));

        JSONArray videoList = SafeJsonUtil.getJSONArray(getData(), "videoList");

        // Only the first videoList entry is consulted, both here and in click.
        JSONObject streamJo = SafeJsonUtil.getJSONObjectFromArray(videoList, 0);
        int status = SafeJsonUtil.getInteger(data, "status");
        boolean isPlaying = false;
        if (getContext() instanceof YiliveTvActivity) {
            // Any other context leaves isPlaying false, and the colors follow status alone.
            isPlaying = ((YiliveTvActivity)getContext()).currentProgramVideoId.equals(SafeJsonUtil.getString(streamJo, "programVideoId"));
        }

        this.playTime.setTextColor(ContextCompat.getColor(getContext(), isPlaying ? R.color.red_f93434 : (status == 3 || status == 2) ? R.color.grey_dark : R.color.grey_f));
        this.programname.setTextColor(ContextCompat.getColor(getContext(), isPlaying ? R.color.red_f93434 : (status == 3 || status == 2) ? R.color.grey_dark : R.color.grey_f));

        // Status 2 alone shows the status label; INVISIBLE keeps its space.
        this.statusV.setVisibility(status == 2 ? View.VISIBLE  : View.INVISIBLE);
    }

    @OnClick(R.id.layout)
    public void click() {
        if (getContext() instanceof YiliveTvActivity) {
            JSONArray videoList = SafeJsonUtil.getJSONArray(getData(), "videoList");
            int status = SafeJsonUtil.getInteger(getData(), "status");
            if (status != 1) {
                JSONObject streamJo = SafeJsonUtil.getJSONObjectFromArray(videoList, 0);
                String videoPlayUrl = SafeJsonUtil.getString(streamJo, "playUrl");
                // playUrl is preferred; paasRecordFileUrl is used when playUrl is empty.
                if (TextUtils.isEmpty(videoPlayUrl)) {
                    videoPlayUrl = SafeJsonUtil.getString(streamJo, "paasRecordFileUrl");
                }

                // Rebinding all rows lets each bindView recompute its highlight from the
                // activity's current id.
                getAdapter().notifyDataSetChanged();

                // For status 2 the id is stored with true and playDefaultVideo starts the
                // activity's own video. For other statuses it is stored with false, and setVideo
                // gets stills and the URL passed through extractFlvUrl.
                if (status == 2) {

                    ((YiliveTvActivity)getContext()).setCurrentProgramVideoId(SafeJsonUtil.getString(streamJo, "programVideoId"), true);
                    ((YiliveTvActivity)getContext()).playDefaultVideo();

                } else {
                    ((YiliveTvActivity)getContext()).setCurrentProgramVideoId(SafeJsonUtil.getString(streamJo, "programVideoId"), false);
                    ((YiliveTvActivity)getContext()).setVideo(SafeJsonUtil.getString(streamJo, "stills"), YiliveTvActivity.extractFlvUrl(videoPlayUrl));
                }

            }
        }
    }
}
