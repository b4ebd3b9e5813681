/*
 * Scans QR codes with the camera preview and routes the decoded result to the matching follow-up
 * screen. onCreate asks for the camera permission and registers a finish broadcast. The camera
 * opens in initCamera2 once the cameraReady flag is set and a surface exists, started either from
 * resumeCamera or from surfaceCreated. initCamera2 builds the DecodeActivityHandler and maps the
 * on-screen crop view into camera-resolution pixels as framingRect. When the from_js_sdk extra is
 * present, outcomes go back to the caller through setResult intents keyed by CategoryNames
 * constants, and stopCamera shuts down the handler's capture thread and the camera before the
 * activity pauses.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.CategoryNames;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.module.qrcode.camera.CameraManager;
import com.prirarix.whistle.module.qrcode.utils.DecodeActivityHandler;
import com.prirarix.whistleui.PermissionUtils;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 用于扫描二维码
 * 
 */
public class QRDecodeActivity extends IphoneTitleBarActivity implements SurfaceHolder.Callback {

    private static final String TAG = QRDecodeActivity.class.getSimpleName();
    SurfaceView surfaceView = null;
    public CameraManager cameraManager;
    public DecodeActivityHandler decodeHandler;
    /**
     * Crop area in camera-resolution pixels; stays null until initCamera2 gets through its whole
     * try block.
     */
    public Rect framingRect = null;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether resumeCamera can open
     * the camera now or must wait for the surface callback.
     */
    boolean hasSurface = false;
    /**
     * Checked before every camera start and stop here; showCameraError sets it back to false.
     */
    boolean cameraReady = false;
    /**
     * Turns on the setResult payloads that report scan outcomes to the caller.
     */
    public boolean fromJsSdk = false;
    /**
     * Passed unchanged to the DecodeActivityHandler constructor.
     */
    int decodeFlags = 768;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver scanFinishReceiver = new ScanFinishReceiver(this);
    private RelativeLayout container;
    private View cropView;

    /**
     * Static entry point so outside helper classes can reach the private initCamera2.
     */
    static void initCamera(QRDecodeActivity activity, SurfaceHolder holder) {
        activity.initCamera2(holder);
    }

    /**
     * 处理扫描到的用户，同校时打开用户详情，否则提示不支持跨校扫码
     */
    static void handleScannedUser(QRDecodeActivity activity, UserBean bean) {
        // The scanned user's eb must equal the configured eb; a match opens the user detail, any
        // other value takes the error branch.
        if (activity.application.cloudConfig.getEb().equals(bean.getEb())) {
            Intent intent = new Intent(activity, QrUserDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", bean);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            if (activity.fromJsSdk) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra(CategoryNames.KEY_SUCCESS, true);
                resultIntent.putExtra(CategoryNames.KEY_RESULT_TYPE, CategoryNames.RESULT_TYPE_USER);
                if (bean != null) {
                    resultIntent.putExtra(CategoryNames.KEY_JID, bean.getJid());
                    resultIntent.putExtra(CategoryNames.KEY_STUDENT_NUMBER, bean.getStudent_number());
                    // User id is the jid with "<id>_" removed; for example id 12 and jid "12_abc"
                    // give "abc".
                    resultIntent.putExtra(CategoryNames.KEY_USER_ID, bean.getJid().replace(bean.getId() + "_", ""));
                }
                activity.setResult(RESULT_OK, resultIntent);
            }
            // The scanner closes after launching the detail screen, so back navigation skips it.
            activity.finish();
        } else {
            // Here a failure result is stored even when fromJsSdk is false, and the activity stays
            // open behind the dialog.
            Intent intent = new Intent();
            intent.putExtra(CategoryNames.KEY_SUCCESS, false);
            // This message text is stored under KEY_ERROR_MESSAGE and goes back to the caller.
            intent.putExtra(CategoryNames.KEY_ERROR_MESSAGE, "\u6682\u4e0d\u652f\u6301\u8de8\u6821\u626b\u7801");
            activity.setResult(RESULT_OK, intent);
            WhistleUtils.showSingleBtnDialogRes(activity, R.string.tips, R.string.hint_qrcode_across_school, R.string.ok, false,
                    new RescanClickListener(activity));
        }
    }

