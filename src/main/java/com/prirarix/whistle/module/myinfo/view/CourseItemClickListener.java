/*
 * Opens class selection for the tapped course, passing the ids of the classes already taught for
 * it.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prirarix.whistle.common.entity.TeachInfo.CourseBean;
import com.prirarix.whistle.common.entity.TeachInfo.TeachItem;

import java.util.HashSet;

/**
 * 点击课程：进入该课程的班级选择，带上已任教的班级
 */
final class CourseItemClickListener implements AdapterView.OnItemClickListener {
	final TeachInfoListActivity activity;

	CourseItemClickListener(TeachInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows that are not courses, such as headers, are ignored.
		if (!(parent.getItemAtPosition(position) instanceof CourseBean)) {
			return;
		}
		CourseBean course = (CourseBean) parent.getItemAtPosition(position);
		HashSet<String> classIds = new HashSet<String>();
		// Collects the organization ids of the course's items; the set drops duplicates. The map
		// must hold an entry for every course shown.
		for (TeachItem item : activity.courseClassMap.get(course.getCourse_id())) {
			classIds.add(item.getOrganization_id());
		}
		Intent intent = new Intent(activity, SelectClassListActivity.class);
		intent.putExtra("courseName", course.getCourse_name());
		intent.putExtra("courseId", course.getCourse_id());
		intent.putExtra("scheduleId", course.getF_id());
		// HashSet is Serializable, so the set goes into the intent as a serializable extra.
		intent.putExtra("courseClasses", classIds);
		activity.startActivity(intent);
	}
}
