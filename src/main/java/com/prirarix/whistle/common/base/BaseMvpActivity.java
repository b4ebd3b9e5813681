/*
 * Base activity for the MVP pattern. In onCreate it takes the presenter from the subclass's
 * initPresenter and writes itself into the presenter's view field, and onDestroy clears that
 * field, so the presenter holds the activity only between these two callbacks.
 */
package com.prirarix.whistle.common.base;

import android.os.Bundle;
import com.prirarix.whistleui.PermissionActivity;

/**
 * MVP的Activity基类：创建时由{@link #initPresenter()}取得Presenter，并把自己绑定为它的View。
 */
public abstract class BaseMvpActivity<V extends BaseView, T extends BaseFragmentCore2<V>> extends PermissionActivity {

    protected T mPresenter;

    public abstract T initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
        if (mPresenter != null) {
            // The subclass must itself implement V, because this activity is what the presenter
            // receives as its view.
            mPresenter.view = (V) this;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.view = null;
        }
    }
}
