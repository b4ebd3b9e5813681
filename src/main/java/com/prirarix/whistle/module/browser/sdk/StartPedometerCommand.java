/*
 * Starts step counting when the device reports a step counter sensor on API 19 or later. It does
 * this by sending message 10003 to the step count service, with replies routed to the manager's
 * reply messenger.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Message;
import android.os.RemoteException;

import com.prirarix.whistle.common.manager.StepCountManager;
import com.prirarix.whistle.common.utils.LogUtils;

import org.json.JSONObject;

public class StartPedometerCommand extends BrowserCommand {

    public StartPedometerCommand(BrowserProxy proxy, String module, String request) {
        super(proxy, module, request);
    }

    @Override
    public void execute(JSONObject params) {
        JSONObject resultObject = new JSONObject();

        SensorManager manager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        // Sensor.TYPE_STEP_COUNTER exists from API 19, so the version check comes first and
        // short-circuits the sensor lookup on older releases.
        if (Build.VERSION.SDK_INT >= 19 && manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null) {
            //支持计步，开始计步
            StepCountManager stepCounterManager = application.stepCounterManager;

            LogUtils.log(StepCountManager.TAG, "start step counter");
            Message message = Message.obtain(null, 10003);
            message.replyTo = stepCounterManager.replyMessenger;
            try {
                stepCounterManager.messenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Success is sent with an empty object as soon as the message is handed over, whether
            // or not send threw RemoteException.
            sendSucceedResult(resultObject);
        } else {
            sendFailedResult("本设备不支持该功能！");
        }
    }
}
