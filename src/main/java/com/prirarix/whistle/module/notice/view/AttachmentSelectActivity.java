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
            if (fragment.thirdLevelPage != null) {
                handled = fragment.thirdLevelPage.onBackPressed();
            } else if (fragment.secondLevelPage != null) {
                handled = fragment.secondLevelPage.onBackPressed();
            } else if (fragment.firstLevelPage != null) {
                handled = fragment.firstLevelPage.onBackPressed();
            } else {
                if (!fragment.finishDirectly) {
                    if (fragment.thirdLevelPage != null || fragment.firstLevelPage != null || fragment.secondLevelPage != null) {
                        return handled;
                    }
                    if (fragment.hasSelection) {
                        fragment.confirmButton.setEnabled(false);
                        fragment.clearSelection();
                        return handled;
                    }
                }
                fragment.hostActivity.finish();
            }
            return handled;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
