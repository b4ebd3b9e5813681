// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator, not served; callers use its
// obfuscated names): the CommonNavigator's adapter, which makes its titles and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import android.content.Context;

public abstract class a {

    /** The number of titles. */
    public abstract int a();

    /** The title view at the index. */
    public abstract d a(Context context, int index);

    /** The indicator view, or null for none. */
    public abstract c a(Context context);
}
