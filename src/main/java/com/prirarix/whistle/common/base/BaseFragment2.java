/*
 * Empty subclass of BaseFragmentCore2 that limits its type parameter to SwipeBackContract
 * subtypes.
 */
package com.prirarix.whistle.common.base;

public class BaseFragment2<T extends SwipeBackContract> extends	
		BaseFragmentCore2<T> {
}
