/*
 * Confirms a web login requested by scanning a code: on open it reports the scan to the server,
 * then lets the user confirm or cancel, and a second request sends that choice. Both requests
 * share one callback class whose targetState decides what follows an ok reply: 1001 only shows the
 * confirm layout, 1002 reports RESULT_OK, broadcasts that the scan is finished and closes, and
 * 1003 closes. The screen has two layouts chosen through setViewState: 1001 with login and cancel
 * buttons, 1002 with a rescan button and a failure tip.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.ObjectResponseType11;
import com.prirarix.whistle.common.http.ObjectResponseType12;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.widget.AnanLoadingView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫描二维码登录
 * 
 */
public class QRCodeLoginActivity extends IphoneTitleBarActivity implements View.OnClickListener {

    private String scanResult;
    private TextView failedTipsView;
    private Button loginButton;
    private TextView cancelButton;
    /**
     * Starts at 1001, so setViewState(1001) leaves the views untouched until the screen has
     * switched to 1002.
     */
    private int currentState = 1001;
    /**
     * Target state of a request that could not be sent for lack of network, or whose reply was a
     * 404.
     */
    int pendingState;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that leaving by any path other than a confirmed login reports
        // RESULT_CANCELED to the scan screen.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_login_qrcode);
        scanResult = getIntent().getStringExtra("result");
        setTitleBgColor(getResources().getColor(R.color.WhiteColor));
        setIphoneTitle("");
        getTitleBarDivider().setVisibility(View.GONE);
        failedTipsView = (TextView) findViewById(R.id.tv_qrcode_login_failed_tips);
        loginButton = (Button) findViewById(R.id.btn_login_qrcode);
        cancelButton = (TextView) findViewById(R.id.tv_qrcode_login_cancel);
        loginButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Without scanned info no request is sent and the failure layout is shown at once.
        if (TextUtils.isEmpty(scanResult)) {
            setViewState(1002);
        } else {
            if(WhistleUtils.checkNetworkQuietly(this, getAnanLoadingView())) {
                submitScanStatus();
            } else {
                pendingState = 1001;
            }
            // The retry listener is registered only when there is scan info that could be sent.
            setLoadingViewListener(new LoadingRetryListener(this));
        }
    }

    /**
     * 设置界面状态
     * @param state 状态值
     */
    private void setViewState(int state) {
        // Returns early when the state is unchanged; values other than 1001 and 1002 are stored
        // but change no view.
        if (currentState == state) {
            return;
        }
        switch (state) {
            case 1001 :
                loginButton.setText(R.string.confirm_login);
                loginButton.setBackgroundResource(R.drawable.selector_bg_btn_login);
                failedTipsView.setVisibility(View.INVISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                break;
            case 1002 :
                loginButton.setText(R.string.rescan);
                loginButton.setBackgroundResource(R.drawable.selector_bg_btn_qrcode_failed);
                failedTipsView.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.INVISIBLE);
                break;
            default :
                break;
        }
        currentState = state;
    }

    /**
     * 提交扫描二维码结果状态
     */
    final void submitScanStatus() {
        // Shows the loading view before the request; LoginStatusCallback hides it on an ok reply
        // or a 8020 or 90001 status.
        setLoadingViewState(1);

        String st_num = application.getCurrentUser().getStudent_number();
        WhistleApi api = WhistleApi.getInstance();
        String info = scanResult;
        // Target 1001: an ok reply only shows the confirm layout and keeps the page open.
        LoginStatusCallback callback = new LoginStatusCallback(getAnanLoadingView(), 1001);
        Map<String, String> params = new HashMap<String, String>();
        params.put("student_number", st_num);
        params.put("whistle_info", info);
        Type type = new ObjectResponseType11(api).getType();
        String path = "m=user&a=scanQRStatus";
        HttpRequestTask task = new HttpRequestTask(100040,
        		path, params, callback, type, HttpRequest.HttpMethod.GET);
        HttpExecutor.execute(task);
    }

    /**
     * 用于获取登录状态结果的回调
     * 
     */
    private final class LoginStatusCallback extends LoadingResponseCallback {
        private AnanLoadingView loadingView2;
        private int targetState;
        
        /**
         * 提供进度条控制
         * 
         * @param loadingView
         *            进度条
         * @param state 将要显示的界面状态
         */
        public LoginStatusCallback(AnanLoadingView loadingView, int state) {
            super(loadingView);
            this.loadingView2 = loadingView;
            this.targetState = state;
        }

        @Override
        public final void handleResponse(HttpRequestTask requestTask) {
            super.handleResponse(requestTask);
            DataObject result = (DataObject) requestTask.data;
            // A 404 only records the target state; 8020 or 90001 switch to the failure layout; ok
            // shows the confirm layout and then acts on targetState. Any other failing status gets
            // nothing here beyond the base class handling.
            if (!result.isOk() && result.getStatus() == 404) {
                pendingState = targetState;
            } else if (!result.isOk() && (result.getStatus() == 8020
                    || result.getStatus() == 90001)) {
                loadingView2.hideLoading();
                setViewState(1002);
            } else if(result.isOk()){
                loadingView2.hideLoading();
                setViewState(1001);
                // Here 1002 means a confirmed login, not the failure layout of setViewState; an ok
                // reply always sets the layout to 1001 first.
                if (targetState == 1002) {
                    // 提交登录结果
                    setResult(RESULT_OK);
                    // 发送广播，通知DecodeActivity关闭
                    BroadcastUtils.sendBroadcast2("com.prirarix.whistle.action_activity_qrcode_scan_finish");
                    finish();
                } else if (targetState == 1003) {
                    // 取消登录
                    finish();
                }
            }
        }
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_qrcode :
                // In the confirm layout the button sends the login choice; in the failure layout
                // it reads rescan and just closes, which reports RESULT_CANCELED.
                if (currentState == 1001) {
                    submitWebScanStatus("login", 1002);

                } else {
                    finish();
                }
                break;
            case R.id.tv_qrcode_login_cancel :
                // Cancel sends the choice to the server first; the page closes only once the reply
                // is ok.
                submitWebScanStatus("cancel", 1003);
                break;
        }
    }

    /**
     * 向服务器最终提交登录授权结果
     * @param type 登录方式	login:登录, cancel:取消
     * @param targetState 登录状态	1002:登录成功，1003:用户取消
     */
    final void submitWebScanStatus(String type, int targetState) {
        // Same request as submitScanStatus plus the type field, sent to a different action and
        // parsed with its own response type.
        setLoadingViewState(1);

        String st_num = application.getCurrentUser().getStudent_number();
        WhistleApi api = WhistleApi.getInstance();
        String info = scanResult;
        LoginStatusCallback callback = new LoginStatusCallback(getAnanLoadingView(), targetState);
        Map<String, String> params = new HashMap<String, String>();
        params.put("student_number", st_num);
        params.put("whistle_info", info);
        params.put("type", type);

        Type returnType = new ObjectResponseType12(api).getType();
        String path = "m=user&a=setWebScanQRStatus";
        HttpRequestTask task = new HttpRequestTask(100041,
        		path, params, callback, returnType, HttpRequest.HttpMethod.GET);
        HttpExecutor.execute(task);
    }
}
