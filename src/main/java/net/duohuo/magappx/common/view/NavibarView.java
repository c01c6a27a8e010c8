/*
 * Builds a home tab's top bar from the TabConfig entry at homePosition. setData applies the
 * background (skipped when transparent), the left logo, either the title or the MagicIndicator
 * strip, the title colour, and a fresh row of action icons. setTransparent should be called before
 * setData, because setData checks the flag. Callers get the strip from getMagicIndicator to bind
 * it to their pages.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.remote.helper.NavibarHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The top bar of a home tab, styled by the tab's config: background, left logo, the title or a
 * tab strip in the middle, and the tab's action icons, each tap handed to NavibarViewIconJump.
 */
public class NavibarView extends FrameLayout {

    private final ImageView leftLogoV;
    private final TextView titleV;
    private final MagicIndicator magicIndicator;
    private final LinearLayout actionsV;
    private boolean transparent;

    public NavibarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_navibar, this, true);
        leftLogoV = findViewById(R.id.navibar_left_logo);
        titleV = findViewById(R.id.navibar_title);
        magicIndicator = findViewById(R.id.navibar_indicator);
        actionsV = findViewById(R.id.navibar_actions);
    }

    /** A transparent bar lies over the tab's content and keeps no background of its own. */
    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
        // Turning transparency off restores no colour here; the next setData call paints one.
        if (transparent) setBackgroundColor(Color.TRANSPARENT);
    }

    public void setData(int homePosition) {
        TabConfig.TabBean tab = TabConfig.getInstance().getTabs().get(homePosition);
        if (!transparent) {
            // navi_color_type decides between a custom background drawn by NavibarHelper and a
            // plain colour, which is white when navi_color is empty.
            if (NavibarHelper.checkNaviCustomBg(tab.getNavi_color_type())) {
                NavibarHelper.setNaviBarBackground(this, homePosition);
            } else {
                // Color.parseColor throws IllegalArgumentException on a non-empty colour string it
                // cannot parse.
                setBackgroundColor(Color.parseColor(TextUtils.isEmpty(tab.getNavi_color()) ? "#ffffff" : tab.getNavi_color()));
            }
        }
        // The logo is shown only when navi_left is 2; its image is looked up from "navi_", the
        // position and "_left_logo".
        leftLogoV.setVisibility(tab.getNavi_left() == 2 ? VISIBLE : GONE);
        if (tab.getNavi_left() == 2) NavibarHelper.setImageRes(leftLogoV, "navi_", homePosition, "_left_logo");
        // When navi_middle is 4 the tab strip replaces the title; the title text is still set
        // while hidden.
        boolean strip = tab.getNavi_middle() == 4;
        magicIndicator.setVisibility(strip ? VISIBLE : GONE);
        titleV.setVisibility(strip ? GONE : VISIBLE);
        titleV.setText(tab.getName());
        // The colour changes only when one is configured, so otherwise the title keeps whatever
        // colour it already had.
        if (!TextUtils.isEmpty(tab.getNavi_title_color())) titleV.setTextColor(Color.parseColor(tab.getNavi_title_color()));
        // Old icons are removed so that repeated setData calls don't stack them.
        actionsV.removeAllViews();
        // Each icon is a 44 dp square with 11 dp padding on every side, leaving a 22 dp picture.
        int size = IUtil.dip2px(getContext(), 44);
        for (final TabConfig.TabBean.NaviActionsBean action : tab.getNavi_actions()) {
            FrescoImageView iconV = new FrescoImageView(getContext());
            iconV.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int padding = IUtil.dip2px(getContext(), 11);
            iconV.setPadding(padding, padding, padding, padding);
            iconV.loadView(action.getIcon(), R.color.transparent);
            iconV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavibarViewIconJump.action(getContext(), action, true);
                }
            });
            actionsV.addView(iconV, new LinearLayout.LayoutParams(size, size));
        }
    }

    public MagicIndicator getMagicIndicator() {
        return magicIndicator;
    }
}
