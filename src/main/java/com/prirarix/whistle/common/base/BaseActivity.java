/*
 * Base screen that, in onCreate, sets optional full-screen flags and runs a pre-content hook that
 * drops the window title. It then plays an enter transition chosen by getAnimType and registers a
 * close broadcast receiver. Every setContentView overload styles the status bar after the content
 * is set, and finish plays the matching exit transition. Pause and resume track resumed state,
 * record the current activity on the application and report to MobclickAgent. Touch handling can
 * post a delayed HideKeyboardTask, and one stored listener receives forwarded activity results.
 */
package com.prirarix.whistle.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.listener.ActivityResultStarter;
import com.prirarix.whistle.common.manager.CloseMySelfReceiver;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistleui.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity的基类，继承自这个类后：</br>
 * 1、可支持全屏功能 {@link #isFullScreenEnable()} </br>
 * 2、自动设置状态栏，{@link #setStatusBar}</br>
 * 
 */
public class BaseActivity<V extends BaseView, T extends BaseFragmentCore2<V>> extends BaseMvpActivity<V, T> implements ActivityResultStarter {

    /**
     * Values for getAnimType; the enter and exit methods match on them, and any other value leaves
     * the platform's default transitions.
     */
    public static final int ANIM_BOTTOM_IN = 1;
    public static final int ANIM_RIGHT_IN = 2;
    public static final int ANIM_ALPHA_IN = 3;

    /**
     * Created with this activity at construction, so the same instance is registered in onCreate
     * and unregistered in onDestroy.
     */
    private CloseMySelfReceiver closeReceiver = new CloseMySelfReceiver(this);

    public WhistleApplication application;

    @Override
    protected void onCreate(Bundle state) {
        // Cast without a check, so the application object must be a WhistleApplication.
        application = (WhistleApplication) getApplicationContext();
        super.onCreate(state);
        // Window flags and requestWindowFeature must come before content is added, so both run
        // here, ahead of any setContentView a subclass makes after super.onCreate.
        if (isFullScreenEnable()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        beforeSetContentView();
        
        // overridePendingTransition called during creation applies to the transition into this
        // activity.
        showEnterAnimation();

        // The same flag decides unregistering in onDestroy, so an override must return the same
        // value both times.
        if(shouldCloseByBroadcast()){
        	BroadcastUtils.registerReceiver2(closeReceiver, "com.prirarix.whistle.close_myself");
        }
    }

    @SuppressWarnings("unchecked")
    public <I extends View> I $(int resId){
        return (I) super.findViewById(resId);
    }
    
    public void startActivity(Class clazz) {
        startActivity(clazz, new Bundle());
    }
    
    protected void startActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent(BaseActivity.this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected boolean isFullScreenEnable(){
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(shouldCloseByBroadcast()){
        	BroadcastUtils.unregisterReceiver2(closeReceiver);
        }
    }

    /**
     * finish this activity and play the exit animation
     */
    @Override
    public void finish() {
        // The exit transition is set right after finish so it replaces the default closing
        // animation.
        super.finish();
        showExitAnimation();
    }

    public void smoothSwitchScreen() {
    }

    /**
     * 设置内容后适配状态栏
     */
    @Override
    public void setContentView(int layoutResID) {
        // Each overload styles the status bar only after the content exists; subclasses that route
        // through super keep this order.
        super.setContentView(layoutResID);
        setStatusBar();
    }

    /**
     * 设置内容后适配状态栏
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBar();
    }
    
    /**
     * 设置内容后适配状态栏
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setStatusBar();
    }

    protected void setStatusBar() {
        StatusBarUtils.setStatusBarColor2(this, -1, 178);
    }

    /**
     * before setContentView for some common settings.
     * IMPORTANT! Don't call setContentView here!!!
     */
    protected void beforeSetContentView(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void showEnterAnimation(){
        // The default ANIM_RIGHT_IN slides this screen in from the right while the previous one
        // leaves left; showExitAnimation plays the reverse pair.
        if (getAnimType() == ANIM_RIGHT_IN) {
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (getAnimType() == ANIM_BOTTOM_IN) {
            overridePendingTransition(R.anim.act_bottom_in, 0);
        } else if (getAnimType() == ANIM_ALPHA_IN) {
            overridePendingTransition(R.anim.act_alpha_in, 0);
        }
    }

    protected void showExitAnimation() {
        if (getAnimType() == ANIM_RIGHT_IN) {
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (getAnimType() == ANIM_BOTTOM_IN) {
            overridePendingTransition(0, R.anim.act_bottom_out);
        } else if (getAnimType() == ANIM_ALPHA_IN) {
            overridePendingTransition(0, R.anim.act_alpha_out);
        }
    }

    protected int getAnimType() {
        return ANIM_RIGHT_IN;
    }
    
    /**
     * 是否接收广播关闭自己，默认开启
     */
    protected boolean shouldCloseByBroadcast() {
		return true;
	}

    protected boolean checkStatusBarWhileLifecycleChanged(){
        return true;
    }

    // activity onStart
    @Override
    protected void onStart() {
        super.onStart();
    }

    /*** 友盟需要 ***/
    private boolean isResume = false;

    @Override
    protected void onPause() {
        super.onPause();
        // isResume is true only between onResume and the next onPause or onStop.
        isResume = false;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        application.currentActivity = this;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
    }

    public boolean isAlreadyResumed() {
        return isResume;
    }

    /**
     * 启动某个activity
     * @param intent
     * @param requestCode
     * @param listener
     */
    private PreferenceManager.OnActivityResultListener listener;
    @Override
    public void startActivityForResult(Intent intent, int requestCode, PreferenceManager.OnActivityResultListener listener) {
        // A null listener keeps whatever listener was stored before; only one listener is held for
        // all request codes.
        if (listener != null) {
            this.listener = listener;
        }
        super.startActivityForResult(intent, requestCode);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	LogUtils.debug("caca", "onActivityResult llllll");
    	// The stored listener sees every result, whatever its request code, before the superclass
    	// handles it.
    	if (listener != null) {
    		listener.onActivityResult(requestCode, resultCode, data);
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    };

    /** 内存分析 */
    protected void finalize() throws Throwable {
        super.finalize();
        // Logs when the garbage collector reclaims this instance, which shows whether activities
        // are freed.
        LogUtils.debug("MemoryAnalysis", "Activity " + getClass().getSimpleName() + " is recycled");
    }
    
    @Override
    public T initPresenter() {
        return null;
    };
    
    /**
     * 是否触摸屏幕隐藏键盘（区别于点击空间隐藏键盘, 当点击空间是EditText的时候不隐藏输入法）
     * @param hideIMEWithoutEt
     */
    private boolean isHideIMEWithoutEt;
    public void setHideIMEWithoutEt(boolean hideIMEWithoutEt){
        this.isHideIMEWithoutEt = hideIMEWithoutEt;
    }

    /**
     * 当用户点击屏幕非控件位置弹框提示消失键盘
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press schedules the check, and the event is still dispatched normally; the task
        // runs 150 ms later, so getCurrentFocus reflects any focus change the tap caused.
        if (isHideIMEWithoutEt && ev.getAction() == MotionEvent.ACTION_DOWN) {
            application.mainHandler.postDelayed(new HideKeyboardTask(this, ev), 150);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断点击是否落在EditText的区域内
     * @param v 当前Focus
     * @param event 触摸事件
     * @return true则表示事件不落到EditText内部
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Null or non-EditText focus returns false, so the keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict bounds: with an EditText at (100, 200) sized 300 by 80, a tap at (150, 250)
            // returns false, while (50, 250) or a tap exactly on x = 100 returns true.
            if ((event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
