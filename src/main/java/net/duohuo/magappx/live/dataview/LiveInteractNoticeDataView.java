/*
 * Shows the room notice behind a fixed label in one chat row; the layout is inflated once in the
 * constructor, and each bind only resets the text.
 */
package net.duohuo.magappx.live.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;

/**
 * The room's notice, pinned as the first row of the live chat.
 */
public class LiveInteractNoticeDataView extends DataView<String> {

    @BindView(R.id.notice)
    TextView noticeV;

    public LiveInteractNoticeDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_live_interact_notice, null));
    }

    @Override
    public void bindView(String data) {
        // A null notice shows as the label followed by "null", since Java string concatenation
        // writes null as that text.
        noticeV.setText("公告：" + data);
    }
}
