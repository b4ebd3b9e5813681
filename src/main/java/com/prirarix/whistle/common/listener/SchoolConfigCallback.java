/*
 * Handles the school-config request that LoginClickListener.onClick sends when the eb address is
 * missing. On success it stores the first returned CloudConfig on the application, saves it,
 * broadcasts a config-updated action and continues with doLogin. On failure it only shows the
 * network-unavailable toast.
 */
package com.prirarix.whistle.common.listener;

import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.entity.GetSchoolCloudConfigResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class SchoolConfigCallback extends LoadingResponseCallback {

    final LoginClickListener owner;

    SchoolConfigCallback(LoginClickListener loginclicklistener) {
        super();
        this.owner = loginclicklistener;
    }

    @Override
    public final void handleResponse(HttpRequestTask httprequesttask) {
        DataObject obj = (DataObject) httprequesttask.data;
        if(obj.isOk()) {
            GetSchoolCloudConfigResultBean getschoolcloudconfigresultbean =
                    (GetSchoolCloudConfigResultBean)obj.getData();
            // Assumes items holds at least one entry; only the first is used.
            this.owner.application.setCloudConfig((CloudConfig) getschoolcloudconfigresultbean.getItems().get(0));
            this.owner.application.saveConfig(true);
            BroadcastUtils.sendBroadcast2("com.prirarix.whistle.updata_application_config");
            this.owner.doLogin();
        } else {
            // No loading dialog exists yet, because prepareLogin only runs inside doLogin, so
            // there is nothing to dismiss here.
            CustomToast.showNetworkUnavailable(this.owner.activity);
        }
    }
}
