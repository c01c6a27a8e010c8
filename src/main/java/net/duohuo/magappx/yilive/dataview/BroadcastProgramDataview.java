/*
 * Renders one row of a broadcast program schedule from a JSON object and lets a tap switch the
 * player in YiliveBroadcastActivity. bindView formats the start time and shows the name. It colors
 * the row red when the first videoList entry has the programVideoId the activity holds as
 * currentProgramVideoId, dark grey for status 2 or 3, and light grey otherwise. click ignores
 * status 1 rows. For other statuses it stores the new programVideoId in the activity and either
 * calls playDefaultVideo (status 2) or passes stills, a URL and liveName. Both methods act on the
 * activity only when the view's context is a YiliveBroadcastActivity.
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
import net.duohuo.magappx.yilive.YiliveBroadcastActivity;
import net.duohuo.magappx.yilive.YiliveTvActivity;

/**
 * 直播列表节目单
 */
public class BroadcastProgramDataview extends DataView<JSONObject> {
    @BindView(R.id.playtime)
    TextView playTime;

    @BindView(R.id.programname)
    TextView programname;

    @BindView(R.id.status)
    TextView statusV;

    /**
     * Shortens counts above 10000 to whole ten-thousands with a "w" suffix by integer division:
     * 25000 gives "2w", while 10000 itself stays "10000" because the test is strictly greater.
     */
    private String getCount(int count) {
        if (count > 10000) {
            return count / 10000 + "w";
        }
        return count + "";
    }

    public BroadcastProgramDataview(Context context) {
        super(context);
        // Inflates the row layout with a null parent and installs it as this DataView's view.
        this.setView(LayoutInflater.from(context).inflate(R.layout.view_item_program_list, null));
    }

    @Override
    public void bindView(JSONObject data) {

        String playTime = SafeJsonUtil.getString(data, "startTime");
        // Takes characters 8–9 and 10–11 of startTime and joins them with a colon, so startTime
        // needs at least 12 characters here or substring throws.
        this.playTime.setText(playTime.substring(8, 10) + ":" + playTime.substring(10, 12));

        this.programname.setText(SafeJsonUtil.getString(data, "programName"));
        // The first entry of videoList supplies the programVideoId that marks this row as the one
        // playing.
        JSONArray videoList = SafeJsonUtil.getJSONArray(getData(), "videoList");
        JSONObject streamJo = SafeJsonUtil.getJSONObjectFromArray(videoList, 0);

        int status = SafeJsonUtil.getInteger(data, "status");

        boolean isPlaying = false;
        if (getContext() instanceof YiliveBroadcastActivity) {
            // Outside YiliveBroadcastActivity isPlaying stays false, so the colors follow status
            // alone.
            isPlaying = ((YiliveBroadcastActivity)getContext()).currentProgramVideoId.equals(SafeJsonUtil.getString(streamJo, "programVideoId"));
        }

        this.playTime.setTextColor(ContextCompat.getColor(getContext(), isPlaying ? R.color.red_f93434 : (status == 3 || status == 2) ? R.color.grey_dark : R.color.grey_f));
        this.programname.setTextColor(ContextCompat.getColor(getContext(), isPlaying ? R.color.red_f93434 : (status == 3 || status == 2) ? R.color.grey_dark : R.color.grey_f));

        // Only status 2 shows the status label; INVISIBLE keeps its space in the layout.
        this.statusV.setVisibility(status == 2 ? View.VISIBLE  : View.INVISIBLE);
    }

    @OnClick(R.id.layout)
    public void click() {
        if (getContext() instanceof YiliveBroadcastActivity) {
            JSONArray videoList = SafeJsonUtil.getJSONArray(getData(), "videoList");
            int status = SafeJsonUtil.getInteger(getData(), "status");
            // Status 1 rows do nothing on tap; any other status switches the player to this row's
            // first video.
            if (status != 1) {
                JSONObject streamJo = SafeJsonUtil.getJSONObjectFromArray(videoList, 0);
                String videoPlayUrl = SafeJsonUtil.getString(streamJo, "playUrl");
                // An empty playUrl falls back to paasRecordFileUrl.
                if (TextUtils.isEmpty(videoPlayUrl)) {
                    videoPlayUrl = SafeJsonUtil.getString(streamJo, "paasRecordFileUrl");
                }
                streamJo.toJSONString();
                // Asks the adapter to rebind the rows, so each row recomputes its red highlight
                // from currentProgramVideoId.
                getAdapter().notifyDataSetChanged();

                // Status 2 stores the id with true and lets the activity start its default video.
                // Other statuses store it with false and pass setVideo the stills, the URL run
                // through YiliveTvActivity.extractFlvUrl, and liveName.
                if (status == 2) {

                    ((YiliveBroadcastActivity)getContext()).setCurrentProgramVideoId(SafeJsonUtil.getString(streamJo, "programVideoId"), true);
                    ((YiliveBroadcastActivity)getContext()).playDefaultVideo();

                } else {
                    ((YiliveBroadcastActivity)getContext()).setCurrentProgramVideoId(SafeJsonUtil.getString(streamJo, "programVideoId"), false);
                    ((YiliveBroadcastActivity)getContext()).setVideo(SafeJsonUtil.getString(streamJo, "stills"), YiliveTvActivity.extractFlvUrl(videoPlayUrl)
                            , SafeJsonUtil.getString(streamJo, "liveName"));
                }

            }
        }
    }
}
