// Stand-in for the MagicIndicator tab-strip library (not served by a registry here), written from
// the app's calls: keeps an indicator in step with a ViewPager.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {

    public static void bind(final MagicIndicator indicator, ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            // Dropped here; MagicIndicator forwards it to the indicator.
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        indicator.onPageSelected(pager.getCurrentItem());
    }
}
