/*
 * Swipe listener that, when a swipe begins, makes the helper's activity translucent by calling
 * Activity's non-public convertToTranslucent method through reflection, so the window below can be
 * seen during the drag.
 */
package com.prirarix.whistle.common.base.swipeback;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import com.prirarix.whistleui.swipeback.SwipeBackLayout;

import java.lang.reflect.Method;

final class TranslucentConverter implements SwipeBackLayout.SwipeListener {

    final SwipeBackHelper swipeHelper;

    TranslucentConverter(SwipeBackHelper swipeBackHelper){
        swipeHelper = swipeBackHelper;
    }

    /*
    * 使activity变成透明状态
    */
    @Override
    public final void onSwipeStart() {
        Activity activity = swipeHelper.activity;
        try {
            // The listener type is a non-public nested class of Activity, so it is found by name;
            // the last match wins, and it stays null if none matches.
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Activity.class.getDeclaredMethods();
            Method method = null;
            // Below API 21 the method takes only the listener; from 21 on it also takes
            // ActivityOptions, so a different signature and argument count are used.
            if (Build.VERSION.SDK_INT < 21) {
                method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
                method.setAccessible(true);
                method.invoke(activity, new Object[]{null});
            } else {
                method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
                method.setAccessible(true);
                method.invoke(activity, null, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
