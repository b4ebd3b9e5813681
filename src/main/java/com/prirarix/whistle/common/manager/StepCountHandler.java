/*
 * Handler that turns the step service's reply into a callback. For a message with what 10002 it
 * logs arg1 as the step count. It then reads the history list and the pedometer flag from the data
 * bundle and passes both to the manager's callback.
 */
package com.prirarix.whistle.common.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.module.stepcount.StepBean;

import java.util.ArrayList;

final class StepCountHandler extends Handler {
    StepCountHandler(StepCountManager stepCountManager) {
        owner = stepCountManager;
    }

    final StepCountManager owner;

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 10002:
                int steps = message.arg1;
                LogUtils.debug(StepCountManager.TAG,
                        "StepCountManager received MSG_GET_CURRENT_STEPS and steps is " + steps);
                Bundle data = message.getData();
                // getSerializable gives null when "step_history" is absent, so the callback can
                // get a null list; the pedometer flag defaults to false.
                ArrayList<StepBean> historySteps = (ArrayList<StepBean>) data
                        .getSerializable("step_history");
                boolean isPedoMeterOn = data.getBoolean("is_pedometer_on", false);
                // With no callback set, the reply is dropped.
                if (owner.callback != null) {
                    owner.callback.onStepCountResult(isPedoMeterOn, historySteps);
                }

                break;
            default:
                break;
        }
    }
}
