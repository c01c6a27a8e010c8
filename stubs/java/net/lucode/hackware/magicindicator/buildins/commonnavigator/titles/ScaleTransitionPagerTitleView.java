// Stand-in for the MagicIndicator tab-strip library (not served by a registry here), written from
// the app's calls: a title drawn a little smaller while not selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    private static final float MIN_SCALE = 0.9f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Jumps here; MagicIndicator's scales gradually while scrolling.
        setScaleX(MIN_SCALE);
        setScaleY(MIN_SCALE);
    }
}
