/*
 * Hosts the password recovery flow. It reads the student number from the intent built by start,
 * adds the first GetBackPasswordFragment step, and routes both back paths through handleBack. Back
 * pops fragment back-stack entries one at a time and closes the activity only when the stack is
 * empty.
 */
package com.prirarix.whistle.module.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

public class GetBackPasswordActivity extends IphoneTitleBarActivity {
    FragmentManager fragmentManager;
    int containerId;
    String stuNum;
    String pendingPhone;
    private GetBackPasswordFragment stepFragment;
    boolean stepShown = false;
    UserBean currentUser = null;
    private TextView leftTextView;
    /**
     * Created with the field, before onCreate, so it is ready when createLeftView attaches it.
     */
    private android.view.View.OnClickListener backClickListener = new BackClickListener(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_back_pwd_layout);
        setIphoneTitle(R.string.find_pwd);
        this.stuNum = getIntent().getStringExtra("stu_num");
        this.containerId = R.id.container;
        this.fragmentManager = getSupportFragmentManager();
        // Built with 1 as the first step and added without a back-stack entry, so back from it
        // closes the activity.
        this.stepFragment = new GetBackPasswordFragment(1);
        this.fragmentManager.beginTransaction().add(this.containerId, this.stepFragment).commit();
        setHideIMEWithoutEt(true);
    }

    @Override
    protected View createLeftView() {
        this.leftTextView = (TextView) generateDefaultLeftView();
        this.leftTextView.setOnClickListener(this.backClickListener);
        return this.leftTextView;
    }

    public final void setLeftText(int resId) {
        this.leftTextView.setText(resId);
    }

    /**
     * With entries on the back stack, one is popped, and if the count then reads zero or less the
     * left label switches to the back text. With no entries, the activity finishes.
     */
    final void handleBack() {
        if (this.fragmentManager.getBackStackEntryCount() > 0) {
            this.fragmentManager.popBackStack();
            if (this.fragmentManager.getBackStackEntryCount() <= 0) {
                setLeftText(R.string.back_to);
                return;
            }
            return;
        }
        finish();
    }

    /**
     * Puts the student number under stu_num, which onCreate reads back. An intent without it
     * leaves stuNum null.
     */
    public static void start(Context context, String stuNum) {
        Intent intent = new Intent(context, GetBackPasswordActivity.class);
        intent.putExtra("stu_num", stuNum);
        context.startActivity(intent);
    }

    public void onBackPressed() {
        handleBack();
    }

    public void finish() {
        // Hides the soft keyboard before closing, on every path that calls finish.
        WhistleUtils.hideSoftInput(this);
        super.finish();
    }
}
