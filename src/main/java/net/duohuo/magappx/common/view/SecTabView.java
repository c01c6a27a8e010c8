/*
 * Shows a row of category tabs that scrolls sideways. A single LinearLayout holds one inflated
 * TextView per tab. A tap marks that tab through select and then tells the listener. The selection
 * exists only as the views' selected state.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.Tab;

import java.util.List;

/**
 * A row of category tabs that scrolls sideways; the tapped tab is marked and told to the listener.
 */
public class SecTabView extends HorizontalScrollView {

    private final LinearLayout boxV;
    private OnTabClickListener onTabClickListener;

    public SecTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        boxV = new LinearLayout(context);
        // A HorizontalScrollView takes a single direct child, so every tab is placed inside boxV.
        addView(boxV);
    }

    /** Shows these tabs in place of any shown before, the first one marked. */
    public void addTabs(List<Tab> tabs) {
        boxV.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final Tab tab = tabs.get(i);
            // The index is copied to a final variable so the click lambda can capture it.
            final int position = i;
            TextView tabV = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_sec_tab, boxV, false);
            tabV.setText(tab.name);
            tabV.setOnClickListener(v -> {
                // The tab is marked before the listener runs, so the listener sees the new
                // selection in place.
                select(position);
                if (onTabClickListener != null) onTabClickListener.onTab(tab, position);
            });
            boxV.addView(tabV);
        }
        // The first tab is marked without calling the listener; with an empty list nothing is
        // marked.
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < boxV.getChildCount(); i++) {
            // Every child is set, so exactly one tab is marked when position is in range; an
            // out-of-range position clears them all.
            boxV.getChildAt(i).setSelected(i == position);
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener {
        void onTab(Tab tab, int position);
    }
}
