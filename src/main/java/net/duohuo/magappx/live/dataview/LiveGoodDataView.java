/*
 * Shows one live-stream shop good as a list row. bindView fills the cover, title and price from a
 * LiveShopGoodBean and shows the explaining badge. A tap on the row opens the good's link through
 * UrlScheme.
 */
package net.duohuo.magappx.live.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.live.model.LiveShopGoodBean;

public class LiveGoodDataView extends DataView<LiveShopGoodBean> {

    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.price)
    TextView priceV;

    @BindView(R.id.goods_in_explanation_layout)
    View goodsInExplanationV;
    public LiveGoodDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_live_good_view, null));
    }

    @Override
    public void bindView(LiveShopGoodBean data) {
        // getCover() must be non-null here, or the bind throws before any text is set.
        picV.loadView(data.getCover().getUrl(), R.color.image_def);
        titleV.setText(data.getTitle());
        // The unit is put straight before the display text, so unit "¥" and show "9.90" give
        // "¥9.90".
        priceV.setText(data.getPriceUnit() + data.getPriceShow());
        //讲解中
        goodsInExplanationV.setVisibility(data.getIsExpoundStatus() == 1 ? View.VISIBLE : View.GONE);
    }
    @OnClick(R.id.layout)
    public void toDetail(){
        UrlScheme.toUrl(getContext() , getData().getViewLink());
    }
}
