package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;

/**
 * The choices over a comment list: only the author's comments (只看楼主), the hottest first (最热),
 * and oldest or newest first (正序 / 倒序, newest at the start). A tap on 只看楼主 or the order flips
 * it, a tap on 最热 chooses it until an order is chosen; each tells the callback, which reloads the
 * list. The data is the type of the commented content; the choices are the same for every type.
 */
public class ShowCommentChoiceDataView extends DataView<String> {

    /**
     * Each method receives the choice's state after the tap, and is called only after the labels
     * have been redrawn.
     */
    public interface CommentChoiceCallback {
        void isPoster(boolean isPoster);

        void isHot(boolean isHot);

        void order(boolean order);
    }

    private final TextView posterV;
    private final TextView hotV;
    private final TextView orderV;
    private boolean poster;
    private boolean hot;
    private boolean asc;
    private CommentChoiceCallback callback;

    public ShowCommentChoiceDataView(Activity activity) {
        super(activity);
        setView(LayoutInflater.from(activity).inflate(R.layout.view_show_comment_choice, null));
        posterV = getRootView().findViewById(R.id.choice_poster);
        hotV = getRootView().findViewById(R.id.choice_hot);
        orderV = getRootView().findViewById(R.id.choice_order);
        posterV.setOnClickListener(v -> {
            poster = !poster;
            notifyChange();
            if (callback != null) callback.isPoster(poster);
        });
        hotV.setOnClickListener(v -> {
            // A second tap on 最热 keeps it on and tells the callback again; only a tap on the order
            // turns it off.
            hot = true;
            notifyChange();
            if (callback != null) callback.isHot(hot);
        });
        // An order replaces the hot sort.
        orderV.setOnClickListener(v -> {
            // asc starts false, so the list first shows 倒序; order() receives true for 正序.
            asc = !asc;
            hot = false;
            // The labels are redrawn before the callback hears of the change.
            notifyChange();
            if (callback != null) callback.order(asc);
        });
    }

    public void setCommentChoiceCallback(CommentChoiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void bindView(String type) {
        // The type is not read: the colors and the order label come only from the three fields.
        posterV.setTextColor(ContextCompat.getColor(context, poster ? R.color.link : R.color.grey_light));
        hotV.setTextColor(ContextCompat.getColor(context, hot ? R.color.link : R.color.grey_light));
        orderV.setText(asc ? "正序" : "倒序");
    }
}
