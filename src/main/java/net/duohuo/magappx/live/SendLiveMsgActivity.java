package net.duohuo.magappx.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * The comment box of a live room, over the dimmed room and filled with the "msg" extra. Send
 * hands the text to commentCallBack and closes; a tap outside the box closes it.
 */
public class SendLiveMsgActivity extends MagBaseActivity {

    /** Set by the opener before it starts this screen. */
    public static CommentCallBack commentCallBack;

    public interface CommentCallBack {
        void onCommentSuccess(String content);
    }

    private EditText contentV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_live_msg);
        contentV = findViewById(R.id.content);
        String msg = getIntent().getStringExtra("msg");
        if (!TextUtils.isEmpty(msg)) {
            contentV.setText(msg);
            // Puts the cursor after the prefilled text so that typing continues it.
            contentV.setSelection(msg.length());
        }
        // A tap outside the box closes the screen without sending.
        findViewById(R.id.outside).setOnClickListener(v -> finish());
        findViewById(R.id.send).setOnClickListener(v -> send());
    }

    private void send() {
        // Because of the trim, text that is only whitespace counts as empty: the toast shows and
        // the screen stays open.
        String content = contentV.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        // With no callback set, the text is dropped but the screen still closes.
        if (commentCallBack != null) {
            commentCallBack.onCommentSuccess(content);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every close fades, whether after a send or after a tap outside.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
