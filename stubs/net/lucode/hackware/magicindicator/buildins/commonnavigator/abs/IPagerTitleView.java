// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): not served by Maven Central.
// One title of a CommonNavigator. enter/leave fractions run 0..1 while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onEnter(int index, int totalCount, float enterPercent);

    void onLeave(int index, int totalCount, float leavePercent);
}
