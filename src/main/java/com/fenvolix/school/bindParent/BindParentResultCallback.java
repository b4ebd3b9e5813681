/*
 * Handles the server reply to the bind-parent request sent from BindParentStep2Fragment. It checks
 * connectivity first and then reads the reply's DataObject. On success it marks the current user
 * as having a parent, passes the user back through onUserLogin, moves the activity to step 2 and
 * schedules ClearLoadingFlagTask. On any failure it shows a toast and zeroes the click listener's
 * lastClickTime straight away.
 */
package com.fenvolix.school.bindParent;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.fenvolix.school.R;

final class BindParentResultCallback
  extends LoadingResponseCallback
{
  final BindParentStep2Fragment presenter;
  final ThrottledClickListener callback;
  
  BindParentResultCallback(BindParentStep2Fragment presenter, ThrottledClickListener callback)
  {
    this.presenter = presenter;
    this.callback = callback;
  }
  
  @Override
  public final void handleResponse(HttpRequestTask response)
  {
    // When the network check fails, the reply is never read.
    if (!WhistleUtils.checkNetworkAndToast(presenter.activity))
    {
      this.callback.lastClickTime = 0L;
      return;
    }
    DataObject obj;
    if (response != null)
    {
      obj = (DataObject)response.data;
      // A null data object falls through to the generic service-unavailable toast below.
      if ((obj != null) && (obj.isOk()))
      {
        this.presenter.activity.setResult(-1);
        UserBean user = this.presenter.app.getCurrentUser();
        user.setHas_parent(true);
        this.presenter.app.onUserLogin(user);
        this.presenter.activity.goToStep(2);
        // On success, lastClickTime is zeroed only after 100 ms on the main handler, not at once
        // as on the failure paths.
        this.presenter.app.mainHandler.postDelayed(new ClearLoadingFlagTask(this), 100L);
        return;
      }
      // Status 60100 only shows a toast and keeps the screen open, while 60101 also finishes the
      // activity.
      if ((obj != null) && (obj.getStatus() == 60100)) {
        CustomToast.showResource(this.presenter.activity, R.string.bind_parent_account_repeated_error);
      } else if ((obj != null) && (obj.getStatus() == 60101)) {
        CustomToast.showResource(this.presenter.activity, R.string.this_parent_has_binded);
        this.presenter.activity.finish();
      } else {
        CustomToast.showResource(this.presenter.activity, R.string.service_unavailable);
      }
      this.callback.lastClickTime = 0L;
      return;
    }
    // A null response gets the same toast as an unknown status.
    CustomToast.showResource(this.presenter.activity, R.string.service_unavailable);
    this.callback.lastClickTime = 0L;
  }
}
