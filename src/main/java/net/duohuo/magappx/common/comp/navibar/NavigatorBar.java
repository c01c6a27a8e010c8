/*
 * Inflates view_navigator_bar into itself as a vertical LinearLayout and keeps its title, two
 * action icons and bottom line. Back finishes the hosting activity; the setters fill the title or
 * show an action icon with its listener. MagBaseActivity finds this bar by R.id.navigator_bar to
 * set screen titles.
 */
package net.duohuo.magappx.common.comp.navibar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.magapp.R;

/**
 * The bar at the top of a screen: back, title and up to two action icons.
 */
public class NavigatorBar extends LinearLayout {

    private final TextView titleV;
    private final ImageView actionV;
    private final ImageView secondActionV;
    private final View lineV;

    public NavigatorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true places the layout's children directly in this bar.
        LayoutInflater.from(context).inflate(R.layout.view_navigator_bar, this, true);
        titleV = findViewById(R.id.navi_title);
        actionV = findViewById(R.id.navi_action);
        secondActionV = findViewById(R.id.navi_second_action);
        lineV = findViewById(R.id.navi_line);
        findViewById(R.id.navi_back).setOnClickListener(v -> {
            // Does nothing when the context is not an Activity.
            if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        });
    }

    public void setTitle(String title) {
        titleV.setText(title);
    }

    /**
     * Calling again replaces the icon and listener; the icon is made visible and stays so.
     */
    public void setAction(int icon, OnClickListener listener) {
        actionV.setImageResource(icon);
        actionV.setOnClickListener(listener);
        actionV.setVisibility(VISIBLE);
    }

    public void setSecondAction(int icon, OnClickListener listener) {
        secondActionV.setImageResource(icon);
        secondActionV.setOnClickListener(listener);
        secondActionV.setVisibility(VISIBLE);
    }

    /**
     * Returns the first action icon view itself.
     */
    public View getNaviActionV() {
        return actionV;
    }

    public void hideLineV() {
        lineV.setVisibility(GONE);
    }
}
