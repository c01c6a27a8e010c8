package net.duohuo.magappx.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.RichContent;

/**
 * The comment editor: a text box over the screen that hands the written text to the waiting
 * commentCallBack, which posts it. Its hint is the "hint" extra, or "回复<toUserName>:". The text
 * is kept as the draft (CacheUtils.commentKey) when the editor closes; posters clear the draft
 * once the comment is posted.
 */
public class CommonCommentActivity extends MagBaseActivity {

    /**
     * Set by the opener before the editor starts.
     */
    public static CommentCallBack commentCallBack;

    /**
     * The callback the editor hands the text to; set as commentCallBack before the editor starts.
     */
    public interface CommentCallBack {
        /**
         * type 1: pictures (ids in pics, none here), 2: a video in pic.
         */
        void onCommentSuccess(String content, String pics, String atUsers, int type, RichContent.Pic pic);
    }

    protected EditText editV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        editV = findViewById(R.id.comment_edit);
        String hint = getIntent().getStringExtra("hint");
        String toUserName = getIntent().getStringExtra("toUserName");
        // Priority: the hint extra, then "回复" + toUserName + ":", e.g. "回复A:", then "写评论...".
        editV.setHint(!TextUtils.isEmpty(hint) ? hint : !TextUtils.isEmpty(toUserName) ? "回复" + toUserName + ":" : "写评论...");
        // One draft key serves every editor, so unsent text shows up in the next editor, whatever
        // content it comments on.
        editV.setText(CacheUtils.getString(this, CacheUtils.commentKey));
        // A tap outside closes the editor; finish() keeps the text as the draft.
        findViewById(R.id.comment_outside).setOnClickListener(v -> finish());
        findViewById(R.id.comment_send).setOnClickListener(v -> {
            // Trimmed, so text of only spaces is refused with the toast and nothing is sent.
            String content = editV.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToast("请输入内容");
                return;
            }
            send(content);
        });
    }

    /** Hands the text to the waiting callback and closes. */
    protected void send(String content) {
        if (commentCallBack != null) {
            // Type 1 with no picture ids, no at-users and no video.
            commentCallBack.onCommentSuccess(content, "", "", 1, null);
        }
        // The text is not cleared here, so it stays as the draft until the poster clears it.
        finish();
    }

    @Override
    public void finish() {
        // Every way of closing, sending included, saves the current text as the draft.
        CacheUtils.putString(this, CacheUtils.commentKey, editV.getText().toString());
        super.finish();
        // Replaces the closing animation with a fade; it has to follow super.finish().
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