    /**
     * 设置二维码校验结果，用于回传给js
     */
    static void setQrCheckResult(QRDecodeActivity activity, boolean checkResult) {
        // Outside JS SDK mode no result is written, so the earlier result stays in place.
        if (activity.fromJsSdk) {
            Intent intent = new Intent();
            intent.putExtra(CategoryNames.KEY_SUCCESS, true);
            intent.putExtra(CategoryNames.KEY_RESULT_TYPE, CategoryNames.RESULT_TYPE_QRCODE_CHECK);
            intent.putExtra(CategoryNames.KEY_CHECK_RESULT, checkResult);
            activity.setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        // RESULT_CANCELED is the default for a user who backs out; every later setResult call
        // replaces it.
        super.onCreate(icicle);
        // 设置返回结果
        setResult(RESULT_CANCELED);
        // Only whether the extra is present matters, not its value.
        fromJsSdk = getIntent().hasExtra("from_js_sdk");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_decode_layout);
        setTitleNameColor(R.color.WhiteColor);
        setIphoneTitle(R.string.read_qrcode);
        getTitleBarDivider().setVisibility(View.GONE);
        setTitleBgColor(getResources().getColor(android.R.color.transparent));
        fullScreenContent();
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        container = (RelativeLayout)findViewById(R.id.capture_container);
        cropView = findViewById(R.id.capture_crop_view);
        cameraManager = new CameraManager(this);
        View anim = findViewById(R.id.capture_anim_view);
        // The scan line slides from 244dp above its laid-out spot back down to it, with linear
        // speed, restarting without end every 1200 ms.
        TranslateAnimation animation = new TranslateAnimation(
                0.0f, 0.0f, -DensityUtils.dip2px(this, 244.0F), 0.0f
                );
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1200);
        anim.startAnimation(animation);
        // The camera is not opened here; PermissionCallback receives the outcome of the permission
        // request.
        requestPermission(new String[]{"android.permission.CAMERA"}, new com.prirarix.whistle.module.qrcode.view.PermissionCallback(this));
        // 注册结束扫描二维码Activity的广播
        BroadcastUtils.registerReceiver2(scanFinishReceiver, "com.prirarix.whistle.action_activity_qrcode_scan_finish");
    }


    @Override
    protected View createRightView() {
        // Right title-bar button; DecodeClickListener handles its clicks.
        TextView tv = (TextView) generateTextRightView(R.string.add_activity_albumSelect);
        tv.setTextColor(getResources().getColor(R.color.WhiteColor));
        tv.setOnClickListener(new DecodeClickListener(this));
        return tv;
    }

    @Override
    protected View createLeftView() {
        TextView backTextView = (TextView) generateDefaultLeftView();
        backTextView.setTextColor(getResources().getColor(R.color.WhiteColor));
        Drawable leftDrawable = getResources().getDrawable(R.drawable.notice_detail_back_sel);
        // setCompoundDrawables uses the drawable's bounds as they stand, so without these bounds
        // the icon would have zero size.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        backTextView.setCompoundDrawables(leftDrawable, null, null, null);
        return backTextView;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Each return to the foreground reopens the camera, because onPause closed it.
        resumeCamera();
    }
    
    public final void resumeCamera() {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // The checks below stop the camera from opening twice and from opening before the
        // cameraReady flag is set.
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            if (cameraReady) {
                initCamera2(surfaceHolder);
            }
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
        	surfaceHolder.addCallback(this);
        }
    }
    
    /**
     * Tears down in order: the handler state is set to DONE, the preview stops, the capture thread
     * is told to quit and given up to 500 ms, and pending decode results are dropped.
     */
    public final void stopCamera() {
    	if (decodeHandler != null) {
    		DecodeActivityHandler localhandler = decodeHandler;
    		localhandler.state = DecodeActivityHandler.State.DONE;
    		if (localhandler.cameraManager != null) {
    			localhandler.cameraManager.stopPreview();
    		}
    		Message.obtain(localhandler.captureThread.getHandler(), R.id.quit).sendToTarget();
    		try {
    			// Wait at most half a second; should be enough time, and onPause() will timeout quickly
    			localhandler.captureThread.join(500L);
    		} catch (InterruptedException e) {
    			// continue
    		}
    		// Be absolutely sure we don't send any queued up messages
    		localhandler.removeMessages(R.id.decode_succeeded);
    		localhandler.removeMessages(R.id.decode_failed);
    	}
    	// The driver closes even when no handler was ever built.
    	cameraManager.closeDriver();
    	// Without a surface, the callback added in resumeCamera is removed so a late
    	// surfaceCreated cannot start the camera while paused; the next resumeCamera adds it
    	// again.
    	if (!hasSurface) {
    		SurfaceHolder surfaceHolder = surfaceView.getHolder();
    		surfaceHolder.removeCallback(this);
    	}
    }

    @Override
    protected void onPause() {
    	// Stops only when the camera may be open; after showCameraError the flag is false and
    	// nothing is torn down.
    	if (cameraReady) {
    		stopCamera();
    	}
        super.onPause();
    }

    @Override
    protected void onDestroy() {
    	// A null token makes Handler drop every pending callback and message.
    	if (decodeHandler != null) {
    		decodeHandler.removeCallbacksAndMessages(null);
    	}
        BroadcastUtils.unregisterReceiver2(scanFinishReceiver);
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) 
    {
        // A null holder is only logged; hasSurface is still set to true.
        if (holder == null) {
            LogUtils.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        hasSurface = true;
        if (cameraReady) {
        	// 放到主线程的消息队列中初始化相机
        	application.mainHandler.post(new SurfaceInitRunnable(this, holder));
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next resumeCamera wait for a fresh surfaceCreated.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    /**
     * 设置二维码扫描结果，用于回传给js的scan函数
     * @param result 结果信息
     */
    public final void setScanResult(String result) {
    	if (fromJsSdk) {
    		Intent intent = new Intent();
    		intent.putExtra(CategoryNames.KEY_SUCCESS, true);
    		intent.putExtra(CategoryNames.KEY_RESULT_TYPE, CategoryNames.RESULT_TYPE_TEXT);
    		intent.putExtra(CategoryNames.KEY_SCAN_TEXT, result);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * 打开扫描结果页面
     * @param resultStr 结果内容
     */
    public final void openResultPage(String resultStr) {
        // 打开结果页面
        Intent intent = new Intent(this, DecodeResultActivity.class);
        intent.putExtra("result", resultStr);
        startActivity(intent);
        // The result is written after the result page starts, and only in JS SDK mode.
        setScanResult(resultStr);
    }

    /**
     * 将URL转换为二维码类型
     * @param qrcode 扫描结果
     * @return 二维码类型
     */
    public final int resolveQrType(String qrcode) {
        // Returns 20001 as the default, 20002 for a login QR and 20003 for a user-code QR.
        String qrurlPrefix = application.cloudConfig.getQRUrl();
        int type = 20001;
        // With no prefix configured, nothing is parsed and the default type is returned.
        if (TextUtils.isEmpty(qrurlPrefix)) {
            return type;
        }
        // 预解析，确定是否是URL格式
        if (qrcode.matches(".*://.*/.*")) {
            String protocolPrefix = "";
            // 查出前缀
            char[] chars = qrcode.toCharArray();
            for (int i = 0, j = 0; i < chars.length; i++) {
                if (chars[i] == '/') {
                    j++;
                    if (j == 3) {
                        protocolPrefix = qrcode.substring(0, i);
                        break;
                    }
                }
            }
            // 检查URL是否合法
            if (!qrurlPrefix.equals(protocolPrefix) && !qrurlPrefix.startsWith(protocolPrefix + "/")) {
                return type;
            }
            // 检查是否是登录类型
            String loginInfo = extractWhistleInfo(qrcode);
            if (!TextUtils.isEmpty(loginInfo)) {
                // 登陆类型
                return 20002;
            }
            // 检查是否是用户代码类型
            String userCode = lastPathSegment(qrcode);
            if (!TextUtils.isEmpty(userCode)) {
                // 用户代码类型
                return 20003;
            }
        }
        // URL或文本类型
        return type;
    }

    /**
     * 从url中获取最后一段用/分隔的内容
     * 
     * @param url URL字符串
     */
    public static String lastPathSegment(String url) {
        // Returns the text after the last '/', so "a/b/c" gives "c"; null when there is no slash
        // or the slash is the last character, as in "a/b/".
        int pathPos = url.lastIndexOf("/");
        if (pathPos == -1) {
            return null;
        } else {
            if (url.length() > pathPos + 1) {
                return url.substring(pathPos + 1);
            }
        }
        return null;
    }

    /**
     * 从URL中获取登录信息
     * @param qrcode 被扫描的URL
     * @return 登录信息
     */
    public static String extractWhistleInfo(String qrcode) {
        String result = null;
        // At least one '?' is required; after the split, every piece is searched, including the
        // part before the '?'.
        String[] tempStrs = qrcode.split("[?]");
        if (tempStrs.length > 1) {
            for (String str : tempStrs) {
                // contains() matching means a longer key such as "my_whistle_info" also matches.
                if (str.contains("whistle_info")) {
                    String[] strs = str.split("[&]");
                    // When the '&' split is empty, as for a piece "&", the whole search ends and
                    // null is returned.
                    if(strs.length <= 0) {
                        break;
                    }
                    for (String str2 : strs) {
                        if (str2.contains("whistle_info")) {
                            String[] strs2 = str2.split("[=]");
                            if (strs2.length > 1) {
                                result = strs2[1];
                               return result;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    private void initCamera2(SurfaceHolder holder) {
        // A null holder throws here; callers catch nothing.
        if (holder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A second call while the camera is open returns without reopening, so the calls from
        // resumeCamera and surfaceCreated cannot clash.
        if (cameraManager.isOpen()) {
            LogUtils.d(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(holder);
            // Creating the decodeHandler starts the preview, which can also throw a
            // RuntimeException.
            decodeHandler = new DecodeActivityHandler(this, cameraManager, decodeFlags);
            // The resolution's x and y are swapped so that screenX pairs with the container width
            // and screenY with its height.
            int screenX = cameraManager.configManager.cameraResolution.y;
            int screenY = cameraManager.configManager.cameraResolution.x;

            int[] lop = new int[2];
            cropView.getLocationInWindow(lop);
            int x = lop[0];
            // The window y coordinate drops the status bar height before being set against the
            // container.
            int y = lop[1] - getStatusBarHeight();
            int width = cropView.getWidth();
            int height = cropView.getHeight();
            int containerWidth = container.getWidth();
            int containerHeight = container.getHeight();
            // Multiplies before dividing, then truncates: with screenX 1080, screenY 1920, a
            // 1080x1800 container and an 810x810 crop at (135, 340), the rect is (135, 362, 945,
            // 1226).
            int left = x * screenX / containerWidth;
            int top = y * screenY / containerHeight;
            int rfWidth = screenX * width / containerWidth;
            int rfHeight = screenY * height / containerHeight;
            framingRect = new Rect(left, top, left + rfWidth, top + rfHeight);
        } catch (IOException ioe) {
            LogUtils.exception(TAG, ioe);
            showCameraError();
        } catch (RuntimeException e) {
            LogUtils.error(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }

    private void showCameraError() {
        // Clearing the flag keeps onPause and surfaceCreated away from the camera;
        // RestartDecodeClickListener handles the dialog button.
        cameraReady = false;
        WhistleUtils.showSingleBtnDialog(this, getString(R.string.tips), getString(R.string.permission_not_get_msg, PermissionUtils.getPermissionGroupLabel(this, "android.permission.CAMERA")), getString(R.string.ok_ok), false, new RestartDecodeClickListener(this));
    }

    public final void restartPreview() {
        if (decodeHandler != null) {
            // Sends restart_preview to the handler after 100 ms; does nothing when no handler
            // exists.
            decodeHandler.sendEmptyMessageDelayed(R.id.restart_preview, 100L);
        }
    }

    /**
     * get statusbar height
     * 
     * @return status bar height in pixels, 0 if it cannot be read
     */
    private int getStatusBarHeight() {  
		Class<?> c = null;  
		Object obj = null;  
		Field field = null;  
		int x = 0, sbar = 0;  
		try {  
		    // Reads the resource id held in the platform's internal status_bar_height dimen field
		    // and resolves it to pixels; any failure is printed, and 0 leaves the crop y
		    // unadjusted.
		    c = Class.forName("com.android.internal.R$dimen");  
		    obj = c.newInstance();  
		    field = c.getField("status_bar_height");  
		    x = Integer.parseInt(field.get(obj).toString());  
		    sbar = getResources().getDimensionPixelSize(x);  
		} catch (Exception e1) {  
			e1.printStackTrace();  
		}  
		return sbar;  
	}  
}
