/*
 * View contract that adds nothing to BaseMvpView.
 */
package com.prirarix.whistle.common.base;

public interface SwipeBackContract extends BaseMvpView {
}
