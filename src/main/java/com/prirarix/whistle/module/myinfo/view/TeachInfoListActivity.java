/*
 * Shows the teacher's courses, with each row listing the classes taught in that course.
 * onTeachInfoLoaded fills the two structures that CourseListAdapter reads: it merges the
 * schedule's courses and the teach items into courseList and courseClassMap. A request is made in
 * onCreate, and again whenever the update-teach-info broadcast reaches TeachInfoReceiver. The
 * schedule-file-changed broadcast closes the screen instead.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.TeachInfo;
import com.prirarix.whistle.common.entity.TeachInfo.CourseBean;
import com.prirarix.whistle.common.entity.TeachInfo.TeachItem;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.TeachInfoType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.RefreshListViewFactory;
import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.BaseListAdapter;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistleui.FlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TeachInfoListActivity extends SwipeBackActivity {
	FanrRefreshListView listView;
	CourseListAdapter courseAdapter;
	/**
	 * The adapter's list; onTeachInfoLoaded edits it in place and then notifies the adapter.
	 */
	List<CourseBean> courseList = new ArrayList<CourseBean>();
	/**
	 * Maps a course id to its teach items. After a load, every course left in courseList has a
	 * non-empty entry here.
	 */
	HashMap<String, List<TeachItem>> courseClassMap = new HashMap<String, List<TeachItem>>();
	
	/**
	 * Created with the activity, registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new TeachInfoReceiver(this);
	
	/**
	 * A null info leaves everything unchanged. Otherwise the schedule's courses are appended to
	 * courseList, each course gets an empty class list, and then every teach item is filed under
	 * its course id.
	 */
	static void onTeachInfoLoaded(TeachInfoListActivity activity, TeachInfo info) {
		if (info != null) {
			activity.courseList.addAll(info.getSchedule_list());
			for (CourseBean course : activity.courseList) {
				activity.courseClassMap.put(course.getCourse_id(), new ArrayList<TeachItem>());
			}
			for (TeachItem item : info.getTeach_list()) {
				String courseId = item.getCourse_id();
				List<TeachItem> classList = activity.courseClassMap.get(courseId);
				if (classList != null) {
					classList.add(item);
					continue;
				}
				// A teach item whose course id is not in the schedule gets its own list, but no
				// row shows it because courseList lacks that course.
				List<TeachItem> newClassList = new ArrayList<TeachItem>();
				activity.courseClassMap.put(courseId, newClassList);
				newClassList.add(item);
			}
			// courses without classes are removed, from the back so the positions stay valid
			List<Integer> emptyPositions = new ArrayList<Integer>();
			for (int i = 0; i < activity.courseList.size(); i++) {
				if (CollectionUtils.isEmpty(activity.courseClassMap.get(activity.courseList.get(i).getCourse_id()))) {
					emptyPositions.add(Integer.valueOf(i));
				}
			}
			// For example, with courses A, B, C and D where B and D have no classes, the positions
			// [1, 3] become [3, 1]; removing D first leaves B still at index 1.
			Collections.reverse(emptyPositions);
			for (Integer position : emptyPositions) {
				// intValue() selects the index-based remove(int). Passing the Integer would call
				// remove(Object) and search for an equal element instead.
				activity.courseList.remove(position.intValue());
			}
			activity.courseAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = RefreshListViewFactory.createRefreshListView(this);
		listView.setFooterDividersEnabled(true);
		setContentView(listView);
		setIphoneTitle("\u4efb\u8bfe\u79d1\u76ee");

        // The adapter must exist before loadTeachInfo runs, since onTeachInfoLoaded notifies it.
        courseAdapter = new CourseListAdapter(this, this.courseList);
        listView.setAdapter(courseAdapter);
        listView.setOnItemClickListener(new CourseItemClickListener(this));
        setLoadingViewListener(new TeachInfoLoadingListener(this));
        
        loadTeachInfo();
        
        // Registered after the first load. From then on, either broadcast reloads or closes the
        // screen through TeachInfoReceiver.
        BroadcastUtils.registerReceiver2(this.receiver, 
				"com.prirarix.whistle.action_update_teach_info", "com.prirarix.whistle.action_course_schedule_file_changed");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtils.unregisterReceiver2(this.receiver);
	}
	
	@Override
	protected View createLeftView() {
		return generateDefaultLeftView();
	}
	
	final void loadTeachInfo() {
		// When the quiet network check fails, no request is sent.
		if (WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView())) {
			WhistleApi api = WhistleApi.getInstance();
	        TeachInfoListCallback callback = new TeachInfoListCallback(this);
	        HashMap<String, String> params = new HashMap<String, String>();
	        Type type = new TeachInfoType(api).getType();
			
			// A GET request with an empty parameter map, parsed into the type from TeachInfoType
			// and delivered to TeachInfoListCallback.
			HttpExecutor.execute(new HttpRequestTask(100061,
					"m=kidsclass&a=getTeachInfo", params, callback,
					type, HttpRequest.HttpMethod.GET));
		}
	}
	
	/**
	 * Renders one course per row: its name and a FlowLayout of class-name labels that is rebuilt
	 * on each bind.
	 */
	final class CourseListAdapter extends BaseListAdapter<CourseBean> {
		private int rightMargin, topMargin, dividerMargin;
		
		public CourseListAdapter(Context context, List<CourseBean> list) {
			super(context, list, R.layout.item_course_info);
			// Margins are converted from dp to pixels once here instead of on every bind: 20 dp on
			// the right and 6 dp on top for labels, and 16 dp for the divider indent.
			rightMargin = (int) UiUtils.dpToPxFloat(20, context);
			topMargin = (int) UiUtils.dpToPxFloat(6, context);
			dividerMargin = (int) UiUtils.dpToPxFloat(16, context);
		}
		
		@Override
		public final void bindView(int position, View view, BaseListAdapter.ViewHolder toHolder) {
			final CourseBean course = (CourseBean) getItem(position);
			toHolder.getTextView(R.id.tv_course_name).setText(course.getCourse_name());
			
			FlowLayout flClassPanel = (FlowLayout) toHolder.getView(R.id.fl_class_panel);
			// A reused row still holds the previous course's labels, so they are removed before
			// new ones are added.
			flClassPanel.removeAllViews();
			
			List<TeachItem> classList = courseClassMap.get(course.getCourse_id());
			// classList is non-null for any course that survived onTeachInfoLoaded.
			for (TeachItem item : classList) {
				String className = item.getClass_name();
				ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				mlp.setMargins(0, topMargin, rightMargin, 0);
				
				TextView textView = new TextView(TeachInfoListActivity.this);
				textView.setLayoutParams(mlp);
				textView.setTextColor(listView.getResources().getColor(R.color.text_color_66));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				textView.setSingleLine();
				textView.setEllipsize(TextUtils.TruncateAt.END);
				textView.setText(className);
				flClassPanel.addView(textView);
			}
			
			ViewGroup.MarginLayoutParams dividerLayoutParams = 
					(ViewGroup.MarginLayoutParams) toHolder.getView(R.id.divider).getLayoutParams();
			// The last row's divider runs full width and the others are indented. With 3 rows,
			// position 2 gets 0, while positions 0 and 1 get the 16 dp value.
			dividerLayoutParams.leftMargin = (position == getCount() - 1 ? 0 : dividerMargin);
		}
	}
}
