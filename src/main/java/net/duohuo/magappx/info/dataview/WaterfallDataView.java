/*
 * Shows a row of up to two cards from a ShowItem. bindView walks the two card views and pairs each
 * with the item at the same index in getWetherFallyItems(). Each shown card gets its title, its
 * first picture and a click handler for its link. Cards without an item are made invisible.
 */
package net.duohuo.magappx.info.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.ShowItem;

/**
 * The "show_waterfally" row: two cards side by side (picture and title); a tap on a card opens
 * its link. A row of one card leaves the right half empty.
 */
public class WaterfallDataView extends DataView<ShowItem> {

    private final View[] cardVs;

    public WaterfallDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_waterfall, null));
        cardVs = new View[]{getRootView().findViewById(R.id.card1), getRootView().findViewById(R.id.card2)};
    }

    @Override
    public void bindView(ShowItem data) {
        for (int i = 0; i < cardVs.length; i++) {
            View cardV = cardVs[i];
            // INVISIBLE keeps the unused card's space in the layout, unlike GONE; items beyond the
            // second are never shown.
            if (i >= data.getWetherFallyItems().size()) {
                cardV.setVisibility(View.INVISIBLE);
                continue;
            }
            final ShowItem.WetherFallyItem item = data.getWetherFallyItems().get(i);
            // The card is made visible again because a reused row may have hidden it in an earlier
            // bind.
            cardV.setVisibility(View.VISIBLE);
            ((TextView) cardV.findViewById(R.id.title)).setText(item.title);
            FrescoImageView picV = cardV.findViewById(R.id.pic);
            // Only the first picture is used, passed through API.fixUrl; a null or empty list
            // passes an empty address.
            picV.loadView(item.pics == null || item.pics.isEmpty() ? "" : API.fixUrl(item.pics.get(0).getUrl()), R.color.image_def);
            // The listener is set on every bind so that it captures this item's link.
            cardV.setOnClickListener(v -> UrlScheme.toUrl(context, item.link));
        }
    }
}
