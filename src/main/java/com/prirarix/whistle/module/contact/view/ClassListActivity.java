/*
 * Shows one class's members: teachers first, then each student followed by their matching parents.
 * onCreate reads the class as JSON from the intent and builds an AppListAdapter over the shared
 * items list. When the network check passes, it calls loadClassDetail, which posts a request
 * answered through ClassMemberResponseCallback. showClassMembers rebuilds items from classMembers
 * and notifies the adapter. If the class JSON is missing or has no organization id, only a toast
 * is shown: no content view or adapter is set up.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.ClassMemberListBean;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.ClassMemberListDataType;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.AppListAdapter;
import com.prirarix.whistle.common.widget.CustomToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示一个班级的成员列表
 * 
 */
public class ClassListActivity extends SwipeBackActivity {
    static final String logTag = ClassListActivity.class.getSimpleName();

    private OrgInfoBean classInfo;
    /**
     * Taken from the start_for extra, or -1 when absent. A value of 2 hides the chat icon on every
     * row.
     */
    int startFor;
    // members
    private ListView listView;
    AppListAdapter adapter;
    /**
     * The adapter's backing rows; each row is a map keyed by itemKeys.
     */
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    private int[] layoutIds = new int[] { R.layout.item_list_org_tree };
    /**
     * itemKeys and viewIds are parallel: the key at index i binds to the view id at index i. So
     * showDesc and desc both target the description view, and chat and showChat both target the
     * message icon. Keep both arrays the same length and order when editing.
     */
    private String[] itemKeys = new String[] { "head", "name", "showDesc", "desc",
            "cellphone", "chat", "showChat", "itemClick", "showArrow" };
    private int[] viewIds = new int[] { R.id.iv_item_org_tree_head,
            R.id.tv_item_org_tree_name, R.id.tv_item_user_desc,
            R.id.tv_item_user_desc, R.id.iv_item_org_tree_phone,
            R.id.iv_item_org_tree_msg, R.id.iv_item_org_tree_msg,
            R.id.ll_item_org_tree, R.id.iv_item_org_tree_arrow };

    ClassMemberListBean classMembers;

