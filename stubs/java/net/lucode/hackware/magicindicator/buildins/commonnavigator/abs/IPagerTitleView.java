// Stand-in for the MagicIndicator tab-strip library (not served by a registry here), written from
// the app's calls: a tab title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
