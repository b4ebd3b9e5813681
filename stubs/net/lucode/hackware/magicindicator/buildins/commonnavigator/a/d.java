// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator, not served; callers use its
// obfuscated names): a title of the CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

public interface d {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
