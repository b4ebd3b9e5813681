/*
 * Lets the user view their profile and edit parts of it. onCreate fills the rows from the
 * application's current UserBean and wires the clickable ones. The head panel opens an image
 * source dialog behind a mask layer, while phone, landline and email open a ContentInputBuilder
 * editor whose result returns through InputResultListener. Each accepted edit updates the
 * UserBean, hands it to application.onUserLogin, refreshes the row and broadcasts the changed
 * user. buildAddressJson is also used by LocationConfirmListener.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.FileUploadTask;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.UrlProvider;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.common.widget.PreferenceRightDetailView;
import com.prirarix.whistle.module.input.ContentInputBuilder;

import org.json.JSONObject;

/**
 * 用户信息编辑页面，显示用户编辑的信息，同时提供头像编辑入口
 */
public class UserInfoEditActivity extends SwipeBackActivity implements View.OnClickListener {
    public static final String TAG = UserInfoEditActivity.class.getSimpleName();
    private PreferenceRightDetailView nameView;
    private PreferenceRightDetailView whistleIdView;
    private PreferenceRightDetailView studentNumberView;
    private PreferenceRightDetailView organizationView;
    private PreferenceRightDetailView positionView;
    private PreferenceRightDetailView cellphoneView;
    private PreferenceRightDetailView landlineView;
    private PreferenceRightDetailView emailView;
    private PreferenceRightDetailView teachView;
    private View headPanel = null;

    UserBean user = null;
    CustomHeadView headView = null;
    /**
     * Kept in a field so the dialog shown during a head upload can still be reached after
     * uploadHead returns.
     */
    Dialog uploadDialog = null;
    /**
     * Set to this activity in onCreate; the static helpers use it for toasts and dialogs.
     */
    Context context = null;
    long lastUpdateTime = 0;
    int retryCount = 0;
    /**
     * Covers the screen while the head source dialog is open. onClick shows it and hideMaskLayer
     * hides it.
     */
    View maskLayer;

    /**
     * Uploads a picked head image from a local file path. Without a network, only a toast is
     * shown. Otherwise a loading dialog is stored in uploadDialog and a FileUploadTask runs the
     * upload, reporting to an UploadResponseCallback that also holds the local path.
     */
    static void uploadHead(UserInfoEditActivity activity, String localPath) {
        if (!WhistleUtils.isNetworkConnected(activity.context)) {
            CustomToast.createWithResource(activity.context, R.string.network_Unavailable, 0).show();
        } else {
            activity.uploadDialog = WhistleUtils.showLoadingDialog(activity.context,
                    activity.getString(R.string.uploading), Boolean.valueOf(false));
            UploadResponseCallback callback = new UploadResponseCallback(activity, localPath);
            HttpRequestTask task = new HttpRequestTask(200000, UrlProvider.getUploadUrl(), localPath, callback);
            new FileUploadTask(task, activity).execute(new Void[0]);
        }
    }

    /**
     * Broadcasts the whole current user, serialized with Gson, under "my_info". The head path is
     * added only when one is given, so text edits pass null and send just the user.
     */
    static void sendInfoChangedBroadcast(UserInfoEditActivity activity, String headLocalPath) {
        Bundle changeParam = new Bundle();
        changeParam.putString("my_info", WhistleUtils.gson.toJson(activity.user));
        if (headLocalPath != null) {
            changeParam.putString("head_local_path", headLocalPath);
        }
        BroadcastUtils.sendBroadcastWithExtras("com.prirarix.my_info_changed", changeParam);
    }

    /**
     * Clears the retry counter and returns its new value, which is always 0.
     */
    static int resetRetryCount(UserInfoEditActivity activity) {
        activity.retryCount = 0;
        return 0;
    }

    /**
     * Undoes the mask that was shown when the head panel was clicked.
     */
    static void hideMaskLayer(UserInfoEditActivity activity) {
        LogUtils.log(UserInfoEditActivity.TAG, "hideMaskLayer");
        activity.maskLayer.setVisibility(View.GONE);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_edit_layout);
        setIphoneTitle(getString(R.string.user_personal_info));
        context = this;
        // The rest of onCreate dereferences user, so the application must have a current user when
        // this screen opens.
        user = application.getCurrentUser();
        headPanel = findViewById(R.id.head_panel);
        headView = (CustomHeadView) findViewById(R.id.user_head);
        landlineView = (PreferenceRightDetailView) findViewById(R.id.friend_info_landline);
        cellphoneView = (PreferenceRightDetailView) findViewById(R.id.friend_info_cellphone);
        emailView = (PreferenceRightDetailView) findViewById(R.id.friend_info_email);
        nameView = (PreferenceRightDetailView) findViewById(R.id.friend_info_name);
        studentNumberView = (PreferenceRightDetailView) findViewById(R.id.friend_info_student_number);
        // The student number is hidden for parents; the position and teaching rows are shown only
        // for teachers.
        studentNumberView.setVisibility(user.isParent() ? View.GONE : View.VISIBLE);
        whistleIdView = (PreferenceRightDetailView) findViewById(R.id.friend_info_whistle_id);
        organizationView = (PreferenceRightDetailView) findViewById(R.id.friend_info_organization_id);
        positionView = (PreferenceRightDetailView) findViewById(R.id.friend_info_position);
        positionView.setVisibility(user.isTeacher() ? View.VISIBLE : View.GONE);
        teachView = (PreferenceRightDetailView) findViewById(R.id.my_info_teach);
        teachView.setVisibility(user.isTeacher() ? View.VISIBLE : View.GONE);
        
