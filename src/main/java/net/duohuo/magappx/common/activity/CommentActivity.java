package net.duohuo.magappx.common.activity;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

/**
 * The comment editor of the comment bar: posts the text itself to the "url" extra with the
 * "params" extra (a JSON object) and "content", then tells callBack and closes.
 */
public class CommentActivity extends CommonCommentActivity {

    public interface CommentCallBack {
        void onCommentSuccess(String content, String imgs);
    }

    /**
     * Set by the opener before the editor starts.
     */
    public static CommentCallBack callBack;

    @Override
    protected void send(final String content) {
        // Posts directly instead of handing the text to commentCallBack.
        Net net = Net.url(getIntent().getStringExtra("url"));
        JSONObject params = SafeJsonUtil.parseJSONObject(getIntent().getStringExtra("params"));
        for (String key : params.keySet()) {
            net.param(key, params.get(key));
        }
        // content is added after every entry of the params extra.
        net.param("content", content);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure nothing happens: the editor stays open with the text, so it can be
                // sent again.
                if (result.success()) {
                    // Posted: the editor closes with an empty draft.
                    editV.setText("");
                    if (callBack != null) {
                        // This editor never sends pictures, so imgs is always empty.
                        callBack.onCommentSuccess(content, "");
                    }
                    // finish() saves the now empty text, which clears the stored draft.
                    finish();
                }
            }
        });
    }
}
