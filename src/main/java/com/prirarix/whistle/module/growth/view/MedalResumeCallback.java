/*
 * Fills MedalActivity's medal screen from the medal resume response. Three counters are set from
 * the totals. One histogram, teacher or student depending on the current user's role, then gets
 * labels and values from an ordered name-to-count map. The axis is scaled by trying each step in
 * the groups table until the division count fits in ten. Both the division count and the maximum
 * are raised to at least 2 before the chart is redrawn and animated.
 */
package com.prirarix.whistle.module.growth.view;

import com.prirarix.whistle.common.entity.MedalResumeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.chart.HistogramView;
import com.prirarix.whistle.common.widget.chart.RadarView;

import java.util.LinkedHashMap;
import java.util.Set;

final class MedalResumeCallback extends LoadingResponseCallback {
		MedalResumeCallback(MedalActivity activity) {
			this.activity = activity;
		}
		
		final MedalActivity activity;

		@Override
		public void handleResponse(HttpRequestTask task) {
			activity.dismissLoadingView();
			activity.refreshLayout.setRefreshing(false);
			if (task.data == null || !((DataObject)task.data).isOk()) {
				// On failure the loading view goes to state 2 and the charts keep their earlier
				// data.
				activity.setLoadingViewState(2);
				return;
			}
			MedalResumeBean info = (MedalResumeBean) ((DataObject)task.data).getData();
			activity.studyMedalCountView.setText(String.valueOf(info.getSchoolMedalCount()));
			activity.whistleMedalCountView.setText(String.valueOf(info.getWhistleMedalCount()));
			activity.totalMedalCountView.setText(String.valueOf(info.getTotalCount()));
			if (activity.application.getCurrentUser().isTeacher()) {
				LinkedHashMap<String, Integer> teacherMap = info.getResume().getTeacherMedalMap();
				Set<String> keys = teacherMap.keySet();
				// LinkedHashMap keeps insertion order, and labels and values come from the same
				// key iteration, so they stay paired by index.
				activity.teacherChart.labels = keys.toArray(new String[0]);
				activity.teacherChart.values = new int[keys.size()];
				int max = 0;
				int pos = 0;
				for (String key : keys) {
					int count = teacherMap.get(key);
					activity.teacherChart.values[pos++] = count;
					max = Math.max(max, count);
				}
				activity.teacherChart.itemCount = teacherMap.size();
				// smallest step that keeps the axis within 10 divisions
				int[] groups = new int[] {1, 2, 5, 10, 20, 50, 100, 200, 500, 1000, 2000};
				for (int i = 0; i < groups.length; i++) {
					int group = groups[i];
					// The teacher axis always adds one division above max / group. Max 37 fails at
					// steps 1 and 2 (38 and 19) and stops at step 5 with 8 divisions and maximum
					// 40. Max 40 gives 9 divisions and maximum 45.
					if (max / group + 1 <= 10) {
						activity.teacherChart.divisionCount = max / group + 1;
						activity.teacherChart.maxValue = activity.teacherChart.divisionCount * group;
						break;
					}
				}
				// When no step fits (max of 20000 or more), the chart's earlier values stay. The
				// floor also lifts max 0, which gives 1 division of 1, to 2 and 2.
				activity.teacherChart.divisionCount = Math.max(activity.teacherChart.divisionCount, 2);
				activity.teacherChart.maxValue = Math.max(activity.teacherChart.maxValue, 2);
				activity.teacherChart.postInvalidate();
				activity.teacherChart.animateChart();
			} else {
				LinkedHashMap<String, Integer> studentMap = info.getResume().getStudentMedalMap();
				Set<String> keys = studentMap.keySet();
				activity.studentChart.labels = keys.toArray(new String[0]);
				activity.studentChart.values = new int[keys.size()];
				int max = 0;
				int pos = 0;
				for (String key : keys) {
					int count = studentMap.get(key);
					activity.studentChart.values[pos++] = count;
					max = Math.max(max, count);
				}
				activity.studentChart.itemCount = studentMap.size();
				// smallest step that keeps the axis within 10 divisions
				int[] groups = new int[] {1, 2, 5, 10, 20, 50, 100, 200, 500, 1000, 2000};
				for (int i = 0; i < groups.length; i++) {
					int group = groups[i];
					// The student axis rounds up instead. Max 37 gives 37, then 19, then 8 at step
					// 5 for maximum 40. Max 40 gives exactly 8 divisions and maximum 40.
					int dividend = (int)Math.ceil((float)max / group);
					if (dividend <= 10) {
						activity.studentChart.divisionCount = dividend;
						activity.studentChart.maxValue = activity.studentChart.divisionCount * group;
						break;
					}
				}
				// Max 0 yields 0 divisions and maximum 0 on this path, which the floor raises to 2
				// and 2.
				activity.studentChart.divisionCount = Math.max(activity.studentChart.divisionCount, 2);
				activity.studentChart.maxValue = Math.max(activity.studentChart.maxValue, 2);
				activity.studentChart.postInvalidate();
				activity.studentChart.animateChart();
			}
			activity.dismissLoadingView();
		}
	}
