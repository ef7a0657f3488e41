/*
 * Holds the application Context in one static field and hands out permission checks, system
 * services, the package manager and the content resolver from it. init must run before any
 * accessor that reads that field; before that, getContext returns null and the other accessors
 * fail on the null field. useRunningServices is the only method that does not touch the field,
 * since it only checks the API level.
 */
package com.ak.sdk.core.app;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 应用级Context及常用系统服务，使用前由应用调用一次init
 */
public final class AppContext {
	private static final String TAG = "AppContext";
	private static Context context;

	/**
	 * 在Application.onCreate中调用一次，保存应用级Context
	 */
	public static void init(Context ctx) {
		// Storing the application context rather than ctx keeps this static field from holding a
		// shorter-lived context such as an Activity.
		context = ctx.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * 应用是否拥有权限
	 * 
	 * @param tag 调用方名称，缺少权限时写入日志
	 */
	public static boolean checkPermission(String tag, String permission) {
		boolean granted = context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		if (!granted) {
			// Only a denial is logged, under the caller's tag; the boolean is returned in both
			// cases so callers can fall back.
			Log.w(TAG, tag + ": missing " + permission);
		}
		return granted;
	}

	public static Object getSystemService(String name) {
		return context.getSystemService(name);
	}

	public static TelephonyManager getTelephonyManager() {
		// Each typed getter casts the result of getSystemService, so a null service comes back as
		// null.
		return (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static WifiManager getWifiManager() {
		return (WifiManager) getSystemService(Context.WIFI_SERVICE);
	}

	public static ActivityManager getActivityManager() {
		return (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	}

	public static PackageManager getPackageManager() {
		return context.getPackageManager();
	}

	public static ContentResolver getContentResolver() {
		return context.getContentResolver();
	}

	/**
	 * Android 5.0(API 21)起getRunningAppProcesses只返回本应用的进程，改用运行中的服务
	 */
	public static boolean useRunningServices() {
		// True for SDK_INT 21 and above: false on API 19, true on API 35.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}
}
