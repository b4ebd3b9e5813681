/*
 * Final screen of the bind-parent flow, with account, password and phone text views, a copy button
 * and login buttons. The host activity's fromSettings flag sets both the layout and where the
 * direct-login button leads. When it is set, the parent-login button is hidden and the direct
 * button just finishes the activity. Otherwise the direct button opens MainActivity, and the
 * parent-login button logs out and hands off to LoginRedirectCallback.
 */
package com.fenvolix.school.bindParent;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prirarix.whistle.common.base.BaseFragment;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.module.mainpage.view.MainActivity;
import com.fenvolix.school.R;

public final class BindParentStep3Fragment
  extends BaseFragment
  implements View.OnClickListener
{
  BindParentActivity activity;
  private View copyButton;
  private Button loginDirectButton;
  private View parentLoginButton;
  TextView accountView;
  TextView passwordView;
  TextView phoneView;
  
  @Override
  public final void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // The cast requires the host to be a BindParentActivity; any other host throws
    // ClassCastException here.
    this.activity = ((BindParentActivity)activity);
  }
  
  @Override
  public final View createContentView(LayoutInflater inflater, ViewGroup container)
  {
    // Inflated with a null parent, so the root's layout attributes are not turned into layout
    // params here.
    View view = inflater.inflate(R.layout.fragment_bind_parent_step3, null);
    this.loginDirectButton = ((Button)view.findViewById(R.id.btn_login_direct));
    this.loginDirectButton.setOnClickListener(this);
    this.copyButton = view.findViewById(R.id.btn_copy);
    this.copyButton.setOnClickListener(this);
    this.parentLoginButton = view.findViewById(R.id.btn_parent_login);
    // fromSettings must already be set on the activity when the view is created, because it is
    // read only here.
    if (this.activity.fromSettings)
    {
      this.parentLoginButton.setVisibility(View.GONE);
      this.loginDirectButton.setText(R.string.bind_parent_succeed);
    }
    else
    {
      // The listener is attached only when the button stays visible.
      this.parentLoginButton.setOnClickListener(this);
    }
    this.accountView = ((TextView)view.findViewById(R.id.tv_account));
    this.passwordView = ((TextView)view.findViewById(R.id.tv_pwd));
    this.phoneView = ((TextView)view.findViewById(R.id.tv_phone));
    return view;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Only the direct-login path after the switch uses this intent.
    Intent intent = new Intent();
    switch (view.getId())
    {
    default: 
      return;
    case R.id.btn_copy: 
      // Example: account "a", password "b" and phone "c" become "a\nb\nc" on the clipboard.
      String text = new StringBuilder().append(this.accountView.getText()).append("\n").append(this.passwordView.getText()).append("\n").append(this.phoneView.getText()).toString();
      WhistleUtils.copyToClipboard(this.activity, text);
      CustomToast.showResource(this.activity, R.string.copy_succeed);
      return;
    case R.id.btn_parent_login: 
      // Logout runs first, and the login screen opens only once LoginRedirectCallback is told it
      // has completed.
      this.app.logout(this.activity, new LoginRedirectCallback(this));
      return;
    case R.id.btn_login_direct: 
      break;
    }
    // From settings, the direct button just closes this flow without opening MainActivity.
    if (this.activity.fromSettings)
    {
      this.activity.finish();
      return;
    }
    intent.setClass(this.activity, MainActivity.class);
    startActivity(intent);
    this.activity.finish();
  }
}
