package com.prirarix.whistle.common.base;

/**
 * 用于处理Fragment的逻辑的类。
 */
public final class Presenter<T extends ViewModelBound> extends BaseFragmentCore2<T> {

}
