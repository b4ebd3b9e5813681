/*
 * Serves one school row as both its click handler and the response callback of the request it
 * starts. A click shows the loading state and sends the init request for that school's eb and
 * domain. The response either restores the screen with a network error toast or installs the
 * school's config and leaves the activity.
 */
package com.fenvolix.school.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.entity.GetSchoolCloudConfigResultBean;
import com.prirarix.whistle.common.entity.GetSchoolListResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.module.login.view.LoginActivity;

/** 选中学校：获取学校配置，保存为当前学校后返回登录页 */
final class SchoolItemClickListener extends LoadingResponseCallback implements View.OnClickListener {
    final SelectSchoolActivity activity;
    final GetSchoolListResultBean.SchoolItemInfo school;

    SchoolItemClickListener(SelectSchoolActivity activity, GetSchoolListResultBean.SchoolItemInfo school) {
        this.activity = activity;
        this.school = school;
    }

    @Override
    public final void onClick(View v) {
        activity.setLoadingViewState(1);
        WhistleApi.getInstance().sendInitMessage(school.getEb(), school.getDomain(), this);
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject data = (DataObject) task.data;
        // A null body, a failed status, missing data or an empty item list are all treated as a
        // network failure.
        if (data == null || !data.isOk() || data.getData() == null
                || ((GetSchoolCloudConfigResultBean) data.getData()).getItems().isEmpty()) {
            activity.dismissLoadingView();
            CustomToast.showNetworkUnavailable(activity);
            return;
        }
        // Only the first item is used. setCloudConfig keeps it in memory and does not write the
        // config file.
        CloudConfig config = (CloudConfig) ((GetSchoolCloudConfigResultBean) data.getData()).getItems().get(0);
        WhistleApplication.getInstance().setCloudConfig(config);
        activity.setResult(Activity.RESULT_OK);
        // Opened from login, the activity only returns RESULT_OK; otherwise it also starts the
        // login screen and passes on its own extras. It finishes in both cases.
        if (!activity.fromLogin) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtras(activity.getIntent());
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
