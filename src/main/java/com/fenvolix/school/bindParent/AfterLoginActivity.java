/*
 * Screen shown while the logged-in student's parent list is fetched; it has no content of its own
 * and hands the result to BindParentActivity.
 */
package com.fenvolix.school.bindParent;

import android.content.Intent;
import android.os.Bundle;

import com.fenvolix.school.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.ArrayList;

/**
 * 学生登录后还没有绑定家长：取家长列表，进入绑定家长
 */
public class AfterLoginActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIphoneTitle(R.string.bind_parent_title);
        // The request starts at once, using the current user's student number.
        WhistleApi.getInstance().getParentList(application.getCurrentUser().getStudent_number(), new ParentListCallback());
    }

    private final class ParentListCallback extends LoadingResponseCallback {
        @Override
        public void handleResponse(HttpRequestTask task) {
            DataObject data = (DataObject) task.data;
            // On failure a toast appears and the screen stays open, with no retry here.
            if (data == null || !data.isOk()) {
                CustomToast.showResource(AfterLoginActivity.this, R.string.service_unavailable);
                return;
            }
            Intent intent = new Intent(AfterLoginActivity.this, BindParentActivity.class);
            // The data is cast to ArrayList so it travels as a Serializable extra, and
            // BindParentActivity reads it back under the same key. Finishing afterwards keeps this
            // screen out of the back stack.
            intent.putExtra("parent_list", (ArrayList) data.getData());
            startActivity(intent);
            finish();
        }
    }
}
