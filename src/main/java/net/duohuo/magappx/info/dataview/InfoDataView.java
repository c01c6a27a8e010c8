/*
 * Shows an InfoItem as a list row. The constructor inflates the row and sets a click handler.
 * bindView fills the title, with a colour that depends on the read flag, the joined source and
 * time, and the first picture if there is one. A tap updates the read state and then opens the
 * item's link.
 */
package net.duohuo.magappx.info.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.util.ReadRecordUtil;
import net.duohuo.magappx.info.model.InfoItem;

/**
 * The "info_item" row: title, source and time, and the first picture on the right. A tap opens
 * the link and shows the title as read.
 */
public class InfoDataView extends DataView<InfoItem> {

    private final TextView titleV;
    private final TextView infoV;
    private final FrescoImageView picV;

    public InfoDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_info, null));
        titleV = getRootView().findViewById(R.id.title);
        infoV = getRootView().findViewById(R.id.info);
        picV = getRootView().findViewById(R.id.pic);
        getRootView().setOnClickListener(v -> {
            // The item is marked read in memory and recorded under "info_item", then notifyChange
            // redraws it in the read colour before the link opens.
            getData().isReadContent = true;
            ReadRecordUtil.readRecord(getData().id, "info_item");
            notifyChange();
            UrlScheme.toUrl(context, getData().link);
        });
    }

    @Override
    public void bindView(InfoItem data) {
        titleV.setText(data.title);
        // Read titles use grey_light and unread titles use grey_dark.
        titleV.setTextColor(ContextCompat.getColor(context, data.isReadContent ? R.color.grey_light : R.color.grey_dark));
        StringBuilder info = new StringBuilder();
        // Non-empty parts are joined with two spaces: source "A" with an empty time gives "A", and
        // both present give "A" followed by two spaces and the time.
        for (String part : new String[]{data.source, data.create_time}) {
            if (TextUtils.isEmpty(part)) continue;
            if (info.length() > 0) info.append("  ");
            info.append(part);
        }
        infoV.setText(info);
        // The picture view is hidden when pics is null or empty; otherwise only the first picture
        // is shown.
        boolean hasPic = data.pics != null && !data.pics.isEmpty();
        picV.setVisibility(hasPic ? View.VISIBLE : View.GONE);
        if (hasPic) picV.loadView(API.fixUrl(data.pics.get(0).getUrl()), R.color.image_def);
    }
}
