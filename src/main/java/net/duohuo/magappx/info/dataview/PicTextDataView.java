package net.duohuo.magappx.info.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.info.model.InfoItem;

/**
 * A content shown with all its pictures: the rows "pintu" (a picture collage), "show_item" and
 * "weibo_from_circle_forum" (posts). The title above a picture grid; a tap opens the link.
 */
public class PicTextDataView extends DataView<InfoItem> {

    private final TextView titleV;
    private final TextView infoV;
    private final PicBoxDataView picBox;

    public PicTextDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_pic_text, null));
        titleV = getRootView().findViewById(R.id.title);
        infoV = getRootView().findViewById(R.id.info);
        picBox = new PicBoxDataView(context, getRootView().findViewById(R.id.pic_box));
        // The grid is the screen width less 24dp: at a width of 1080px and density 3, that is 1080
        // - 72 = 1008px.
        picBox.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 24));
        // The link is read at tap time from the data bound last.
        getRootView().setOnClickListener(v -> UrlScheme.toUrl(context, getData().link));
    }

    @Override
    public void bindView(InfoItem data) {
        titleV.setText(data.title);
        infoV.setText(data.source);
        // The pictures are handed on as they are, null included.
        picBox.setData(data.pics);
    }
}
