/*
 * Hosts the file selector's type-selection fragment and routes the back key through it. An open
 * selected, selector or directory page handles back first, checked in that order. With none open,
 * a fragment in a sub view (and not opened from outside) shows an exit dialog. Otherwise the
 * fragment's activity finishes. Other keys go to the base class.
 */
package com.prirarix.whistle.module.notice.view;

import android.os.Bundle;
import android.view.KeyEvent;

import com.prirarix.fileselector.ui.TypeSelectFragment;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseActivity;

public class AttachmentSelectActivity extends BaseActivity {

    private TypeSelectFragment typeSelectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiry_attachment_select_layout);
        // The fragment comes from the layout, so it is found by id and then explicitly shown.
        typeSelectFragment = (TypeSelectFragment) getSupportFragmentManager().findFragmentById(R.id.fm_type_select);
        getSupportFragmentManager().beginTransaction().show(typeSelectFragment).commit();
    }

    @Override
    protected int getAnimType() {
        return 1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean handled = false;
            TypeSelectFragment fragment = typeSelectFragment;
            // 先交给当前打开的页面处理返回键
            if (fragment.selectedFragment != null) {
                handled = fragment.selectedFragment.handleBack();
            } else if (fragment.selectorFragment != null) {
                handled = fragment.selectorFragment.goBack();
            } else if (fragment.directoryFragment != null) {
                handled = fragment.directoryFragment.goBack();
            } else {
                if (!fragment.fromExternal) {
                    if (fragment.selectedFragment != null || fragment.directoryFragment != null || fragment.selectorFragment != null) {
                        return handled;
                    }
                    // In a sub view, the back button is disabled and the exit dialog is shown
                    // instead of finishing.
                    if (fragment.inSubView) {
                        fragment.btnBack.setEnabled(false);
                        fragment.showExitDialog();
                        return handled;
                    }
                }
                // Finishes the fragment's activity and still returns false for the key.
                fragment.activity.finish();
            }
            return handled;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
