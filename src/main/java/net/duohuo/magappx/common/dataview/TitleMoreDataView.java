package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.TitleMoreItem;

/**
 * The title line of a block (a view_title_more inside the block's layout): the title on the left,
 * the "more" entry on the right opening the more link. Hidden when neither shows.
 */
public class TitleMoreDataView extends DataView<TitleMoreItem> {

    TextView titleV;
    TextView moreV;

    public TitleMoreDataView(Context context, View rootView) {
        super(context, rootView);
        titleV = rootView.findViewById(R.id.title_text);
        moreV = rootView.findViewById(R.id.more_text);
        // Opens the moreLink of the item bound at the time of the tap.
        moreV.setOnClickListener(v -> UrlScheme.toUrl(context, getData().moreLink));
    }

    @Override
    public void bindView(TitleMoreItem item) {
        // The whole line goes only when both title and more are off.
        getRootView().setVisibility(item.titleShow || item.moreShow ? View.VISIBLE : View.GONE);
        titleV.setText(item.title);
        // INVISIBLE keeps the title's room in the layout, where GONE would give it up.
        titleV.setVisibility(item.titleShow ? View.VISIBLE : View.INVISIBLE);
        // Without a guide text the entry reads "更多".
        moreV.setText(TextUtils.isEmpty(item.guideJumpDes) ? "更多" : item.guideJumpDes);
        moreV.setVisibility(item.moreShow ? View.VISIBLE : View.GONE);
    }
}