    /**
     * Clears items and rebuilds every row from classMembers, so classMembers and adapter must both
     * be set first. Teacher rows are added before student rows.
     */
    static void showClassMembers(ClassListActivity activity) {
        activity.items.clear();
        ArrayList<UserBean> teachers = activity.classMembers.getTeach();
        if (teachers.size() > 0) {
            // 班主任排在最前, 同一老师的多门课程合并为一行
            ArrayList<UserBean> teacherRows = new ArrayList<UserBean>();
            for (int i = 0; i < teachers.size(); i++) {
                UserBean teacher = teachers.get(i);
                // Rows are merged by user_id, so a teacher listed once per course becomes one row.
                UserBean existing = findUserById(teacher.getUser_id(), teacherRows);
                if (existing == null) {
                    // Trace: A as 数学, then A as 班主任, then B as 语文. A math is new and appended as
                    // "数学老师". A head teacher finds that row, becomes "班主任 数学老师" and moves to index
                    // 0. B is appended as "语文老师".
                    int position = "班主任".equals(teacher.getCourse_name()) ? 0 : teacherRows.size();
                    if (!"班主任".equals(teacher.getCourse_name())) {
                        // Course names are changed on the beans from classMembers themselves, not
                        // on copies.
                        teacher.setCourse_name(teacher.getCourse_name() + "老师");
                    }
                    teacherRows.add(position, teacher);
                } else if ("班主任".equals(teacher.getCourse_name())) {
                    // A head-teacher entry that comes after another course for the same user
                    // replaces the existing row. It keeps the earlier courses in its name and
                    // moves to the front.
                    teacher.setCourse_name(teacher.getCourse_name() + " " + existing.getCourse_name());
                    teacherRows.remove(existing);
                    teacherRows.add(0, teacher);
                } else {
                    // A later ordinary course is appended to the existing row: "数学老师" plus 语文
                    // gives "数学老师 语文老师".
                    existing.setCourse_name(existing.getCourse_name() + " " + teacher.getCourse_name() + "老师");
                }
            }
            activity.addMemberRows(teacherRows);
        }
        ArrayList<UserBean> students = activity.classMembers.getStudent();
        ArrayList<UserBean> parents = activity.classMembers.getParent();
        if (students.size() > 0) {
            // 每个学生后面跟着他的家长
            ArrayList<UserBean> studentRows = new ArrayList<UserBean>();
            for (int i = 0; i < students.size(); i++) {
                UserBean student = students.get(i);
                studentRows.add(student);
                for (UserBean parent : parents) {
                    // Parents match on a non-empty, equal student number, so a student with no
                    // number gets no parent rows. A parent matching several students appears under
                    // each one.
                    if (!TextUtils.isEmpty(student.getStudent_number())
                            && student.getStudent_number().equals(parent.getStudent_number())) {
                        // A parent row shows the parent title as its name, or an empty name when
                        // the title is null.
                        parent.setName(parent.getParent_title() == null ? "" : parent.getParent_title());
                        studentRows.add(parent);
                    }
                }
            }
            activity.addMemberRows(studentRows);
        }
        // A single notify covers both the teacher and student additions.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String classInfoStr = intent.getStringExtra("classInfo");
        startFor = intent.getIntExtra("start_for", -1);
        // Gson returns null for a null string, so a missing classInfo extra falls into the toast
        // branch.
        classInfo = WhistleUtils.gson.fromJson(classInfoStr, OrgInfoBean.class);
        if (classInfo == null || TextUtils.isEmpty(classInfo.getOrganization_id())) {
            CustomToast.showText("获取班级信息失败 ...");
        } else {
            setIphoneTitle(TextUtils.isEmpty(classInfo.getName()) ? getResources().getString(
                    R.string.whistle_class_list) : classInfo.getName());

            setContentView(R.layout.fragment_list);
            listView = (ListView) findViewById(R.id.lv_list);
            Map<Integer, String[]> layoutIdAndItemKeys = new HashMap<Integer, String[]>();
            layoutIdAndItemKeys.put(layoutIds[0], itemKeys);
            Map<Integer, int[]> layoutIdAndViewIds = new HashMap<Integer, int[]>();
            layoutIdAndViewIds.put(layoutIds[0], viewIds);

            adapter = new AppListAdapter(this, items, layoutIds, layoutIdAndItemKeys,
                    layoutIdAndViewIds, ImageLoaderUtils.appDefHeadOptions);
            adapter.viewBinder = new ClassListItemBinder(this);
            listView.setAdapter(adapter);

            // The first load happens only when checkNetworkQuietly returns true; later loads go
            // through the loading-view listener set below.
            if (WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView())) {
                loadClassDetail();
            }

            setLoadingViewListener(new ClassListLoadingListener(this));
        }
    }

    /**
     * Sets loading state 1, then POSTs the class organization id and the current user's identity.
     * The reply is parsed to the type from ClassMemberListDataType and handed to
     * ClassMemberResponseCallback.
     */
    final void loadClassDetail() {
        setLoadingViewState(1);
        // http
        WhistleApi whistleApi = WhistleApi.getInstance();
        String org_id = classInfo.getOrganization_id();
        String identity = application.getCurrentUser().getIdentity();
        ClassMemberResponseCallback delegate = new ClassMemberResponseCallback(
                this);

        HashMap<String, String> paramMaps = new HashMap<String, String>();
        paramMaps.put("org_id", org_id);
        paramMaps.put("identity", identity);

        Type type = new ClassMemberListDataType(whistleApi).getType();
        HttpRequestTask task = new HttpRequestTask(
                100046, "m=kidsclass&a=getClassDetailInfo",
                paramMaps, delegate, type, HttpRequest.HttpMethod.POST);
        HttpExecutor.execute(task);
    }

    /**
     * 查找user_id为id的user
     */
    static UserBean findUserById(String id, List<UserBean> userBeans) {
        for (UserBean user : userBeans) {
            if (user.getUser_id().equals(id)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Appends one row per user but neither clears items nor notifies the adapter; showClassMembers
     * does both.
     */
    final void addMemberRows(final List<UserBean> users) {
        for (UserBean user : users) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(itemKeys[0], user);
            item.put(itemKeys[1], user.getName());
            item.put(itemKeys[2], true);

            String desc = null;
            // A teacher's description is the course text, including any merged suffixes. Students
            // get 学生, and everyone else is described as a parent.
            if (user.isTeacher()) {
                desc = user.getCourse_name();
            } else if (user.isStudent()) {
                desc = "学生";
            } else {
                desc = "家长";
            }
            item.put(itemKeys[3], desc);
            item.put(itemKeys[4], user);
            item.put(itemKeys[5], new ClassUserClickListener(this, user));
            // The chat icon is hidden for the current user and whenever startFor is 2.
            item.put(itemKeys[6], !user.isSelf() && startFor != 2);
            item.put(itemKeys[7], new SelectUserClickListener(this, user));
            // The arrow is hidden on every row; a row tap goes to SelectUserClickListener.
            item.put(itemKeys[8], false);

            items.add(item);
        }
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }
}
