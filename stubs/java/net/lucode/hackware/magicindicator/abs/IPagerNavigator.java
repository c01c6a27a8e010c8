// Stand-in for the MagicIndicator tab-strip library (not served by a registry here), written from
// the app's calls: what MagicIndicator shows and keeps in step with a ViewPager.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
