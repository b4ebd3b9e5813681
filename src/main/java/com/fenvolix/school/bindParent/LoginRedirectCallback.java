/*
 * Runs after logout from the step-3 screen: it starts LoginActivity with two intent flags and then
 * finishes the bind-parent activity.
 */
package com.fenvolix.school.bindParent;

import android.content.Intent;

import com.prirarix.whistle.common.manager.BizBridgeCallback;
import com.prirarix.whistle.module.login.view.LoginActivity;

final class LoginRedirectCallback
  implements BizBridgeCallback.CompletionCallback
{
  final BindParentStep3Fragment fragment;
  
  LoginRedirectCallback(BindParentStep3Fragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onComplete()
  {
    Intent receiveMsgIntent = new Intent(this.fragment.activity, LoginActivity.class);
    // addFlags ORs each value into the intent, so both flags end up set and their order does not
    // matter.
    receiveMsgIntent.addFlags(268435456);
    receiveMsgIntent.addFlags(67108864);
    this.fragment.startActivity(receiveMsgIntent);
    this.fragment.activity.finish();
  }
}
