/*
 * Shows a subject as one picture under an icon-prefixed title, and tapping the card box opens the
 * subject's more link. The constructor applies the site card style and sizes the picture to the
 * display width minus 30 dp by 175 dp. bindView only sets the title, icon and picture URL, so it
 * can run again for new data.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.RecommendSubjectItem;

public class RecommendSubjectSinglePicDataView extends DataView<RecommendSubjectItem> {

    @BindView(butterknife.R.id.title)
    TextView titleV;

    @BindView(R.id.pic)
    FrescoImageView picV;
    private int width, height;


    public RecommendSubjectSinglePicDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_subject_single_pic, null);
        setView(view);

        Ioc.get(SiteConfig.class).buildGlobalCompCardStyleForInfo(getRootView().findViewById(R.id.card_box));
        width = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 30) - Ioc.get(SiteConfig.class).getGlobalCardStylePadding()) / 3;
        height = (int) (width / 4f * 3);

        picV.setWidthAndHeight(IUtil.getDisplayWidth() - IUtil.dip2px(context, 30), IUtil.dip2px(context, 175));

        if (Ioc.get(SiteConfig.class).info_list_pic_show_style == 2) {
            height = (int) (width / 113f * 75);
        }

    }

    @Override
    public void bindView(RecommendSubjectItem recommend) {

        // The 14 dp bounds must be set first, because setCompoundDrawables draws the drawable only
        // within bounds it already has.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.recommend_subject_combination);
        drawable.setBounds(0,0,IUtil.dip2px(getContext(),14),IUtil.dip2px(getContext(),14));
        titleV.setCompoundDrawables(drawable,null,null,null);
        // The leading space separates the text from the icon; a null title would show as " null".
        titleV.setText(" "+recommend.getTitle());

        picV.loadView(recommend.getPicUrl(),R.color.image_def);
    }

    /**
     * The cast requires picV to be a child of a LinearLayout.
     */
    public void layoutPic(FrescoImageView picV, int width, int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) picV.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        picV.setLayoutParams(layoutParams);
    }


    /**
     * Reads getData() at tap time, so it follows the data last bound.
     */
    @OnClick(R.id.card_box)
    public void allSubjectClick() {
        UrlScheme.toUrl(context, getData().getMore_link());
    }

}
