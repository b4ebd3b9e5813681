/*
 * Holds the state for talking to the step counting service. After a bind, serviceConnection stores
 * the service Messenger and sends a request whose replyTo is replyMessenger. That routes the
 * answer through StepCountHandler to callback.
 */
package com.prirarix.whistle.common.manager;

import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Messenger;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.module.stepcount.StepBean;

import java.util.List;

/**
 * 计步器管理类
 */
public class StepCountManager {

    public static final String TAG = StepCountManager.class.getSimpleName();
    public WhistleApplication application;
    public Messenger messenger;
    /**
     * Built with the no-argument Handler constructor, so replies run on the looper of the thread
     * that constructs this manager.
     */
    private Handler handler = new StepCountHandler(this);
    public Messenger replyMessenger = new Messenger(handler);

    public StepCountCallback callback;


    public interface StepCountCallback {
        void onStepCountResult(boolean isOpen, List<StepBean> list);
    }

    public ServiceConnection serviceConnection = new StepServiceConnection(this);

    public StepCountManager(WhistleApplication application) {
        this.application = application;
    }
}