        maskLayer = findViewById(R.id.mask_layer);
        maskLayer.setOnClickListener(new MaskClickListener(this));
        headPanel.setOnClickListener(this);
        cellphoneView.setOnClickListener(this);
        landlineView.setOnClickListener(this);
        emailView.setOnClickListener(this);
        teachView.setOnClickListener(this);
        whistleIdView.setOnTouchListener(new DebugTouchListener(this));
        
        headView.setUser(user);
        landlineView.setContent(user.getLandline());
        cellphoneView.setContent(user.getCelphone());
        emailView.setContent(user.getEmail());
        nameView.setContent(user.getName());
        studentNumberView.setContent(user.getStudentNumWithoutEb());
        whistleIdView.setContent(user.getJid());
        // Joins the non-empty organization names with ", ". For the names A, empty and B the row
        // shows "A, B"; with no names it stays empty.
        String org = "";
        for (OrgInfoBean orgBean : user.getOrg()) {
            String orgName = orgBean.getName();
            if (TextUtils.isEmpty(orgName)) continue;
            if (!TextUtils.isEmpty(org)) org += ", ";
            org += orgName;
        }
        organizationView.setContent(org);
        positionView.setContent(WhistleUtils.getUserLabels(user));
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_panel:
                LogUtils.log(TAG, "showMaskLayer");
                // The mask is shown before the dialog opens; hideMaskLayer removes it again.
                maskLayer.setVisibility(View.VISIBLE);
                WhistleApplication.getInstance().activityListener.showSourceDialog(this, 1,
                        new ImagePickedListener(this));
                break;
            case R.id.friend_info_landline:
                // Each editable row launches the same kind of editor. It passes in the row's title
                // and current text, a length cap, and a request code that InputResultListener
                // switches on.
                ContentInputBuilder b = new ContentInputBuilder(this);
                b.textStyle = 1;
                b.title = landlineView.titleView.getText().toString();
                b.hintText = getString(R.string.land_line_input);
                b.actionName = getString(R.string.finish);
                // Landline allows 12 characters, cellphone 11 and email 35.
                b.maxLength = 12;
                b.limitInput = true;
                b.content = landlineView.contentView.getText().toString();
                // Request codes 1003, 1002 and 1007 must match the cases in InputResultListener,
                // or the result is ignored.
                b.requestCode = 1003;
                b.canCommitNull = 6;
                b.resultListener = new InputResultListener();
                b.buildIntent().start();
                break;
            case R.id.friend_info_cellphone:
                b = new ContentInputBuilder(this);
                b.textStyle = 1;
                b.title = cellphoneView.titleView.getText().toString();
                b.hintText = getString(R.string.cell_phone_input);
                b.actionName = getString(R.string.finish);
                b.maxLength = 11;
                b.limitInput = true;
                b.content = cellphoneView.contentView.getText().toString();
                b.requestCode = 1002;
                b.canCommitNull = 5;
                b.resultListener = new InputResultListener();
                b.buildIntent().start();
                break;
            case R.id.friend_info_email:
                b = new ContentInputBuilder(this);
                b.textStyle = 1;
                b.title = emailView.titleView.getText().toString();
                b.hintText = getString(R.string.email_input);
                b.actionName = getString(R.string.finish);
                b.maxLength = 35;
                b.limitInput = true;
                b.content = emailView.contentView.getText().toString();
                // Only the email editor sets wrapContent.
                b.wrapContent = true;
                b.requestCode = 1007;
                b.canCommitNull = 4;
                b.resultListener = new InputResultListener();
                b.buildIntent().start();
                break;
            case R.id.my_info_teach:
				Intent intent = new Intent(this, TeachInfoListActivity.class);
				startActivity(intent);
				break;
            default:
                break;
        }
    }

    /**
     * Builds the address as JSON and stops at the first empty part. ("P", "C", "D") gives all
     * three keys. ("P", "", "D") gives only province, because the district is never reached. An
     * empty province gives an empty object.
     */
    public static JSONObject buildAddressJson(String province, String city, String district) {
        JSONObject joAddress = new JSONObject();
        if (TextUtils.isEmpty(province))
            return joAddress;
        JsonUtils.putString(joAddress, "province", province);
        if (TextUtils.isEmpty(city))
            return joAddress;
        JsonUtils.putString(joAddress, "city", city);
        if (TextUtils.isEmpty(district))
            return joAddress;
        JsonUtils.putString(joAddress, "district", district);
        return joAddress;
    }

    /**
     * Receives the editor's result for the three text rows. It returns true only when a known
     * request code arrives with RESULT_OK and a non-null "TextContent", and false otherwise.
     */
    final class InputResultListener implements PreferenceManager.OnActivityResultListener {

        @Override
        public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            // Null data is rejected before its extras are read.
            if (data == null) return false; 
            String textContent = data.getStringExtra("TextContent");
            if (resultCode != RESULT_OK || textContent == null) {
                return false;
            } else {
                switch (requestCode) {
                    case 1002:
                        // Every branch follows the same order: update the UserBean, pass it to
                        // application.onUserLogin, show the new text in the row, then broadcast
                        // with no head path.
                        user.setCelphone(textContent);
                        application.onUserLogin(user);
                        cellphoneView.setContent(textContent);
                        sendInfoChangedBroadcast(UserInfoEditActivity.this, null);
                        return true;
                    case 1003:
                        user.setLandline(textContent);
                        application.onUserLogin(user);
                        landlineView.setContent(textContent);
                        sendInfoChangedBroadcast(UserInfoEditActivity.this, null);
                        return true;
                    case 1007:
                        user.setEmail(textContent);
                        application.onUserLogin(user);
                        emailView.setContent(textContent);
                        sendInfoChangedBroadcast(UserInfoEditActivity.this, null);
                        return true;
                    default: break;
                }
                // Unknown request codes fall through to false.
                return false;
            }
        }

    }

}
