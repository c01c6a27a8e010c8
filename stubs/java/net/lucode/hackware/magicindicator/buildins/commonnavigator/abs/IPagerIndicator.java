// Stand-in for the MagicIndicator tab-strip library (not served by a registry here), written from
// the app's calls: the mark under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {

    /** The row of titles the mark follows. */
    void onTitlesAttached(ViewGroup titleContainer);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
