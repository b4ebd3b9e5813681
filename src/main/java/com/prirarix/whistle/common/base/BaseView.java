package com.prirarix.whistle.common.base;

/**
 * 所有相关Fragment的通用接口。
 */
public interface BaseView {
}
