/*
 * Handles the loading view's retry for a SelectUserFragment: data reloads only when the network
 * check, which also drives the loading view, passes.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;

final class LoadingRetryListener
    implements AnanLoadingView.LoadingListener
{

    LoadingRetryListener(SelectUserFragment selectuserfragment)
    {
    	host = selectuserfragment;
    }

    @Override
    public final void onFailedRetry(){}
    
    @Override
    public final void onEmptyButtonClick(View view){}

    @Override
    public final void onRetry()
    {
        if(WhistleUtils.checkNetworkWithLoading(host.activity, host.loadingView))
            host.loadData();
    }

    final SelectUserFragment host;
}
