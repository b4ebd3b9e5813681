/*
 * Drives the scan screen's decode loop on the main thread. It starts a CaptureThread, asks the
 * camera for preview frames addressed to that thread's handler, and reacts to the decode outcome
 * messages sent back. State moves from SUCCESS to PREVIEW whenever a new frame is requested, and
 * back to SUCCESS when a code is decoded, so restart_preview only asks for a frame after a
 * success. A decoded text is handed straight back to a JS caller, sent to the login page, looked
 * up on the server by its short URL, or shown on a result page.
 */
package com.prirarix.whistle.module.qrcode.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.zxing.Result;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.http.QRCodeInfoDataType;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.widget.CustomToast;
import com.prirarix.whistle.module.qrcode.camera.CameraManager;
import com.prirarix.whistle.module.qrcode.decode.CaptureThread;
import com.prirarix.whistle.module.qrcode.view.QRCodeLoginActivity;
import com.prirarix.whistle.module.qrcode.view.QRDecodeActivity;
import com.prirarix.whistle.module.qrcode.view.ActivityResultListener;
import com.prirarix.whistle.module.qrcode.view.UserInfoCallback;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class DecodeActivityHandler extends Handler {
	
	public final CaptureThread captureThread;
	/**
	 * PREVIEW while a frame is out for decoding, SUCCESS after a decode or at construction; DONE
	 * is not assigned anywhere in this class.
	 */
	public State state;
	private final QRDecodeActivity activity;
	public final CameraManager cameraManager;
	public enum State {
		PREVIEW, SUCCESS, DONE
	}
    
	/**
	 * Builds a handler without a camera: cameraManager stays null, so every frame request below is
	 * skipped, and state stays SUCCESS until a restart_preview message arrives.
	 */
	public DecodeActivityHandler(QRDecodeActivity activity, int decodeMode) {
		this.activity = activity;
		this.cameraManager = null;
		captureThread = new CaptureThread(activity, decodeMode);
		captureThread.start();
		state = State.SUCCESS;
    }
	
	public DecodeActivityHandler(QRDecodeActivity activity, CameraManager cameraManager, int decodeMode) {
    	this.activity = activity;
    	captureThread = new CaptureThread(activity, decodeMode);
		captureThread.start();
        state = State.SUCCESS;
        
        // Start ourselves capturing previews and decoding.
        this.cameraManager = cameraManager;
        // The preview must run before the first frame request; state was set to SUCCESS above, so
        // restartPreviewIfSuccess passes its check and moves to PREVIEW.
        cameraManager.startPreview();
        restartPreviewIfSuccess();
    }
    
    // ~ Event handling
    /**
     * Handle messages sent by the capture thread and the activity
     */
    @Override public final void handleMessage(Message message) {
    	if (message.what == R.id.restart_preview) {
        	restartPreviewIfSuccess();
        } else if (message.what == R.id.decode_succeeded) {
        	state = State.SUCCESS;
        	QRDecodeActivity decodeActivity = activity;
        	Result result = (Result) message.obj;
        	// 来自js的扫描请求且要求直接返回结果时，不再处理扫描内容
        	boolean closePage = false;
        	// For a scan started from the JS SDK, the intent's "param" JSON decides the outcome:
        	// needResult equal to 1 hands the raw text back and closes the page, while other
        	// values or unparsable JSON fall through to normal handling.
        	if (decodeActivity.fromJsSdk) {
        		try {
        			JSONObject param = new JSONObject(decodeActivity.getIntent().getStringExtra("param"));
        			if (1 == JsonUtils.getInt(param, "needResult", 0)) {
        				closePage = true;
        			}
        		} catch (JSONException e) {
        			e.printStackTrace();
        		}
        	}
        	if (!closePage) {
        		String resultStr = result.getText();
        		// resolveQrType classifies the text; any type not matched below goes to the
        		// generic result page.
        		switch (decodeActivity.resolveQrType(resultStr)) {
        		case 20002: {
        			String loginInfo = QRDecodeActivity.extractWhistleInfo(resultStr);
        			Intent intent = new Intent(decodeActivity, QRCodeLoginActivity.class);
        			intent.putExtra("result", resultStr);
        			intent.putExtra("result", loginInfo);
        			// The login page is started for a result with request code 10101, which the
        			// ActivityResultListener receives.
        			decodeActivity.startActivityForResult(intent, 10101, new ActivityResultListener(decodeActivity));
        			break;
        		}
        		case 20003: {
        			// Without a network no request is sent and a new preview frame is requested,
        			// so the user can scan again.
        			if (!WhistleUtils.checkNetworkAndToast(decodeActivity)) {
        				decodeActivity.restartPreview();
        				break;
        			}
        			Dialog dialog = WhistleUtils.showLoadingDialog(decodeActivity, "\u5df2\u626b\u63cf,\u6b63\u5728\u5904\u7406...",
        					Boolean.valueOf(false));
        			// The last path segment of the scanned text is sent as short_url;
        			// UserInfoCallback gets the reply together with the loading dialog and the
        			// full text.
        			String shortUrl = QRDecodeActivity.lastPathSegment(resultStr);
        			UserInfoCallback callback = new UserInfoCallback(decodeActivity, dialog, resultStr);
        			WhistleApi api = WhistleApi.getInstance();
        			HashMap<String, String> params = new HashMap<String, String>();
        			params.put("short_url", shortUrl);
        			Type returnType = new QRCodeInfoDataType(api).getType();
        			HttpExecutor.execute(new HttpRequestTask(100043, "m=QRCode&a=getIsTimeLimitedStrOk", params, callback,
        					returnType, HttpRequest.HttpMethod.GET));
        			break;
        		}
        		default:
        			decodeActivity.openResultPage(resultStr);
        			break;
        		}
        	} else {
        		decodeActivity.setScanResult(result.getText());
        		decodeActivity.finish();
        	}
        } else if (message.what == R.id.decode_failed_toast) {
        	// A failure that should be reported shows a toast, then requests the next frame just
        	// like a silent failure.
        	CustomToast.createWithResource(activity, R.string.qrcode_decode_failed, Toast.LENGTH_SHORT).show();
        	state = State.PREVIEW;
        	if (cameraManager != null) {
        		cameraManager.requestPreviewFrame(captureThread.getHandler(), R.id.decode);
        	}
        } else if (message.what == R.id.decode_failed) {// We're decoding as fast as possible, so when one decode fails,
            // start another.
        	state = State.PREVIEW;
        	if (cameraManager != null) {
        		cameraManager.requestPreviewFrame(captureThread.getHandler(), R.id.decode);
        	}
        } else if (message.what == R.id.return_scan_result) {
        	// The result intent arrives ready-made in message.obj and is passed back unchanged
        	// with RESULT_OK.
        	activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
        	activity.finish();
        } else if (message.what == R.id.restart_camera) {
        	activity.hideLoadingDialog();
        	activity.resumeCamera();
        }
    }
    
    /**
     * Requests a frame only when the last state was SUCCESS, so repeated restart messages while a
     * frame is pending do not queue extra requests.
     */
    private void restartPreviewIfSuccess() {
    	if (state == State.SUCCESS) {
    		state = State.PREVIEW;
        	if (cameraManager != null) {
        		cameraManager.requestPreviewFrame(captureThread.getHandler(), R.id.decode);
        	}
    	}
    }
}
