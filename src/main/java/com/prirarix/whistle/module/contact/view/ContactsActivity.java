/*
 * Hosts ContactsFragment inside a wrapper layout. It hides the title bar and turns on hiding the
 * keyboard without an edit text. It then puts a new ContactsFragment into fragment_container on
 * each onCreate.
 */
package com.prirarix.whistle.module.contact.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;

/**
 * 通讯录
 */
public class ContactsActivity extends SwipeBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideIphoneTitleBar();
        setHideIMEWithoutEt(true);

        setContentView(R.layout.activity_fm_wrapper);

        Fragment fragment = new ContactsFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commit();
    }
}
