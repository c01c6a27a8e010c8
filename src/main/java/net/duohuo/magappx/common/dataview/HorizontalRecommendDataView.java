/*
 * Shows a titled row of recommended posts. bindView fills a shared title-and-more header, then
 * inflates one item view per entry into contentBoxV. Each item gets a 166x92 dp cover, a title
 * with topic links and a picture count. Its click records browsing and opens the entry's link. The
 * nested touch listener lets links inside an item's title respond to taps, and each bind clears
 * the row first, so items from earlier data never pile up.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.BrowseRecords;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.LineRecommonderBean;
import net.duohuo.magappx.common.dataview.model.TitleMoreItem;
import net.duohuo.magappx.common.util.TextFaceUtil;

public class HorizontalRecommendDataView extends DataView<LineRecommonderBean>{


    @BindView(R.id.content_box)
    LinearLayout contentBoxV;

    /**
     * Header helper built on this layout's title_more_box view; bindView passes it the title, more
     * link, guide text and show flags.
     */
    private TitleMoreDataView titleMoreDataView;

    public HorizontalRecommendDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dataview_recommend_horizontal, null);
        setView(view);
        titleMoreDataView = new TitleMoreDataView(context, view.findViewById(R.id.title_more_box));
    }

    @Override
    public void bindView(LineRecommonderBean recommend) {
        titleMoreDataView.setData(new TitleMoreItem(recommend.getTitle(), recommend.getMore_link(),recommend.getGuide_jump_des(),recommend.isMore_show(),recommend.isTitle_show(), false));
        // Without this, items from an earlier bind would stay beside the new ones.
        contentBoxV.removeAllViews();
        for(int i=0;i<recommend.getItems().size();i++){
            LinearLayout itemV = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.item_recommend_horizontal, null);
            contentBoxV.addView(itemV);
            // Each raw entry is cast to a JSON value and parsed into an ItemsBean, so the list is
            // expected to hold JSON nodes.
            final LineRecommonderBean.ItemsBean itemBean = SafeJsonUtil.parseBean((JSON) recommend.getItems().get(i), LineRecommonderBean.ItemsBean.class);
            // Reports the item with true when it is shown; the click handler reports it again with
            // false.
            itemBean.uploadUmengEvent(true);
            FrescoImageView pic1V = itemV.findViewById(R.id.pic1);
            pic1V.setWidthAndHeight(IUtil.dip2px(getContext(), 166),IUtil.dip2px(getContext(), 92));
            List<LineRecommonderBean.ItemsBean.PicsArrBean> pics = itemBean.getPics_arr();

            // Only the first picture becomes the cover; with no pictures nothing is loaded into
            // it.
            if (pics != null && !pics.isEmpty()) {
                pic1V.loadView(API.fixUrl(pics.get(0).getUrl()), R.color.image_def);
            }
            TextView contentV = itemV.findViewById(net.duohuo.core.R.id.content);
            // Lets the ClickableSpans that parseTopicLink puts into the title react to taps, using
            // the override class below.
            contentV.setOnTouchListener(new LinkMovementMethodOverride());
            contentV.setText(TextFaceUtil.parseTopicLink(itemBean.getTitle()));
            TextView numV = itemV.findViewById(R.id.num);
            // The count shows only for two or more pictures, e.g. three pictures give "3图"; one
            // picture or none hides it.
            if(pics != null && pics.size() > 1){
                numV.setVisibility(View.VISIBLE);
                numV.setText(pics.size() + "图");
            }else{
                numV.setVisibility(View.GONE);
            }
            itemV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowseRecords.browseRecords(itemBean.getTitle(),itemBean.getLink());
                    itemBean.uploadUmengEvent(false);
                    UrlScheme.toUrl(getContext(), itemBean.getLink());
                }
            });
        }
    }

    /*
     * 在TextView中响应ClickableSpan的点击
     */
    public static class LinkMovementMethodOverride implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView widget = (TextView) v;
            CharSequence text = widget.getText();
            if (text instanceof Spanned) {
                Spanned buffer = (Spanned) text;
                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Turns the touch point into layout coordinates, e.g. a tap at x=120 with 10
                    // px total left padding and no scroll becomes x=110, then finds the line under
                    // y and the character offset nearest x.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    // DOWN and UP over a span are both consumed so the touch does not fall through
                    // to the item's click, and the link fires only on UP, once per tap.
                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    }
                }
            }
            // Other actions and taps off a link are left to normal touch handling, so they can
            // still reach the item view's click.
            return false;
        }
    }
}
