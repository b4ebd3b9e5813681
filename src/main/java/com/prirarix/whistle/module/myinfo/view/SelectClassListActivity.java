/*
 * Lists all classes in pages, with a checkbox per class, and submits which classes were added to
 * or removed from a course. onCreate reads the course ids and the initially linked class ids from
 * the intent, and seeds both originalIds and selectedIds with them. loadClasses requests the next
 * page using the current list size as the offset, and ClassListResponseHandler handles the reply.
 * The adapter rebuilds its checked positions from selectedIds on every notify. The finish button's
 * listener leads to saveClassChanges, which diffs the two id sets and sends the change as one JSON
 * parameter.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.AllClassListBean;
import com.prirarix.whistle.common.entity.AllClassListBean.ClassItem;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.AllClassListType;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.AnyDataType;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.RefreshListViewFactory;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.BaseListAdapter;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * DESC： 班级列表
 * 
 */
public class SelectClassListActivity extends IphoneTitleBarActivity {

    /**
     * Sent as the request limit, so each page asks for up to 45 classes.
     */
    private final int          pageSize                       = 45;                                            // 年级列表数据请求个数

    FanrRefreshListView        listView;
    ClassListAdapter           adapter;

    /**
     * Backing list shared with the adapter; its size is the offset of the next page request.
     */
    ArrayList<ClassItem>       classItems                     = new ArrayList<ClassItem>();
    /**
     * Read by organization id in saveClassChanges to fill class_name. An id missing from the map
     * leaves class_name null.
     */
    HashMap<String, ClassItem> classItemMap                   = new HashMap<String, AllClassListBean.ClassItem>();

    /**
     * Class ids the course had on entry; they are the baseline for computing removals.
     */
    HashSet<String>            originalIds                        = new HashSet<String>();                            // 记录已经选中班级ID
    /**
     * Starts as a copy of originalIds and tracks the current selection.
     */
    HashSet<String>            selectedIds                        = new HashSet<String>();                            // 记录新选中班级ID

    String                     courseId;
    private String             courseName;
    private String             courseSortId;
    String                     scheduleId;

