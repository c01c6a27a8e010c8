/*
 * Ties the bottom bar's views to one CommentInfo: setData stores it and paints the counts, and the
 * comment and applaud taps each wait for login and then act on that info. The comment tap starts
 * CommentActivity with the info's comment url and extras, after storing the caller's callback in
 * CommentActivity's static callBack. Applaud posts to the add or cancel url and, on success, flips
 * the state and count on that same CommentInfo, repaints and tells the applaud callback. Before
 * setData, both taps do nothing; share only forwards to its listener.
 */
package net.duohuo.magappx.common.comp.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.activity.CommentActivity;
import net.duohuo.magappx.main.login.UserApi;

/**
 * The comment and applaud bar at the bottom of a content screen (its views inside the given
 * root): the comment box, the comment count, the applaud toggle with its count, and share. The
 * comment box opens the comment editor, unless the screen handles that box itself.
 */
public class CommentApplaudView {

    public interface shareListenClick {
        void shareClick();
    }

    public interface ApplaudCallBck {
        void onApplaudCallBck(Boolean isApplaud);
    }

    private final Activity activity;
    private final TextView commentCountV;
    private final ImageView applaudIconV;
    private final TextView applaudCountV;
    private CommentInfo info;
    private shareListenClick shareListen;
    private CommentActivity.CommentCallBack commentCallBack;
    private ApplaudCallBck applaudCallback;

    public CommentApplaudView(Activity activity, View root) {
        this.activity = activity;
        commentCountV = root.findViewById(R.id.comment_count);
        applaudIconV = root.findViewById(R.id.applaud_icon);
        applaudCountV = root.findViewById(R.id.applaud_count);
        View commentV = root.findViewById(R.id.comment);
        // A listener set on the comment box before this bar is built wins; a screen wanting its
        // own handling must set it first.
        if (!commentV.hasOnClickListeners()) {
            commentV.setOnClickListener(v -> toComment());
        }
        root.findViewById(R.id.applaud_view).setOnClickListener(v -> applaud());
        root.findViewById(R.id.share_view).setOnClickListener(v -> {
            if (shareListen != null) {
                shareListen.shareClick();
            }
        });
    }

    public void setShareListen(shareListenClick shareListen) {
        this.shareListen = shareListen;
    }

    public void setCommentCallBack(CommentActivity.CommentCallBack commentCallBack) {
        this.commentCallBack = commentCallBack;
    }

    public void setApplaudCallback(ApplaudCallBck applaudCallback) {
        this.applaudCallback = applaudCallback;
    }

    public void setData(CommentInfo info) {
        this.info = info;
        notifyChange();
    }

    /** Shows the counts and the applaud state again after the info changed. */
    public void notifyChange() {
        if (info == null) {
            return;
        }
        // Counts of 0 or less show the label instead: 3 shows "3", 0 shows "评论".
        commentCountV.setText(info.getCommentCount() > 0 ? "" + info.getCommentCount() : "评论");
        applaudIconV.setImageResource(info.isApplaud() ? R.drawable.list_weibo_icon_praise_f : R.drawable.list_weibo_icon_praise_n);
        // Likewise 0 applause shows "赞"; the color follows the applaud state.
        applaudCountV.setText(info.getApplaudCount() > 0 ? "" + info.getApplaudCount() : "赞");
        applaudCountV.setTextColor(ContextCompat.getColor(activity, info.isApplaud() ? R.color.link : R.color.grey_light));
    }

    private void toComment() {
        if (info == null) {
            return;
        }
        UserApi.afterLogin(activity, () -> {
            // Stored in a static just before the editor starts, so the latest opener's callback is
            // the one called.
            CommentActivity.callBack = commentCallBack;
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("url", info.getCommentUrl());
            // CommentActivity parses this JSON back and posts each entry as a param beside
            // "content".
            intent.putExtra("params", JSON.toJSONString(info.getCommentExtras()));
            activity.startActivity(intent);
        });
    }

    private void applaud() {
        if (info == null) {
            return;
        }
        UserApi.afterLogin(activity, () -> {
            // Held at tap time, so a late result updates the info that was applauded even if
            // setData replaced it meanwhile.
            final CommentInfo applauded = info;
            // Already applauded picks the cancel url, otherwise the add url.
            Net net = Net.url(applauded.isApplaud() ? applauded.getApplaudCancelUrl() : applauded.getApplaudAddUrl());
            net.param(applauded.getApplaudKey(), applauded.getApplaudValue());
            net.post(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    // On failure state, count and icon stay unchanged.
                    if (!result.success()) {
                        return;
                    }
                    applauded.setApplaud(!applauded.isApplaud());
                    // isApplaud is already the new state: +1 after adding, -1 after cancelling,
                    // floored at 0, so cancelling at count 0 stays 0.
                    applauded.setApplaudCount(Math.max(0, applauded.getApplaudCount() + (applauded.isApplaud() ? 1 : -1)));
                    notifyChange();
                    if (applaudCallback != null) {
                        applaudCallback.onApplaudCallBck(applauded.isApplaud());
                    }
                }
            });
        });
    }
}
