package com.prirarix.whistle.common.base;

/**
 * 由Activity实现的View接口（MVP中的V）。
 */
public interface BaseMvpView extends BaseView {
}
