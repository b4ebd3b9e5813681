/*
 * Bound service that counts steps with the system step-counter sensor. Clients reach it only
 * through the Messenger. Queries get a 10002 reply with today's count, the full history and the
 * on/off flag. Start registers this service as sensor listener, and stop unregisters it.
 * onSensorChanged turns each cumulative reading into a delta and adds it to today's row in
 * StepDbHelper. Messages and sensor events both arrive on the main thread.
 */
package com.prirarix.whistle.module.stepcount;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.prirarix.whistle.common.cache.StepDbHelper;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.util.ArrayList;

/**
 * 计步服务：StepCountManager 绑定它，通过 Messenger 查询状态（10001/10002，回复 10002）、开始（10003）、停止（10004）计步。
 * 系统计步传感器给出开机以来的累计步数，两次读数之差记入当天的步数。
 */
public class StepCountService extends Service implements Handler.Callback, SensorEventListener {
    private final Messenger messenger = new Messenger(new Handler(this));
    private StepDbHelper stepDb;
    private SensorManager sensorManager;
    private boolean pedometerOn;
    /**
     * -1 means no baseline yet, so the first reading after a start only sets it.
     */
    private int lastCount = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        stepDb = new StepDbHelper(this);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
            case 10002:
                Message reply = Message.obtain(null, 10002);
                Bundle data = new Bundle();
                // 步数库在 SD 卡上：没有 SD 卡时没有记录（应用启动时就会绑定并查询）
                boolean stored = WhistleUtils.isSdCardAvailable();
                // The client must set replyTo, because the reply goes back through it.
                reply.arg1 = stored ? stepDb.getStepCount(StepUtils.getTodayMillis()) : 0;
                data.putSerializable("step_history", stored ? stepDb.getAllSteps() : new ArrayList<StepBean>());
                data.putBoolean("is_pedometer_on", pedometerOn);
                reply.setData(data);
                try {
                    msg.replyTo.send(reply);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return true;
            case 10003:
                if (!pedometerOn) {
                    // The registration result becomes the flag. A device with no step counter
                    // stays off, and a later start tries again.
                    pedometerOn = sensorManager.registerListener(this,
                            sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_NORMAL);
                }
                return true;
            case 10004:
                sensorManager.unregisterListener(this);
                pedometerOn = false;
                // The baseline is cleared so steps taken while stopped are not counted on the next
                // start.
                lastCount = -1;
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int count = (int) event.values[0];
        // Only increases are counted. The first event and any drop in the counter, such as after a
        // reboot, just set a new baseline. Readings of 5000 and then 5030 add 30.
        if (lastCount >= 0 && count > lastCount) {
            stepDb.addSteps(count - lastCount, StepUtils.getTodayMillis());
        }
        lastCount = count;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
