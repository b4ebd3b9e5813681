/*
 * Holds the application object and a list of AppBean entries that starts empty; the constructor
 * stores only the application.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AppBean;

import java.util.ArrayList;
import java.util.List;

public final class AppListHolder {

    private WhistleApplication app          = null ;

    private List<AppBean>      appList     = new ArrayList<AppBean>();

    public AppListHolder( WhistleApplication context) {
        this.app = context;
    }
}
