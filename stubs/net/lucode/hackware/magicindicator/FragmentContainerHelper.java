// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator, not served; callers use its
// obfuscated names): selects a position on the indicators that show the current fragment.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    /** The indicators. */
    public List<MagicIndicator> a = new ArrayList<>();

    /** Selects the position on every indicator. */
    public void a(int position) {
        for (MagicIndicator indicator : a) {
            indicator.onPageSelected(position);
        }
    }
}
