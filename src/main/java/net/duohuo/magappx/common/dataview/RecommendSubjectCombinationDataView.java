/*
 * Shows a subject card with a header, up to three item titles, one picture and a line of guide
 * text. bindView hides the whole card when the subject has no items and otherwise fills each part
 * from the data. Taps on the header title, the all_subject box and the card box open the subject's
 * more link, while each visible title opens its own item's link. Card styling and the picture size
 * are set once in the constructor, from SiteConfig and the display width.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.RecommendSubjectItem;
import net.duohuo.magappx.common.dataview.model.TitleMoreItem;

public class RecommendSubjectCombinationDataView extends DataView<RecommendSubjectItem> {

    @BindView(R.id.all_subject)
    LinearLayout llAllSubjectV;

    /**
     * Title slots paired by index with lineVs; slot i shows only when the subject has an item at
     * index i.
     */
    @BindViews({R.id.title1, R.id.title2, R.id.title3})
    TextView[] titleVs;

    @BindView(R.id.more_text_content)
    TextView more_text;

    @BindViews({butterknife.R.id.line1, R.id.line2, butterknife.R.id.line3})
    View[] lineVs;

    @BindView(R.id.pic)
    FrescoImageView picV;

    private TitleMoreDataView titleMoreDataView;
    private int width, height;

    public RecommendSubjectCombinationDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_subject_combination, null);
        setView(view);

        titleMoreDataView = new TitleMoreDataView(context, view.findViewById(R.id.title_more_box));

        // Applies the site-wide card style to card_box before any data is bound.
        Ioc.get(SiteConfig.class).buildGlobalCompCardStyleForInfo(getRootView().findViewById(R.id.card_box));
        width = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 30) - Ioc.get(SiteConfig.class).getGlobalCardStylePadding()) / 3;
        height = (int) (width / 4f * 3);

        // The picture spans the display width minus 30 dp and is 175 dp tall, e.g. a 1080 px
        // screen at density 3 gives about 990 by 525 px.
        picV.setWidthAndHeight(IUtil.getDisplayWidth() - IUtil.dip2px(context, 30), IUtil.dip2px(context, 175));

        if (Ioc.get(SiteConfig.class).info_list_pic_show_style == 2) {
            height = (int) (width / 113f * 75);
        }

    }

    @Override
    public void bindView(RecommendSubjectItem recommend) {
        // A subject with no items hides the whole card and skips binding; one with items shows it.
        if (recommend.getItems() == null || recommend.getItems().isEmpty()) {
            getRootView().setVisibility(View.GONE);
            return;
        }
        getRootView().setVisibility(View.VISIBLE);

        // The fourth argument is false where the horizontal view passes isMore_show(); the guide
        // text goes to more_text below instead.
        titleMoreDataView.setData(new TitleMoreItem(recommend.getTitle(), recommend.getMore_link(),recommend.getGuide_jump_des(),false, recommend.isTitle_show(), false));

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.recommend_subject_combination);
        // setCompoundDrawables draws only within bounds already set, so the 14 dp square must be
        // set first.
        drawable.setBounds(0,0,IUtil.dip2px(getContext(),14),IUtil.dip2px(getContext(),14));
        titleMoreDataView.titleV.setCompoundDrawables(drawable,null,null,null);
        // Gives the header title the same action as the all_subject box.
        titleMoreDataView.titleV.setOnClickListener(view -> allSubjectClick());

        // Setting empty text when there is no guide text keeps a rebound view from showing the
        // previous subject's text.
        if (!TextUtils.isEmpty(recommend.getGuide_jump_des())){
            more_text.setText(recommend.getGuide_jump_des());
        }else{
            more_text.setText("");
        }

        // With two items, slots 0 and 1 and their lines show, and slot 2 hides with its line.
        for (int i = 0; i < titleVs.length; i++) {
            if (recommend.getItems().size() > i) {
                titleVs[i].setText(recommend.getItems().get(i).getTitle());
                titleVs[i].setVisibility(View.VISIBLE);
                lineVs[i].setVisibility(View.VISIBLE);
                int index = i;
                // The listener reads getData() at tap time, so it uses the data bound then and
                // looks up the item by the captured index.
                titleVs[i].setOnClickListener(view -> UrlScheme.toUrl(context, getData().getItems().get(index).getLink()));
            } else {
                titleVs[i].setVisibility(View.GONE);
                lineVs[i].setVisibility(View.GONE);
            }
        }


        picV.loadView(recommend.getPicUrl(),R.color.image_def);
    }


    /**
     * The cast requires pic to sit in a LinearLayout; params from any other parent throw
     * ClassCastException.
     */
    public void layoutPic(FrescoImageView pic, int width, int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pic.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        pic.setLayoutParams(layoutParams);
    }

    /**
     * Opens the subject's more link, the same page the card box leads to.
     */
    @OnClick(R.id.all_subject)
    public void allSubjectClick() {
        UrlScheme.toUrl(context, getData().getMore_link());
    }

    @OnClick(R.id.card_box)
    public void cardBoxClick() {
        UrlScheme.toUrl(context, getData().getMore_link());
    }
}
