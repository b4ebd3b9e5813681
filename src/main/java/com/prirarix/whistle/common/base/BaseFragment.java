/*
 * Wraps each subclass's content view in a shared layout that also holds a loading view, so
 * subclasses only build content and switch between the two. The view tree is built once in
 * onCreateView, which calls createContentView and then onViewReady. showLoading and showContent
 * need that to have happened, while the setLoading methods skip silently before it. onAttach keeps
 * the host activity and application, and onResume/onPause report page start and end to Umeng
 * analytics under the subclass's simple class name.
 */
package com.prirarix.whistle.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

/**
 * Fragment基类。<br />
 * 所有Fragment集成于此。<br />
 * 基类中提供了LoadingView。
 */
public abstract class BaseFragment<V extends ViewModelBound, T extends Presenter<V>> extends BaseFragmentCore<V, T> {

    private static final String TAG = BaseFragment.class.getSimpleName();
    /** 根布局 */
    protected View rootView = null;
    /** 内容布局 */
    public View contentView = null;
    /** 用于显示加载中布局 */
    protected FrameLayout loadingContainer = null;
    /** 加载中布局 */
    public AnanLoadingView loadingView = null;
    /** 对应的Activity */
    public Activity activity = null;
    /** 应用前段类 */
    public WhistleApplication app = null;

    /**
     * Set by SwitchableFragment when this fragment is one of its tabs, and null otherwise.
     */
    SwitchableFragment switchableParent = null;


    @Override
    public void onAttach(Activity attachee) {
        super.onAttach(attachee);
        activity = attachee;
        // The cast needs the app's Application to be a WhistleApplication, or attaching throws
        // ClassCastException.
        app = (WhistleApplication) activity.getApplication();
    }

    /**
     * 创建内容布局view。
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup
     *
     * @return 内容布局view
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Built only on the first call and reused afterwards, so createContentView and onViewReady
        // run once per instance even if the view is asked for again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_base, null);
            loadingContainer = (FrameLayout) rootView.findViewById(R.id.loading_view);
            loadingView = (AnanLoadingView) rootView.findViewById(R.id.anan_loading);
            contentView = createContentView(inflater, container);
            // content_container is looked up inside loadingContainer, so the subclass content and
            // the loading view share one container tree.
            ViewGroup contentContainer =
                    (ViewGroup) loadingContainer.findViewById(R.id.content_container);
            contentContainer.addView(contentView);
            // Runs only after contentView has been added, so subclasses can find their widgets
            // here.
            onViewReady();
        }

        return rootView;
    }

    /**
     * 视图生成完毕，此时可以初始化变量等操作。
     *
     * <p>如果在这个阶段需要所属的Activity也完成初始化，请使用{@code onActivityCreate(Bundle)}。
     *
     */
    public void onViewReady() {}

    /**
     * 显示加载中。<br />
     * 此时会显示LoadingView，而内容View则会被隐藏。
     */
    public final void showLoading() {
        // There is no null check, so calling this before onCreateView has built the views throws
        // NullPointerException.
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);

    }

    /**
     * 显示内容。<br />
     * 该方法会隐藏LoadingView，显示内容View。
     */
    public final void showContent() {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置当前加载进度。
     *
     * @param progress 加载进度
     *
     */
    public final void setLoadingProgress(int progress) {
        if (loadingView != null) {
            loadingView.setState(progress);
        }
    }

    /**
     * 设置加载进度范围。
     *
     * @param max 最大值
     * @param min 最小值
     *
     */
    public final void setLoadingRange(int max, int min) {
        if (loadingView != null) {
            loadingView.setStateWithEmptyRes(0, max, min);
        }
    }

    /**
     * 设置Loadingview的操作监听器。
     *
     * @param listener 监听器
     *
     */
    public final void setLoadingListener(AnanLoadingView.LoadingListener listener) {
        if (loadingView != null) {
            // Assigns the field directly; a call made before the view exists is dropped, not kept
            // for later.
            loadingView.listener = listener;
        }
    }
    
    /**
     * Returns an empty title by default, and subclasses can override it.
     */
    public String getTitle(Context ctx){
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same name, so each subclass is reported as its own page and each
        // start is paired with an end.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(activity);
    }

    /** 切换标签页时调用，目前为空实现。 */
    public static void onTabSwitched() {}
    
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Uses reflection to clear the support Fragment's private child fragment manager after
			// detaching. A missing field is ignored, and an access failure is rethrown unchecked.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			// support-v4 r7 的Fragment没有子Fragment管理器，无需清理
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
