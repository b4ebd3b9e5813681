// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator, not served; callers use its
// obfuscated names): the indicator drawn under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import android.view.View;

public interface c {

    /** Moves to the selected title (sliding there when smooth). */
    void onPageSelected(View title, int index, boolean smooth);
}
