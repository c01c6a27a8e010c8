/*
 * Shows a list of suggested short comments fetched from the server, and passes the text of a
 * tapped suggestion back to the host. loadAiComment picks an endpoint and id parameter from an
 * AiCommentType and requests it. It gives the returned array to an optional SaveDataCallback and,
 * only when the array is non-empty, puts it into the view. bindView then builds one clickable row
 * per entry inside boxV and reveals the root view, which starts hidden. Taps reach the host only
 * after setAiCommentCallback has been called.
 */
package net.duohuo.magappx.common.comp.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;

public class AiCommentDataView extends DataView<JSONArray> {
    @BindView(R.id.box)
    LinearLayout boxV;
    AiCommentCallback mAiCommentCallback;
    public AiCommentDataView(Context context, View rootView) {
        super(context, rootView);
        // Kept hidden until bindView receives at least one entry, so an empty load leaves no blank
        // box on screen.
        getRootView().setVisibility(View.GONE);
    }

    @Override
    public void bindView(JSONArray data) {
        if(data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // Each entry gets its own inflated row appended to boxV; rows already in boxV are
                // left in place.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.ai_comment_item, null);
                TextView textView = view.findViewById(R.id.text);
                // The entry is read with its index turned into a string key, for example index 2
                // becomes "2".
                String content = SafeJsonUtil.getString(data, "" + i);
                textView.setText(content);
                boxV.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mAiCommentCallback != null) {
                            // content is captured separately for each loop pass, so every row
                            // reports its own text rather than the last entry's.
                            mAiCommentCallback.onCommentClick(content);
                        }
                    }
                });
            }
            getRootView().setVisibility(View.VISIBLE);
        }else {
            getRootView().setVisibility(View.GONE);
        }
    }

    public void setAiCommentCallback(AiCommentCallback callback) {
        mAiCommentCallback = callback;

    }

    /**
     * Info items send the id as "id" while share and video items send it as "content_id"; any
     * other type returns at once without making a request.
     */
    public static void loadAiComment(AiCommentDataView aiCommentDataView, AiCommentType aiCommentType, SaveDataCallback saveData) {
        Net net = Net.url("");
        if(AiCommentType.TYPE_SHARE == aiCommentType.type) {
            net.setUrl("https://app.sample-site.example/mag/circle/v4/show/loadRecommendShortComment");
            net.param("content_id", aiCommentType.contentId);
        }
        else if(AiCommentType.TYPE_VIDEO == aiCommentType.type) {
            net.setUrl("https://app.sample-site.example/mag/livevideo/v2/video/loadRecommendShortComment");
            net.param("content_id", aiCommentType.contentId);
        }
        else if(AiCommentType.TYPE_INFO == aiCommentType.type) {
            net.setUrl("https://app.sample-site.example/mag/info/v3/info/loadRecommendShortComment");
            net.param("id", aiCommentType.contentId);
        }else{
            return;
        }
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()) {
                    JSONArray data = SafeJsonUtil.getJSONArray(result.json(),"data");
                    // The saver gets the array even when it is empty, but the view is only filled
                    // when there is at least one entry.
                    if(saveData != null){
                        saveData.saveData(data);
                    }
                    if(data.size() > 0){
                        if(aiCommentDataView != null){
                            aiCommentDataView.setData(data);
                        }
                    }
                }
            }
        });
    }

    public interface SaveDataCallback {
        void saveData(JSONArray content);
    }

    public interface AiCommentCallback {
        void onCommentClick(String content);
    }

    public static class AiCommentType {
        public static final int TYPE_SHARE = 2;
        public static final int TYPE_VIDEO = 3;
        public static final int TYPE_INFO = 1;
        int type;
        String contentId;
        public AiCommentType(int type, String contentId) {
            this.type = type;
            this.contentId = contentId;
        }
    }

}
