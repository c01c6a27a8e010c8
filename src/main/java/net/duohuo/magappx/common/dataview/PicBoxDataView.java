/*
 * Lays out up to nine picture cells as rows of a vertical LinearLayout that is added to the given
 * box. Cell size comes from width, so width must be set before binding. bindView rebuilds the grid
 * on every call and hides the box when there are no pictures. cell builds one picture cell, adding
 * a centered mark and a tap action when the picture has a video thumbnail url.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.Pic;

import java.util.List;

/**
 * The pictures of a post or comment as a grid inside the given box (a ViewGroup): one picture
 * large, four in two rows of two, others three to a row, at most nine. A picture that is a
 * video's cover is marked, and a tap on it opens the video.
 */
public class PicBoxDataView extends DataView<List<Pic>> {

    /**
     * Pictures past the ninth are not shown.
     */
    private static final int MAX = 9;

    private final LinearLayout gridV;
    /**
     * Stays zero until width is called, and zero makes every cell zero-sized.
     */
    private int width;

    public PicBoxDataView(Context context, View rootView) {
        super(context, rootView);
        gridV = new LinearLayout(context);
        gridV.setOrientation(LinearLayout.VERTICAL);
        ((ViewGroup) rootView).addView(gridV);
    }

    /** The width in px the grid fills. */
    public void width(int width) {
        this.width = width;
    }

    @Override
    public void bindView(List<Pic> pics) {
        // Old rows are removed first so that rebinding never stacks grids.
        gridV.removeAllViews();
        if (pics == null || pics.isEmpty()) {
            getRootView().setVisibility(View.GONE);
            return;
        }
        getRootView().setVisibility(View.VISIBLE);
        int count = Math.min(pics.size(), MAX);
        int gap = IUtil.dip2px(context, 4);
        // One picture takes a single column, four make a two-by-two grid, and any other count
        // fills rows of three; five pictures give a row of three and a row of two.
        int columns = count == 1 ? 1 : count == 4 ? 2 : 3;
        // With width 300 and a gap of 12px, a cell is (300 - 24) / 3 = 92px and a single picture
        // is 300 * 2 / 3 = 200px; four pictures keep the three-column size, so their grid is
        // narrower than the box.
        int size = count == 1 ? width * 2 / 3 : (width - gap * 2) / 3;
        LinearLayout rowV = null;
        for (int i = 0; i < count; i++) {
            // A new row starts at each multiple of columns, and every row after the first sits one
            // gap below the previous one.
            if (i % columns == 0) {
                rowV = new LinearLayout(context);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = i == 0 ? 0 : gap;
                gridV.addView(rowV, rowParams);
            }
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(size, size);
            // The first cell of a row has no left margin, so gaps fall only between cells.
            cellParams.leftMargin = i % columns == 0 ? 0 : gap;
            rowV.addView(cell(pics.get(i), size), cellParams);
        }
    }

    private View cell(final Pic pic, int size) {
        FrameLayout cellV = new FrameLayout(context);
        FrescoImageView picV = new FrescoImageView(context);
        picV.setWidthAndHeight(size, size);
        picV.loadView(API.fixUrl(pic.getUrl()), R.color.image_def);
        cellV.addView(picV, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(pic.getVideoThumbnail())) {
            TextView markV = new TextView(context);
            markV.setText(R.string.pic_box_video);
            markV.setTextColor(ContextCompat.getColor(context, R.color.white));
            markV.setBackgroundColor(0x99000000);
            int padding = IUtil.dip2px(context, 6);
            markV.setPadding(padding, padding / 3, padding, padding / 3);
            cellV.addView(markV, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // The tap opens the video thumbnail url, not the picture url; cells without one get no
            // listener.
            cellV.setOnClickListener(v -> UrlScheme.toUrl(context, API.fixUrl(pic.getVideoThumbnail())));
        }
        return cellV;
    }
}
