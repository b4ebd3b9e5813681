/*
 * Marker interface that extends SwipeBackContract and adds no members.
 */
package com.prirarix.whistle.common.base.swipeback;

import com.prirarix.whistle.common.base.SwipeBackContract;

public interface SwipeBackView extends SwipeBackContract{
}
