package com.prirarix.whistle.common.app;

/** 应用级依赖的模块，提供方法见各个Factory */
public final class AppModule {
}
