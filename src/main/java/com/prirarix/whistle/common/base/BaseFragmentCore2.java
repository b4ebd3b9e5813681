package com.prirarix.whistle.common.base;

public class BaseFragmentCore2<T extends BaseView> {
    public T view;
    /**
     * you should init view here
     * 在此进行View的初始化
     */
    public void onViewCreated() {
    }
}
