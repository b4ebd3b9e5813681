/*
 * Signs strings through the sign bridge action and the public static sign method. When
 * FeedbackAPI.mFeedbackCustomInfoMap holds an appSecret, the data is signed locally with HMAC-SHA1
 * and hex-encoded. Otherwise the request goes to the SecurityGuardManager signature component with
 * the configured appkey. Failures are logged and give a null or empty signature rather than an
 * exception.
 */
package com.alibaba.sdk.android.feedback.xblink.jsbridge.plugins;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.JsPlugin;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.JsResponder;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.JsResult;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 签名功能
 */
public class SignHandler extends JsPlugin {
    @Override
    public final boolean execute(String action, String params, JsResponder responder) {
        if ("sign".equals(action)) {
            /**
             * Js: {"data":""}
             * res : {"data":"sign result"}
             */
            JsResult result = new JsResult();
            try {
                JSONObject obj = new JSONObject(params);
                String data = obj.getString("data");
                // If params are not JSON or lack data, the put is skipped and the responder still
                // gets success, with a result that has no data.
                result.put("data",sign(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            responder.success(result);
            return true;
        }
        return false;
    }

    public static String sign(String data){
        // Null or empty input returns null before any signing or logging.
        if(TextUtils.isEmpty(data)){
            return null;
        }

        String str_sign = "";
        Log.d("FeedbackAPI","sign before:" + data);
        //使用appSecret签名
        if(FeedbackAPI.mFeedbackCustomInfoMap.containsKey("appSecret")){
            // Both key and data go through String.getBytes(), which uses the platform default
            // charset. If hmacSha1 fails, this branch returns null.
            String bt_sign = hmacSha1(data.getBytes(),FeedbackAPI.mFeedbackCustomInfoMap.get("appSecret").getBytes());
            str_sign =  bt_sign;
        }else{
            try{
                Map<String, String> map = new HashMap<String, String>(1);
                map.put("INPUT", data.toString());
                SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
                paramContext.appKey = FeedbackAPI.mFeedbackCustomInfoMap.get("appkey");
                paramContext.paramMap = map;
                paramContext.requestType = 3;
                SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(FeedbackAPI.mContext);
                // A null manager leaves str_sign as the empty string, which is then returned.
                if(securityGuardManager != null){
                    str_sign = securityGuardManager.getSecureSignatureComp().signRequest(paramContext,"");
                }else{
                    //安全组件没有初始化
                    Log.d("FeedbackAPI ","cannot get SecurityGuardManager");
                }
            }catch (Exception e){
                Log.e("FeedbackAPI","exception",e);
                e.printStackTrace();
            }
        }

        Log.d("FeedbackAPI ","sign after:" + str_sign);
        return str_sign;
    }

    /**
     * 字节数组转换为16进制字符串
     * @return String
     */
    private static String toHex(byte[] buffer) {
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; buffer != null && i < buffer.length; i++) {
            // Masking with 0xFF maps a negative byte to 0 to 255. For example, byte -1 becomes
            // 255, giving ff, and 10 gives a, which is padded to 0a so every byte is two digits.
            String s = Integer.toHexString(buffer[i] & 0xFF);
            if (s.length() == 1) {
                sBuilder.append('0');
            }
            sBuilder.append(s);
        }
        return sBuilder.toString().toLowerCase();
    }

    private static String hmacSha1(byte[] data, byte[] key) {
        SecretKeySpec secretKey = new SecretKeySpec(key, "HmacSHA1");
        Mac mac = null;
        try {
            // Each call gets a fresh Mac, so no Mac state is shared between calls. A failure in
            // lookup, init or doFinal is printed and null is returned.
            mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKey);
            byte[] hash = mac.doFinal(data);
            return toHex(hash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
