package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;

/**
 * The "查看全部评论" row under a list that shows only the comment a link pointed to; a tap fires
 * "clickAll", on which the screen loads all comments, and hides the row.
 */
public class LookAllCommentDataView extends DataView<Boolean> {

    private final View lookAllV;

    public LookAllCommentDataView(Activity activity) {
        super(activity);
        setView(LayoutInflater.from(activity).inflate(R.layout.view_look_all_comment, null));
        lookAllV = getRootView().findViewById(R.id.look_all);
        lookAllV.setOnClickListener(v -> {
            // The row hides itself before the event goes out, so the screen's listener only has to
            // load the comments.
            setData(false);
            Ioc.get(EventBus.class).fireEvent("clickAll");
        });
        // Hidden until the screen calls setData(true).
        setData(false);
    }

    @Override
    public void bindView(Boolean show) {
        // Null data counts as hidden.
        lookAllV.setVisibility(show != null && show ? View.VISIBLE : View.GONE);
    }
}
