/*
 * Reads the current connection from the system services of the WhistleApplication singleton: the
 * Wi-Fi IP address, the SSID of a connected Wi-Fi network and a coarse generation code.
 * getNetworkGeneration reduces the active network to -1 when nothing usable is connected, -101 for
 * Wi-Fi, 1, 2 or 3 for mobile radio types grouped by generation, and 0 for anything else or when a
 * system call throws. getNetworkTypeName turns that code into a label.
 */
package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.prirarix.whistle.common.app.WhistleApplication;

import java.text.DecimalFormat;

/**  
 * 网络相关工具类  
 *   
 */
public class NetworkUtils {

	private static final String TAG = NetworkUtils.class.getSimpleName();

    private static DecimalFormat decimalFormat = new DecimalFormat("#.##");
    
	/**
     * 获取设备IP地址
     */
    public static String getIpAddress2() {
        WifiManager wifiService = (WifiManager) com.prirarix.whistle.common.app.WhistleApplication.getInstance()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiService.getConnectionInfo();
        String ip = Formatter.formatIpAddress(wifiInfo.getIpAddress());
        return ip;
    }

    /**
     * 获取网络类型名称
     */
	public static String getNetworkTypeName(int networkGen) {
		// Codes outside the six known values keep this default label, while 0 itself maps to
		// "unknown".
		String networkName = "未知";
		switch (networkGen) {
		case 0:
			networkName = "unknown";
			break;
		case -1:
			networkName = "none";
			break;
		case -101:
			networkName = "wifi";
			break;
		case 1:
			networkName = "2g";
			break;
		case 2:
			networkName = "3g";
			break;
		case 3:
			networkName = "4g";
			break;
		}
		return networkName;
	}
    
	/**
	 * 获取网络类型
	 */
	public static int getNetworkGeneration() {
        // Stays 0 if a system call throws, which the switch below turns into generation 0.
        int networkType = 0;
        try {
			ConnectivityManager connectivityManager = (ConnectivityManager) WhistleApplication
					.getInstance()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// No active network, or one that is present but not both available and connected,
			// yields -1.
			if (networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnected()) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					networkType = -101;
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					TelephonyManager telephonyManager = (TelephonyManager) WhistleApplication
							.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                    // Raw TelephonyManager.NETWORK_TYPE_* value, mapped by the switch below; Wi-Fi
                    // and no-network use negative codes so they cannot collide with these
                    // non-negative values.
                    networkType = telephonyManager.getNetworkType();
                } else {
					networkType = 0;
                }
			} else {
				networkType = -1;
			}
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        int gen = 0;
		// Example: NETWORK_TYPE_LTE gives 3, HSDPA gives 2 and EDGE gives 1, while any mobile type
		// not listed falls to default and stays 0.
		switch (networkType) {
		case -1:
			gen = -1;
			break;
		case -101:
			gen = -101;
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case 11: // android.telephony.TelephonyManager.NETWORK_TYPE_IDEN:
			gen = 1;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case 14: // android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD:
		case 12: // android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B:
		case 15: // android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			gen = 2;
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			gen = 3;
			break;
		default:
			break;
		}
		return gen;
	}
    
	/**
	 * 获取当前连接的WIFI的SSID
	 */
    public static String getWifiSsid() {
        // Stays empty when the active network is not Wi-Fi, when WifiInfo is null, or when a call
        // throws.
        String ssid = "";
        try {
			ConnectivityManager connectivityManager = (ConnectivityManager) WhistleApplication
					.getInstance()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnected()) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					WifiManager wifiManager = (WifiManager) WhistleApplication
							.getInstance()
							.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					if (wifiInfo != null) {
						ssid = wifiInfo.getSSID();
						if (ssid == null) {
							ssid = "";
						}
						// getSSID can wrap the name in double quotes, so "\"Home\"" becomes
						// "Home"; every quote character is removed, not only the outer pair.
						ssid = ssid.replaceAll("\"", "");
					}
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ssid;
    }
}
