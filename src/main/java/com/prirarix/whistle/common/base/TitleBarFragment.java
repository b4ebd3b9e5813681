/*
 * Base fragment that places a subclass-supplied content view inside a shared layout holding a
 * title bar, a content panel and a loading view. onAttach caches the host activity and
 * application. onCreateView inflates the shared layout once, asks getLeftView and getRightView for
 * optional title bar views and createContentView for the body, and returns the same tree on later
 * calls. The title, loading and visibility helpers work on the views found there, so they need
 * onCreateView to have run first. onResume and onPause report page start and end to MobclickAgent
 * under the concrete class name, and onDetach clears the child fragment manager by reflection.
 */
package com.prirarix.whistle.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.IphoneTitleBar;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

/**
 * 自定义Fragment
 */
public abstract class TitleBarFragment<V extends ViewModelBound, T extends Presenter<V>>
        extends BaseFragmentCore<V, T> {
    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Kept across onCreateView calls so the view tree and content view are built only once per
     * fragment instance.
     */
    protected View rootView = null;
    protected View contentView = null;
    public IphoneTitleBar titleBar;
    protected FrameLayout contentPanel = null;
    protected AnanLoadingView loadingView = null;

    /** 所属的Activity容器 **/
    public Activity activity = null;
    /** 全局的Application引用 **/
    public WhistleApplication app = null;

    public WhistleApplication appContext = null;

    public boolean flagged = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        app = (WhistleApplication) this.activity.getApplication();
        appContext = app;
    }

    /**
     * Fragment的初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A later call returns the existing tree without calling createContentView again.
        if (rootView == null) {
            // Inflated without a parent, so no layout params from the container are applied to the
            // root.
            rootView = inflater.inflate(R.layout.fragment_tab, null);

            titleBar = (IphoneTitleBar) rootView.findViewById(R.id.title_bar);
            contentPanel = (FrameLayout) rootView.findViewById(R.id.content_panel);
            loadingView = (AnanLoadingView) rootView.findViewById(R.id.anan_loading);

            View leftView = getLeftView();
            if (leftView != null) {
                titleBar.setLeftView(leftView);
            }
            View rightView = getRightView();
            if (rightView != null) {
                titleBar.setRightView(rightView);
            }

            // The container is handed to the subclass only for its own inflation; the returned
            // view is added to content_container inside contentPanel.
            contentView = createContentView(inflater, container);
            ViewGroup contentContainer = (ViewGroup) contentPanel
                    .findViewById(R.id.content_container);
            contentContainer.addView(contentView);
        }
        return rootView;
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * Takes a string resource id and resolves it through the title bar's context; titleBar is null
     * before onCreateView, so calling earlier throws NullPointerException.
     */
    public final void setTitle(int title) {
        titleBar.setTitle(titleBar.getContext().getString(title));
    }

    /**
     * Subclasses override to supply a left title bar view; returning null skips setLeftView.
     */
    protected View getLeftView() {
        return null;
    }

    protected View getRightView() {
        return null;
    }

    public final void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    public final void hideTitleDivider() {
        rootView.findViewById(R.id.titie_divider).setVisibility(View.GONE);
    }

    public final void showContentView() {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards the message and drawable resource ids, with a leading 0, to the loading view; does
     * nothing before the view tree exists.
     */
    public final void showLoading(int msgResId, int drawableId, int gravity) {
        if (loadingView != null) {
            loadingView.setStateWithEmptyRes(0, msgResId, drawableId);
        }
    }

    /**
     * Assigns the loading view's listener field directly; ignored if onCreateView has not run yet.
     */
    public final void setLoadingListener(AnanLoadingView.LoadingListener l) {
        if (loadingView != null) {
            loadingView.listener = l;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the runtime subclass's simple name, so each concrete fragment is
        // tracked under its own name, and onPause ends that same name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(activity);
    }

    /**
     * 通过反射清空 Fragment 的 mChildFragmentManager
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // The field is looked up on the support Fragment class itself, because getClass()
            // would return the subclass, which does not declare it.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // support-v4 r7 的Fragment没有子Fragment管理器，无需清理
        } catch (IllegalAccessException e) {
            // Rethrown unchecked because onDetach cannot declare checked exceptions.
            throw new RuntimeException(e);
        }
    }

    public void enableFlag() {
        this.flagged = true;
    }

    public void disableFlag() {
        this.flagged = false;
    }

    /**
     * Starts the given activity from the host activity with an empty extras bundle; activity is
     * only set once onAttach has run.
     */
    public final void openActivity(Class clazz) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(TitleBarFragment.this.activity, clazz);
        intent.putExtras(bundle);
        TitleBarFragment.this.startActivity(intent);

    }

    /**
     * Returns false here; subclasses may override it.
     */
    public boolean canGoBack() {
        return false;
    }
}
