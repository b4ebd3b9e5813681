/*
 * Shared base for the app's fragments. It keeps the attaching activity as a Context and holds a
 * presenter typed to the fragment's view interface. The presenter is told when the view is created
 * and loses its view reference in onDestroy.
 */
package com.prirarix.whistle.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragmentCore<V extends ViewModelBound, T extends Presenter<V>> extends Fragment {
    /**
     * Set true on the first onViewCreated and never reset, so it records that a view was created
     * at least once.
     */
    protected boolean viewCreated = false;
    public Context context;
    protected T presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = null;
        if (presenter != null) {
            presenter.view = (V) this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
    	// The support Fragment returns no view here, so subclasses such as BaseFragment override
    	// this.
    	return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!viewCreated) {
            viewCreated = true;
        }
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the view reference stops the presenter from pointing at a destroyed fragment.
        if (presenter != null) {
            presenter.view = null;
        }
    }
}
