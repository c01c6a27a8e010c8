package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;

/**
 * The choice over the replies of one comment: oldest or newest first (正序 / 倒序, oldest at the
 * start); a tap flips it and tells the callback. The data is the type of the commented content.
 */
public class ShowCommentDetailChoiceDataView extends DataView<Integer> {

    /**
     * This view calls only order(); isHot and isPoster are never called from here.
     */
    public interface CommentChoiceCallback {
        void order(boolean isUp);

        void isHot(boolean isHot);

        void isPoster(boolean isPoster);
    }

    private final TextView orderV;
    /**
     * Starts at 正序, unlike the comment list's choice, which starts at 倒序.
     */
    private boolean asc = true;
    private CommentChoiceCallback callback;

    public ShowCommentDetailChoiceDataView(Activity activity) {
        super(activity);
        setView(LayoutInflater.from(activity).inflate(R.layout.view_show_comment_choice, null));
        ((TextView) getRootView().findViewById(R.id.choice_title)).setText("全部回复");
        // Replies have only an order, so the author and hot choices are hidden.
        getRootView().findViewById(R.id.choice_poster).setVisibility(View.GONE);
        getRootView().findViewById(R.id.choice_hot).setVisibility(View.GONE);
        orderV = getRootView().findViewById(R.id.choice_order);
        orderV.setOnClickListener(v -> {
            asc = !asc;
            notifyChange();
            if (callback != null) callback.order(asc);
        });
    }

    public void setCommentChoiceCallback(CommentChoiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void bindView(Integer type) {
        // The type is not read; only asc sets the label.
        orderV.setText(asc ? "正序" : "倒序");
    }
}
