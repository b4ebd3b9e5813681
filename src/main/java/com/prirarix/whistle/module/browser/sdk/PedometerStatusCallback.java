/*
 * Normalises step records from StepCountManager into a seven-entry array for
 * GetPedometerStatusCommand. The records are sorted newest first, and those later than
 * StepUtils.getTodayMillis() are dropped. Zero-step entries are added for whole days back from
 * today, and the list is sorted again. The first seven counts are sent with the status flag as a
 * success result, even when status is false.
 */
package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.manager.StepCountManager;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.stepcount.StepBean;
import com.prirarix.whistle.module.stepcount.StepUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 计步器状态回调类
 */

final class PedometerStatusCallback implements StepCountManager.StepCountCallback {
    final GetPedometerStatusCommand command;

    PedometerStatusCallback(GetPedometerStatusCommand command) {
        this.command = command;
    }


    /**
     * data must be non-null and mutable, because it is filtered and refilled in place. An empty
     * list skips normalisation and yields seven zeros.
     */
    @Override
    public final void onStepCountResult(boolean status, List<StepBean> data) {
        // 排序一下，多余的去掉，不全的补上。

        if (data.size() != 0) {
            // 1. 首先排序一下
            sortByTime(data);

            List<StepBean> tmpList = new ArrayList<>();
            // 2. 去掉多余的时间数据
            for (StepBean temp : data) {
                // A record timestamped exactly at today's millis is kept; only later timestamps
                // are dropped.
                if (temp.getTime().getTime() <= StepUtils.getTodayMillis()) {
                    // 去掉未来的数据
                    tmpList.add(temp);
                }
            }

            data.clear();

            data.addAll(tmpList);

            tmpList.clear();

            // 3. 补上不全的数据
            for (StepBean stepBean : data) {
                // Dividing by 86,400,000 gives the whole days the record lies behind today. For
                // example, a record 2.5 days old gives 2 iterations, which add zero entries at
                // today and at today minus one day.
                long minusMillis = StepUtils.getTodayMillis() - stepBean.getTime().getTime();

                tmpList.add(stepBean);

                for (int i = 0; i < minusMillis / (24 * 60 * 60 * 1000); i++) {
                    // 补零
                    StepBean temp = new StepBean();
                    temp.setSteps(0);
                    // The filler times count back from today, not from the record's own time.
                    temp.setTime(StepUtils.getTodayMillis() - i * (24 * 60 * 60 * 1000L));

                    //存在就不加了
                    if (!tmpList.contains(temp)) {
                        // Duplicate suppression relies on StepBean.equals, through List.contains.
                        tmpList.add(temp);
                    }
                }
            }

            data.clear();

            data.addAll(tmpList);

            //4. 排序
            sortByTime(data);
        }


        // 拼接步数数组
        JSONObject result = new JSONObject();

        // The array has a fixed length of seven. Slots past the available records stay 0, and
        // records beyond the seventh are ignored.
        int[] steps = new int[7];

        // After the newest-first sort, index 0 holds the latest record.
        for (int i = 0; i < (data.size() > 7 ? 7 : data.size()); i++) {
            steps[i] = data.get(i).getSteps();
        }

        JsonUtils.putObject(result, "status", status);
        // Gson serialises the array, so "steps" holds a string such as "[120,0,0,0,0,0,0]" rather
        // than a JSON array.
        JsonUtils.putString(result, "steps", WhistleUtils.gson.toJson(steps));

        command.sendSucceedResult(result);
    }

    private void sortByTime(List<StepBean> data) {
        Collections.sort(data, new StepTimeComparator(this));
    }
}
