// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): not served by Maven Central.
// What a MagicIndicator shows: told about the pager's scroll and selection.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
