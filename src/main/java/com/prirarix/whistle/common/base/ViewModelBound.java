package com.prirarix.whistle.common.base;

/**
 * 为Presenter与Fragment建立对应关系，
 * Fragment必须实现ViewModelBound。
 */
public interface ViewModelBound extends BaseView {
}
