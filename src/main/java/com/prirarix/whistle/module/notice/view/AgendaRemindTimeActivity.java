/*
 * Reminder picker. It lists every ReminderTime label through AppListAdapter, binding each row's
 * click listener to its constant, and setReminderResult returns the chosen minutes to the caller
 * in the time extra. ReminderTime also maps a minute count back to its constant, falling back to
 * NONE.
 */
package com.prirarix.whistle.module.notice.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class AgendaRemindTimeActivity extends SwipeBackActivity {
    private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    /**
     * time carries the row label and click carries the row's listener; both bind to the same text
     * view id.
     */
    private String[] itemKeys = new String[]{"time", "click"};
    private int[] itemViewIds = new int[]{R.id.tv_item_agenda, R.id.tv_item_agenda};
    private int[] itemLayout = new int[]{R.layout.item_list_agenda_remind_time};

    /**
     * 返回选中的提醒时间
     */
    static void setReminderResult(AgendaRemindTimeActivity activity, ReminderTime time) {
        // Sets RESULT_OK with the minutes but does not finish the activity.
        Intent intent = new Intent();
        intent.putExtra("time", time.time);
        activity.setResult(Activity.RESULT_OK, intent);
    }
    
    /**
     * Each constant pairs a display label with a lead time in minutes: NONE uses -1, ZERO is 0,
     * and WEEK_1 is 10080.
     */
    public enum ReminderTime {
    	/**
    	 * 无
    	 */
    	NONE("无", -1),
    	/**
    	 * 事件发生时
    	 */
    	ZERO("事件发生时", 0),
    	/**
    	 * 5分钟前
    	 */
    	MINS_5("5分钟前", 5),
    	/**
    	 * 10分钟前
    	 */
    	MINS_10("10分钟前", 10),
    	/**
    	 * 30分钟前
    	 */
    	MINS_30("30分钟前", 30),
    	/**
    	 * 1小时前
    	 */
    	HOURS_1("1小时前", 60),
    	/**
    	 * 2小时前
    	 */
    	HOURS_2("2小时前", 120),
    	/**
    	 * 1天前
    	 */
    	DAYS_1("1天前", 60 * 24),
    	/**
    	 * 2天前
    	 */
    	DAYS_2("2天前", 60 * 24 * 2),
    	/**
    	 * 1周前
    	 */
    	WEEK_1("1周前", 60 * 24 * 7);
    	
    	public String showText;
    	public int time;
    	
    	private ReminderTime(String showText, int time) {
    		this.showText = showText;
    		this.time = time;
    	}
    	
    	/**
    	 * 根据时间获取对应的提醒类型
    	 */
    	public static ReminderTime getInstance(int time) {
    		// Linear scan in declaration order. Every minute count is distinct, so 120 gives
    		// HOURS_2 while 15 matches nothing and gives NONE.
    		for (ReminderTime temp : values()) {
				if (temp.time == time) {
					return temp;
				}
			}
    		return NONE;
    	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIphoneTitle("事件提醒");
        setContentView(R.layout.activity_agenda_remind_time);

        ListView listView = (ListView) findViewById(R.id.lv_agenda_list);
        WhistleUtils.addListFooterSpace(listView, this);

        // Rows follow declaration order, from NONE to WEEK_1.
        for(ReminderTime time : ReminderTime.values()) {
            Map<String,Object> item = new HashMap<String, Object>();
            item.put(itemKeys[0], time.showText);
            item.put(itemKeys[1], new ReminderTimeClickListener(this, time));
            items.add(item);
        }

        // Both maps are keyed by the single layout id and tell the adapter which keys bind to
        // which views in that layout.
        Map<Integer,String[]> listItemKeys = new HashMap<Integer,String[]>();
        listItemKeys.put(itemLayout[0], itemKeys);
        Map<Integer,int[]> listItemViewIds = new HashMap<Integer,int[]>();
        listItemViewIds.put(itemLayout[0], itemViewIds);
        AppListAdapter adapter = new AppListAdapter(this, items, itemLayout, listItemKeys, listItemViewIds, ImageLoaderUtils.appDefHeadOptions);
        listView.setAdapter(adapter);
    }

    @Override
    protected View createLeftView() {
        View view = generateDefaultLeftView();
        // The back view uses CancelClickListener instead of the default back behaviour.
        view.setOnClickListener(new CancelClickListener(this));
        return view;
    }

    @Override
    protected final boolean isSwipeBackEnabled() {
        // Sets RESULT_CANCELED each time the swipe-back setting is queried, before deferring to
        // the base class.
        setResult(Activity.RESULT_CANCELED);
        return super.isSwipeBackEnabled();
    }

}
