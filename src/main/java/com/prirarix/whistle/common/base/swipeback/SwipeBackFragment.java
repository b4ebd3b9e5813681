package com.prirarix.whistle.common.base.swipeback;

import com.prirarix.whistle.common.base.BaseFragment2;

/**
 * @param <V> 泛型参数
 */
public class SwipeBackFragment<V extends SwipeBackView> extends BaseFragment2<V> {
}
