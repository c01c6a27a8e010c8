/*
 * Binds a PhotosItem into an album row, handing its picture list to a PicBoxDataView whose width
 * is set once, in the constructor.
 */
package net.duohuo.magappx.picspecial.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.picspecial.bean.PhotosItem;

/**
 * A photo album row: title, its pictures as a grid, the number of pictures and the time. A tap
 * opens the album.
 */
public class PhotosDataView extends DataView<PhotosItem> {

    private final TextView titleV;
    private final TextView infoV;
    private final PicBoxDataView picBoxDataView;

    public PhotosDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_photos, null));
        titleV = getRootView().findViewById(R.id.title);
        infoV = getRootView().findViewById(R.id.info);
        picBoxDataView = new PicBoxDataView(context, getRootView().findViewById(R.id.pic_box));
        // The grid gets the screen width less 24dp as converted by dip2px, fixed for every item
        // this view later shows.
        picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 24f));
        // getData() is read on tap, so the link is that of the album bound last.
        getRootView().setOnClickListener(v -> UrlScheme.toUrl(context, getData().link));
    }

    @Override
    public void bindView(PhotosItem data) {
        titleV.setText(data.title);
        picBoxDataView.setData(data.pics);
        // Count followed by the 图 mark, plus two spaces and the time when create_time is set; e.g.
        // 12 with no time gives "12图".
        infoV.setText(data.pic_count + "图" + (data.create_time == null ? "" : "  " + data.create_time));
    }
}
