// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator, not served; callers use its
// obfuscated names): its UIUtil (dip to pixels).
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class a {

    /** The pixels of dip density-independent pixels. */
    public static int a(Context context, double dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5d);
    }
}