    /**
     * 提交新增和移除的班级
     */
    static void saveClassChanges(SelectClassListActivity activity) {
        activity.setLoadingViewState(1);
        // Copies are taken so that the diff below leaves both id sets intact.
        ArrayList<String> addedIds = new ArrayList<String>(activity.selectedIds);
        ArrayList<String> removedIds = new ArrayList<String>(activity.originalIds);
        // 两边都有的班级没有变化，从两个列表中去掉
        for (int i = addedIds.size() - 1; i >= 0; i--) {
            if (removedIds.contains(addedIds.get(i))) {
                removedIds.remove(addedIds.get(i));
                addedIds.remove(i);
            }
        }
        // Nothing changed, so the screen closes without a request.
        if (addedIds.isEmpty() && removedIds.isEmpty()) {
            activity.finish();
        } else {
            UpdateOpt opt = activity.new UpdateOpt();
            for (String id : addedIds) {
                // The constructor fills in the current user's number and name plus the course name
                // and sort id, so only the per-class fields are set here.
                InsertOptItem item = activity.new InsertOptItem();
                item.course_id = activity.courseId;
                item.f_id = activity.scheduleId;
                item.organization_id = id;
                ClassItem classItem = activity.classItemMap.get(id);
                if (classItem != null) {
                    item.class_name = classItem.getClass_name();
                }
                opt.insert_list.add(item);
            }
            for (String id : removedIds) {
                OptItem item = activity.new OptItem();
                item.course_id = activity.courseId;
                item.f_id = activity.scheduleId;
                item.organization_id = id;
                opt.del_list.add(item);
            }
            // Gson turns the field names of UpdateOpt and its items into the JSON keys the server
            // receives.
            String optJson = WhistleUtils.gson.toJson(opt);
            // When offline, a toast is shown and the loading view is dismissed. The screen stays
            // open with the selection intact, so the user can tap finish again.
            if (!WhistleUtils.checkNetworkAndToast(activity)) {
                activity.dismissLoadingView();
            } else {
                WhistleApi api = WhistleApi.getInstance();
                ScheduleUpdateResponseHandler listener = new ScheduleUpdateResponseHandler(activity);
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("opt", optJson);
                Type type = new AnyDataType(api).getType();

                HttpExecutor.execute(new HttpRequestTask(
                        100063, "m=kidsclass&a=updateTeachInfo", param, listener, type,
                        HttpRequest.HttpMethod.GET));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = RefreshListViewFactory.createRefreshListView(this);
        listView.setFooterDividersEnabled(true);
        setContentView(listView);

        Intent inExtras = getIntent();

        this.courseName = inExtras.getStringExtra("courseName");
        this.courseId = inExtras.getStringExtra("courseId");
        this.scheduleId = inExtras.getStringExtra("scheduleId");
        this.courseSortId = inExtras.getStringExtra("courseSortId");
        // Requires the courseClasses extra to be a HashSet of String ids. A missing extra gives
        // null, and addAll throws on null.
        originalIds.addAll((HashSet<String>) inExtras.getSerializableExtra("courseClasses"));
        // Both sets start equal, so finishing without toggling anything sends no request.
        selectedIds.addAll(originalIds);

        setIphoneTitle(courseName);

        adapter = new ClassListAdapter(this, classItems);
        listView.setDivider(getResources().getDrawable(R.drawable.divider_hor));
        listView.setDividerHeight(1);
        listView.setAdapter(adapter);

        listView.setOnLoadMoreListener(new SelectClassRefreshListener(this));
        setLoadingViewListener(new SelectClassLoadingListener(this));

        // The first page is requested only when the quiet network check passes.
        if (WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView())) {
            loadClasses(true);
        }
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    protected View createRightView() {
        View btn = generateTextRightView(R.string.finish);
        btn.setOnClickListener(new SelectClassBackListener(this));
        return btn;
    }

    /**
     * @param isTop true 时显示加载中及失败状态；请求从当前列表尾部开始加载
     */
    final void loadClasses(boolean isTop) {
        if (!WhistleUtils.checkNetworkAndToast(this)) {
            if (isTop) {
                setLoadingViewState(4);
            }
        } else {
            if (isTop) {
                setLoadingViewState(1);
            }
            WhistleApi api = WhistleApi.getInstance();
            // The first call sends offset 0 with limit 45. Later calls start after whatever items
            // classItems already holds.
            final int offset = classItems.size();

            ClassListResponseHandler listener = new ClassListResponseHandler(this, isTop);
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("offset", String.valueOf(offset));
            param.put("limit", String.valueOf(pageSize));
            Type type = new AllClassListType(api).getType();

            HttpExecutor.execute(new HttpRequestTask(
                    100062, "m=kidsclass&a=getAllClassInfo", param, listener, type,
                    HttpRequest.HttpMethod.GET));
        }
    }

    final class ClassListAdapter extends BaseListAdapter<ClassItem> {
        final SelectClassListActivity activity = SelectClassListActivity.this;

        public ClassListAdapter(Context c, List<ClassItem> l) {
            super(c, l, R.layout.item_select_class);
        }

        /**
         * Cache of the row positions whose class id is in selectedIds. It is rebuilt only in
         * notifyDataSetChanged, so a change to selectedIds shows up only after a notify.
         */
        HashSet<Integer> checkedPositions = new HashSet<Integer>();

        @Override
        public final void notifyDataSetChanged() {
            checkedPositions.clear();
            // One pass over every loaded item. With three loaded classes of which the first and
            // third are selected, this yields {0, 2}.
            for (int i = 0; i < classItems.size(); i++) {
                ClassItem classItem = classItems.get(i);
                if (selectedIds.contains(classItem.getOrganization_id())) {
                    checkedPositions.add(i);
                }
            }
            super.notifyDataSetChanged();
        }

        @Override
        public final void bindView(int position, View convertView, BaseListAdapter.ViewHolder holder) {
            ClassItem item = (ClassItem) getItem(position);

            holder.getTextView(R.id.tv_class_name).setText(item.getClass_name());
            CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check_class);
            // Both states are set explicitly because recycled rows still carry the previous row's
            // checkbox state.
            if (checkedPositions.contains(position)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            // The same listener serves the whole row and the checkbox, so tapping either toggles
            // this item.
            ClassItemCheckListener listener = new ClassItemCheckListener(this, position,
                    checkBox, item);
            holder.getView(R.id.container).setOnClickListener(listener);
            checkBox.setOnClickListener(listener);
        }
    }

    /**
     * Entry for a removed class; its three fields become the keys of each del_list object.
     */
    class OptItem implements Serializable {

        String organization_id;
        String course_id;
        String f_id;

    }

    class InsertOptItem extends OptItem implements Serializable {

        String student_number;
        String name;
        String course_name;
        String s_id;
        String class_name;

        /**
         * Reads the current user when the item is built, and takes courseName and courseSortId
         * from the enclosing activity. A null current user would throw here.
         */
        InsertOptItem() {
            UserBean user = application.getCurrentUser();

            this.student_number = user.getStudent_number();
            this.name = user.getName();
            this.course_name = courseName;
            this.s_id = courseSortId;
        }

    }

    /**
     * 班级课程更新数据结构
     */
    class UpdateOpt implements Serializable {

        List<OptItem>       del_list    = new ArrayList<OptItem>();
        List<InsertOptItem> insert_list = new ArrayList<InsertOptItem>();
    }
}
