/*
 * Gathers device, network, screen, package, hardware and cell-tower facts and returns them as
 * plain strings, ints or org.json values rather than throwing. Identifiers such as the device ID,
 * Android ID, MAC, model and serial number are cached lazily in static fields, so the first
 * non-empty value is reused. An empty value is stored but fetched again on the next call, because
 * every cache check uses TextUtils.isEmpty. Permission-guarded reads go through
 * AppContext.checkPermission with a tag naming the caller, and system services come from
 * AppContext getters. JSON builders such as getCellInfoJson, getWifiListJson and
 * getInstalledAppsJson combine the smaller getters into arrays and objects.
 */
package com.ak.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.ak.sdk.core.app.AppContext;
import com.ak.sdk.core.util.Digest;
import com.ak.sdk.core.util.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用设备信息
 */
public final class DeviceInfo {
	/**
	 * Lazily filled caches shared by all callers in the process; a getter writes its field once
	 * the value is non-empty and returns it unchanged afterwards.
	 */
	private static String deviceId = null;
	private static String androidId = null;
	private static String subscriberId = null;
	private static String macAddress = null;
	private static String model = null;
	private static String osVersion = null;
	/**
	 * Starts as the empty string so the first getSdCardPath call probes the block devices; if no
	 * probe matches, the field becomes null, which TextUtils.isEmpty also treats as empty, so the
	 * probing repeats on later calls.
	 */
	private static String sdCardPath = "";
	private static String brand;
	private static String manufacturer;
	private static String serialNumber;
	private static String uniqueId;

	/**
	 * 获取设备识别码
	 * 
	 * @required android.permission.READ_PHONE_STATE
	 */
	public static String getDeviceId() {
		// The empty check also covers a stored empty string, so a call made before
		// READ_PHONE_STATE was granted does not hide the ID once the permission exists.
		if (TextUtils.isEmpty(deviceId)) {
			if (AppContext.checkPermission("getDeviceId", "android.permission.READ_PHONE_STATE")) {
				deviceId = AppContext.getTelephonyManager().getDeviceId();
			}
			// Normalizes a missing ID to the empty string so callers such as getUniqueId never
			// concatenate null.
			deviceId = deviceId == null ? "" : deviceId;
		}
		return deviceId;
	}

	/**
	 * 获取国际移动用户识别码(IMSI)
	 * 
	 * @return IMSI，无权限或获取失败时返回空字符串
	 * @required android.permission.READ_PHONE_STATE
	 */
	private static String getSubscriberId() {
		// Same lazy pattern as getDeviceId: a denied permission or a null IMSI is stored as the
		// empty string and retried on the next call.
		if (TextUtils.isEmpty(subscriberId)) {
			if (AppContext.checkPermission("getSubscriberId", "android.permission.READ_PHONE_STATE")) {
				subscriberId = AppContext.getTelephonyManager().getSubscriberId();
			}
			subscriberId = subscriberId == null ? "" : subscriberId;
		}
		return subscriberId;
	}

	/**
	 * 获取Android id
	 */
	public static String getAndroidId() {
		// Any Throwable from the content resolver lookup yields the empty string without touching
		// the cache, so the next call tries again.
		try {
			if (TextUtils.isEmpty(androidId)) {
				androidId = Settings.Secure.getString(AppContext.getContentResolver(), Settings.Secure.ANDROID_ID);
				androidId = androidId == null ? "" : androidId;
			}
		} catch (Throwable e) {
			return "";
		}
		return androidId;
	}

	/**
	 * 获取本机MAC
	 * 
	 * @required android.permission.ACCESS_WIFI_STATE
	 */
	public static String getMacAddress() {
		// Permission checking and failure handling are delegated to getWifiInfo, which returns
		// null in both cases, leaving the cached MAC empty.
		if (TextUtils.isEmpty(macAddress)) {
			WifiInfo wifiInfo = getWifiInfo("getMac");
			if (wifiInfo != null) {
				macAddress = wifiInfo.getMacAddress();
			}
			macAddress = macAddress == null ? "" : macAddress;
		}
		return macAddress;
	}

	/**
	 * 网络类型：0无网络，1 wifi，2 2G，3 3G，4 4G，5未知
	 */
	public static final int NET_NONE = 0;
	public static final int NET_WIFI = 1;
	public static final int NET_2G = 2;
	public static final int NET_3G = 3;
	public static final int NET_4G = 4;
	public static final int NET_UNKNOWN = 5;
	/**
	 * Integer flags used for yes/no values, for example the "reg" field of getCellInfoJson and the
	 * result of isRooted.
	 */
	public static final int NO = 0;
	public static final int YES = 1;

	/**
	 * Maps the active connection to one of the NET_ constants: NET_NONE when the permission is
	 * missing or nothing is connected, NET_WIFI for Wi-Fi, and a 2G/3G/4G bucket for mobile
	 * subtypes. A connected network of any other type, such as Ethernet, also stays NET_NONE.
	 */
	public static int getNetworkType() {
		int ret = NET_NONE;
		if (AppContext.checkPermission("getActiveNetworkInfo", "android.permission.ACCESS_NETWORK_STATE")) {
			ConnectivityManager cm = AppContext.getConnectivityManager();
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isConnected()) {
				if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
					ret = NET_WIFI;
				} else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
					// The subtype name is read up front so the default branch can classify
					// subtypes not listed in the switch by their reported name.
					String subName = ni.getSubtypeName();
					switch (ni.getSubtype()) {
					case TelephonyManager.NETWORK_TYPE_UNKNOWN:
						ret = NET_UNKNOWN;
						break;
					// 2G
					case TelephonyManager.NETWORK_TYPE_GPRS: // GPRS
					case TelephonyManager.NETWORK_TYPE_EDGE: // EDGE
					case TelephonyManager.NETWORK_TYPE_CDMA: // CDMA
					case TelephonyManager.NETWORK_TYPE_1xRTT: // 1xRTT
					case TelephonyManager.NETWORK_TYPE_IDEN: // IDEN
						ret = NET_2G;
						break;
					// 3G
					case TelephonyManager.NETWORK_TYPE_UMTS: // UMTS
					case TelephonyManager.NETWORK_TYPE_EVDO_0: // EVDO_0
					case TelephonyManager.NETWORK_TYPE_EVDO_A: // EVDO_A
					case TelephonyManager.NETWORK_TYPE_HSDPA: // HSDPA
					case TelephonyManager.NETWORK_TYPE_HSUPA: // HSUPA
					case TelephonyManager.NETWORK_TYPE_HSPA: // HSPA
					case TelephonyManager.NETWORK_TYPE_EVDO_B: // EVDO_B
					case TelephonyManager.NETWORK_TYPE_EHRPD: // EHRPD
					case TelephonyManager.NETWORK_TYPE_HSPAP: // HSPA+
						ret = NET_3G;
						break;
					// 4G
					case TelephonyManager.NETWORK_TYPE_LTE: // 4G LTE
						ret = NET_4G;
						break;
					default:
						// Fallback for subtype codes outside the switch: for example a name of
						// "TD-SCDMA" gives NET_3G, "GSM" gives NET_2G, and any other name gives
						// NET_UNKNOWN. The comparisons ignore case.
						if (subName.equalsIgnoreCase("GSM")) {
							ret = NET_2G;
						} else if (subName.equalsIgnoreCase("TD-SCDMA") || subName.equalsIgnoreCase("WCDMA")
								|| subName.equalsIgnoreCase("CDMA2000")) {
							ret = NET_3G;
						} else {
							ret = NET_UNKNOWN;
						}

					}
				}
			}
		}
		return ret;
	}

	/**
	 * 获取运营商编号(MCC+MNC)<br>
	 * CDMA手机取注册网络的运营商，其他取SIM卡运营商，SIM卡未就绪时返回空字符串
	 */
	public static String getOperatorCode() {
		// Stays empty unless the SIM state is READY, whatever the phone type.
		String cellOperator = "";
		TelephonyManager tm = AppContext.getTelephonyManager();
		// CDMA phones report the registered network's operator, and other phone types report the
		// SIM's operator; both give MCC followed by MNC, for example "46001".
		if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
			cellOperator = tm.getNetworkOperator();
		} else if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
			cellOperator = tm.getSimOperator();
		}
		return cellOperator;
	}

	/**
	 * 获取mcc
	 * 
	 * @param operatorCode 运营商编号
	 */
	private static int parseMcc(String operatorCode) {
		// The first three digits are the MCC; for "46001" this returns 460. Codes shorter than
		// five characters, including the empty string that getOperatorCode returns when the SIM is
		// not ready, give 0.
		if (operatorCode.length() >= 5) {
			return Integer.parseInt(operatorCode.substring(0, 3));
		} else {
			return 0;
		}
	}

	/**
	 * 获取mnc
	 * 
	 * @param operatorCode 运营商编号
	 */
	private static int parseMnc(String operatorCode) {
		if (operatorCode.length() >= 5) {
			// Everything after the MCC is the MNC, parsed as an int, so "46001" gives 1 and a
			// three-digit MNC such as "310260" gives 260. Codes shorter than five characters give
			// 0.
			return Integer.parseInt(operatorCode.substring(3));
		} else {
			return 0;
		}
	}

	/**
	 * 获取手机型号
	 */
	public static String getModel() {
		// Build fields are constants for the process, so caching only avoids the repeated static
		// read; getOsVersion, getBrand and getManufacturer follow the same pattern.
		if (TextUtils.isEmpty(model)) {
			model = android.os.Build.MODEL;
		}
		return model;
	}

	/**
	 * 版本号
	 */
	public static String getOsVersion() {
		if (TextUtils.isEmpty(osVersion)) {
			osVersion = android.os.Build.VERSION.RELEASE;
		}
		return osVersion;
	}

	/**
	 * 获取手机SDK版本
	 */
	public static int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * 获取android.os.Build.BRAND
	 */
	public static String getBrand() {
		if (TextUtils.isEmpty(brand)) {
			brand = android.os.Build.BRAND;
		}
		return brand;
	}

	/**
	 * 获取android.os.Build.MANUFACTURER
	 */
	private static String getManufacturer() {
		if (TextUtils.isEmpty(manufacturer)) {
			manufacturer = android.os.Build.MANUFACTURER;
		}
		return manufacturer;
	}

	/**
	 * 宽乘高字符串，不管横竖屏，短边在前<br>
	 * 如果需要区分横竖屏，请使用<code>WindowManager</code>
	 */
	private static String getResolution() {
		DisplayMetrics dm = AppContext.getContext().getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// The short side always comes first, so a 1080x1920 portrait screen and a 1920x1080
		// landscape screen both give "1080x1920".
		if (width < height) {
			return (width + "x" + height);
		} else {
			return (height + "x" + width);
		}
	}

	/**
	 * 获取屏幕dpi值
	 */
	private static int getDensityDpi() {
		return AppContext.getContext().getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * 返回屏幕密度.<br>
	 * 0.75 - 120dpi<br>
	 * 1.0 - 160dpi<br>
	 * 1.5 - 240dpi<br>
	 */
	public static double getDensity() {
		return AppContext.getContext().getResources().getDisplayMetrics().density;
	}

	/**
	 * 获取屏幕短边长度
	 */
	public static int getScreenShortSide() {
		DisplayMetrics dm = AppContext.getContext().getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Keeps the smaller dimension, so the result does not depend on the current orientation;
		// getScreenLongSide mirrors this with the larger one.
		if (width > height) {
			width = height;
		}
		return width;
	}

	/**
	 * 获取屏幕长边长度
	 */
	public static int getScreenLongSide() {
		DisplayMetrics dm = AppContext.getContext().getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		if (width < height) {
			width = height;
		}
		return width;
	}

	/**
	 * dip转px
	 */
	private static int dipToPx(float dip) {
		// applyDimension multiplies the dip value by the display density, and the int cast
		// truncates: 10 dip at density 1.5 gives 15 px, and 1 dip at 0.75 gives 0.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, AppContext.getContext().getResources()
				.getDisplayMetrics());
	}

	/**
	 * 基于屏幕分辩率，获取宽度像素
	 */
	private static int getScreenWidth() {
		// Reads the default display's metrics into a fresh DisplayMetrics; unlike
		// getRealScreenWidth it applies no raw-size adjustment.
		WindowManager wm = (WindowManager) AppContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 基于屏幕分辩率，获取高度像素
	 */
	private static int getScreenHeight() {
		WindowManager wm = (WindowManager) AppContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 基于屏幕硬件分辩率，获取宽度像素
	 */
	private static int getRealScreenWidth() {
		WindowManager wm = (WindowManager) AppContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		try {
			// API 14 to 16 use the getRawWidth method, found by reflection; API 17 and later use
			// getRealSize. Any reflection failure, and any API below 14, keeps the DisplayMetrics
			// width read above.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
					&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				screenWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Point point = new Point();
				Display.class.getMethod("getRealSize", new Class[] { Point.class }).invoke(display, point);
				screenWidth = point.x;
			}
		} catch (Exception e) {
		}
		return screenWidth;
	}

	/**
	 * 基于屏幕硬件分辩率，获取高度像素
	 */
	private static int getRealScreenHeight() {
		WindowManager wm = (WindowManager) AppContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int screenHeight = dm.heightPixels;
		try {
			// Same version split as getRealScreenWidth, returning the height: getRawHeight on API
			// 14 to 16, getRealSize's y on 17 and later, and the metrics value otherwise or on any
			// exception.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
					&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				screenHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Point point = new Point();
				Display.class.getMethod("getRealSize", new Class[] { Point.class }).invoke(display, point);
				screenHeight = point.y;
			}
		} catch (Exception e) {
		}
		return screenHeight;
	}

	/**
	 * 获取状态栏高度
	 */
	private static int getStatusBarHeight(Activity activity) {
		Rect rect = new Rect();
		// The top of the window's visible frame is the space taken above the content, read as the
		// status bar height; it depends on the activity's window already being laid out.
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		return rect.top;
	}

	/**
	 * 获取手机方向<br>
	 * Configuration.ORIENTATION_LANDSCAPE<br>
	 * Configuration.ORIENTATION_PORTRAIT
	 */
	public static int getOrientation() {
		return AppContext.getContext().getResources().getConfiguration().orientation;
	}

	/**
	 * 获取应用名称
	 */
	public static String getAppName(String packageName) {
		String appName = "";
		try {
			PackageManager pm = AppContext.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			// Appending the label to the empty string turns the CharSequence into a String; an
			// unknown package or any other Throwable leaves the empty string.
			appName += packageInfo.applicationInfo.loadLabel(pm);
		} catch (Throwable e) {
		}
		return appName;
	}

	/**
	 * 获取应用版本
	 */
	public static String getAppVersionName(String packageName) {
		String versionName = "";
		try {
			PackageManager pm = AppContext.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			versionName = packageInfo.versionName;
		} catch (Throwable e) {
		}
		return versionName;
	}

	/**
	 * 获取应用版本
	 * 
	 * @return 返回int型版本，获取失败返回0，packageName为空返回-1
	 */
	public static int getAppVersionCode(String packageName) {
		int versionCode = 0;
		// Empty or null names return -1 without asking the PackageManager, which lets callers tell
		// a bad argument apart from a failed lookup, which returns 0.
		if (TextUtils.isEmpty(packageName)) {
			versionCode = -1;
		} else {
			try {
				PackageManager pm = AppContext.getPackageManager();
				PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
				versionCode = packageInfo.versionCode;
			} catch (Throwable e) {

			}
		}
		return versionCode;
	}

	/**
	 * 获取serialno
	 */
	public static String getSerialNumber() {
		if (TextUtils.isEmpty(serialNumber)) {
			try {
				// Reads the "ro.serialno" system property through reflection on
				// android.os.SystemProperties; any failure caches the empty string, and the
				// non-empty check makes later calls try again.
				Class<?> systemProperties = Class.forName("android.os.SystemProperties");
				Method get = systemProperties.getMethod("get", String.class);
				serialNumber = (String) get.invoke(systemProperties, "ro.serialno");
			} catch (Exception ignored) {
				serialNumber = "";
			}
		}
		return serialNumber;
	}

	/**
	 * 获取设备唯一标识，由getDeviceId()+getAndroidId()+getSerialNumber()组合后摘要得到
	 */
	public static String getUniqueId() {
		if (TextUtils.isEmpty(uniqueId)) {
			// The three parts are concatenated in a fixed order before digesting, and each getter
			// supplies the empty string when its value is unavailable, so the digest input changes
			// if any part is later obtained or the order is changed.
			String combineID = getDeviceId() + getAndroidId() + getSerialNumber();
			uniqueId = Digest.hash(combineID);
		}
		return uniqueId;
	}

	/**
	 * 获取当前接入的wifi路由的MAC
	 * 
	 * @required android.permission.ACCESS_WIFI_STATE
	 */
	private static String getBssid() {
		String bssid = "";
		WifiInfo wifiInfo = getWifiInfo("getBssid");
		if (wifiInfo != null) {
			bssid = wifiInfo.getBSSID();
		}
		return bssid;
	}

	/**
	 * 获取当前接入的wifi名称
	 * 
	 * @required android.permission.ACCESS_WIFI_STATE
	 */
	private static String getSsid() {
		String ssid = "";
		WifiInfo wifiInfo = getWifiInfo("getSsid");
		if (wifiInfo != null
				&& !TextUtils.isEmpty(wifiInfo.getBSSID())) {
			ssid = wifiInfo.getSSID();
		}
		return ssid;
	}

	/**
	 * 当前接入的wifi信号强度
	 * 
	 * @required android.permission.ACCESS_WIFI_STATE
	 */
	private static int getRssi() {
		// Zero stands for "no reading" when the permission is missing or getWifiInfo fails; real
		// RSSI values from WifiInfo are negative dBm.
		int rssi = 0;
		WifiInfo wifiInfo = getWifiInfo("getRssi");
		if (wifiInfo != null) {
			rssi = wifiInfo.getRssi();
		}
		return rssi;
	}

	/**
	 * 扫描Wifi返回的热点列表，最多输出10条
	 * 
	 * @required android.permission.ACCESS_WIFI_STATE
	 */
	private static JSONArray getWifiListJson() {
		JSONArray jsonArray = new JSONArray();
		if (AppContext.checkPermission("getWifiListFormatJsonArray", "android.permission.ACCESS_WIFI_STATE")) {
			WifiManager wifiManager = AppContext.getWifiManager();
			List<ScanResult> list = wifiManager.getScanResults();
			if (list != null) {
				for (ScanResult scanResult : list) {
					JSONObject jsonObject = new JSONObject();
					try {
						// Each entry uses the network's SSID as the key and its BSSID as the
						// value, plus an "rss" key holding the signal level, so two scan results
						// with the same SSID still give two separate objects.
						jsonObject.put(scanResult.SSID, scanResult.BSSID);
						jsonObject.put("rss", scanResult.level);
					} catch (JSONException e) {
					}
					jsonArray.put(jsonObject);
					// Stops after the tenth object is added; results beyond that are never read,
					// and the order follows the list returned by getScanResults.
					if (jsonArray.length() >= 10) {
						break;
					}
				}

			}
		}
		return jsonArray;
	}

	/**
	 * 获取当前接入的基站信息
	 */
	private static JSONObject getCellLocationJson() {
		JSONObject jsonObject = new JSONObject();
		TelephonyManager tm = AppContext.getTelephonyManager();
		// A null location leaves the object empty. Otherwise MCC and MNC come from the operator
		// code, and the remaining keys depend on the location type: "cid"/"lac" for GSM, or the
		// base station, system and network IDs plus latitude and longitude for CDMA.
		CellLocation location = tm.getCellLocation();
		try {

			if (location != null) {
				// getOperatorCode is called once for each field; both calls read the current
				// telephony state, and a code shorter than five characters yields 0 for both.
				jsonObject.put("mcc", parseMcc(getOperatorCode()));
				jsonObject.put("mnc", parseMnc(getOperatorCode()));
				if (location instanceof GsmCellLocation) {
					GsmCellLocation gsmCellLocation = (GsmCellLocation) location;
					jsonObject.put("cid", gsmCellLocation.getCid());
					jsonObject.put("lac", gsmCellLocation.getLac());
				} else if (location instanceof CdmaCellLocation) {
					CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) location;
					jsonObject.put("bid", cdmaCellLocation.getBaseStationId());
					jsonObject.put("sid", cdmaCellLocation.getSystemId());
					jsonObject.put("nid", cdmaCellLocation.getNetworkId());
					jsonObject.put("lat", cdmaCellLocation.getBaseStationLatitude());
					jsonObject.put("lon", cdmaCellLocation.getBaseStationLongitude());
				}
			}
		} catch (JSONException e) {
		}
		return jsonObject;
	}

	/**
	 * cell info
	 */
	private static JSONArray getCellInfoJson() {
		JSONArray cellInfoJsonArray = new JSONArray();
		TelephonyManager tm = AppContext.getTelephonyManager();
		try {
			// From API 17 the full cell list is used. The else branch below applies only to older
			// releases; its extra check against API 23 cannot change that outcome.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				List<CellInfo> cellInfos = tm.getAllCellInfo();
				if (cellInfos != null) {
					for (CellInfo cellInfo : cellInfos) {
						JSONObject cellInfoObj = new JSONObject();
						if (cellInfo instanceof CellInfoGsm) {
							cellInfoObj.put("reg", cellInfo.isRegistered() ? YES : NO);
							CellIdentityGsm gsm = ((CellInfoGsm) cellInfo).getCellIdentity();
							// Cells whose ID is -1 or Integer.MAX_VALUE are skipped before
							// anything is added to the array, although "reg" has already been put
							// on the discarded object.
							if (gsm.getCid() == -1 || gsm.getCid() == Integer.MAX_VALUE) {
								continue;
							}
							CellSignalStrengthGsm sigst = ((CellInfoGsm) cellInfo).getCellSignalStrength();
							cellInfoObj.put("cid", gsm.getCid());
							cellInfoObj.put("lac", gsm.getLac());
							cellInfoObj.put("mcc", gsm.getMcc());
							cellInfoObj.put("mnc", gsm.getMnc());
							cellInfoObj.put("rss", sigst.getDbm());
						} else if (cellInfo instanceof CellInfoCdma) {
							cellInfoObj.put("reg", cellInfo.isRegistered() ? YES : NO);
							CellIdentityCdma cdma = ((CellInfoCdma) cellInfo).getCellIdentity();
							if (cdma.getBasestationId() == -1 || cdma.getBasestationId() == Integer.MAX_VALUE) {
								continue;
							}
							CellSignalStrengthCdma sigst = ((CellInfoCdma) cellInfo).getCellSignalStrength();
							cellInfoObj.put("bid", cdma.getBasestationId());
							// The CDMA entry uses the keys "bid", "sic" and "nid", and writes 0
							// for MCC and MNC because CellIdentityCdma offers neither.
							cellInfoObj.put("sic", cdma.getSystemId());
							cellInfoObj.put("nid", cdma.getNetworkId());
							cellInfoObj.put("lat", cdma.getLatitude());
							cellInfoObj.put("lon", cdma.getLongitude());
							cellInfoObj.put("mcc", 0);
							cellInfoObj.put("mnc", 0);
							cellInfoObj.put("rss", sigst.getDbm());
						} else if (cellInfo instanceof CellInfoLte) {
							cellInfoObj.put("reg", cellInfo.isRegistered() ? YES : NO);
							CellIdentityLte lte = ((CellInfoLte) cellInfo).getCellIdentity();
							if (lte.getCi() == -1 || lte.getCi() == Integer.MAX_VALUE) {
								continue;
							}
							CellSignalStrengthLte sigst = ((CellInfoLte) cellInfo).getCellSignalStrength();
							cellInfoObj.put("cid", lte.getCi());
							cellInfoObj.put("lac", lte.getTac());
							cellInfoObj.put("mcc", lte.getMcc());
							cellInfoObj.put("mnc", lte.getMnc());
							cellInfoObj.put("rss", sigst.getDbm());
						} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
							if (cellInfo instanceof CellInfoWcdma) {
								cellInfoObj.put("reg", cellInfo.isRegistered() ? YES : NO);
								CellIdentityWcdma wcdma = ((CellInfoWcdma) cellInfo).getCellIdentity();
								if (wcdma.getCid() == -1 || wcdma.getCid() == Integer.MAX_VALUE) {
									continue;
								}
								CellSignalStrengthWcdma sigst = ((CellInfoWcdma) cellInfo).getCellSignalStrength();
								cellInfoObj.put("cid", wcdma.getCid());
								cellInfoObj.put("lac", wcdma.getLac());
								cellInfoObj.put("mcc", wcdma.getMcc());
								cellInfoObj.put("mnc", wcdma.getMnc());
								cellInfoObj.put("rss", sigst.getDbm());
							}
						}
						// A JSONException from any put ends the whole loop through the outer
						// catch, returning the entries added so far.
						cellInfoJsonArray.put(cellInfoObj);
					}
				}
			} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				@SuppressWarnings("deprecation")//for less than api 23(Build.VERSION_CODES.M)
				List<NeighboringCellInfo> list = tm.getNeighboringCellInfo();
				if (list != null) {
					for (NeighboringCellInfo info : list) {
						JSONObject cellInfoObj = new JSONObject();
						// Neighboring cells with an unknown ID are left out; on this path MCC and
						// MNC are always 0, and "reg" is a boolean comparing the cell ID with
						// getCellId.
						if (info.getCid() != -1 && info.getCid() != Integer.MAX_VALUE) {
							cellInfoObj.put("cid", info.getCid());
							cellInfoObj.put("lac", info.getLac());
							cellInfoObj.put("mcc", 0);
							cellInfoObj.put("mnc", 0);
							cellInfoObj.put("rss", info.getRssi());
							// getCellId runs once for each neighbor and returns 0 without the
							// coarse location permission, so "reg" is then true only for a
							// neighbor whose ID is 0.
							cellInfoObj.put("reg", info.getCid() == getCellId());
							cellInfoJsonArray.put(cellInfoObj);
						}
					}
				}

			}

		} catch (JSONException e) {
		}
		return cellInfoJsonArray;
	}

	/**
	 * 获取是否是root
	 * 
	 * @return 1已root，0未root
	 */
	private static int isRooted() {
		int rooted = NO;
		// Looks for an "su" binary in five fixed directories and stops at the first one found;
		// only the existence of the file is checked.
		String[] paths = { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" };
		for (String s : paths) {
			File file = new File(s + "su");
			if (file.exists()) {
				rooted = YES;
				break;
			}
		}
		return rooted;
	}

	/**
	 * 系统语言
	 */
	private static String getLocale() {
		return Locale.getDefault().toString();
	}

	/**
	 * 获取CPU核数
	 */
	private static int getCpuCount() {
		// Defaults to 1 when the directory cannot be listed; otherwise the count is the number of
		// entries in /sys/devices/system/cpu/ accepted by CpuDirFilter.
		int count = 1;
		try {
			File[] files = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter());
			if (files != null) {
				count = files.length;
			}
		} catch (Exception e) {
		}
		return count;
	}

	/**
	 * 获取cpu型号
	 */
	private static String getCpuName() {
		FileReader fr = null;
		BufferedReader br = null;
		String str = "";
		try {
			fr = new FileReader("/proc/cpuinfo");
			br = new BufferedReader(fr);
			// The value comes from the first "Processor", "model name" or "Hardware" line of
			// /proc/cpuinfo, skipping the "processor\t: 0" index lines: the text after the first
			// colon and its whitespace. For example, "Processor\t: ARMv7 rev 1" gives "ARMv7 rev
			// 1". The split limit of 2 keeps any later colons in the value.
			String line;
			while ((line = br.readLine()) != null) {
				if (line.startsWith("Processor") || line.startsWith("model name") || line.startsWith("Hardware")) {
					str = line.split(":\\s+", 2)[1];
					break;
				}
			}
		} catch (IOException e) {
			// An IOException leaves the empty string, the same result as a file with no matching
			// line.
			str = "";
		} finally {
			IoUtils.closeQuietly(br);
			IoUtils.closeQuietly(fr);
		}
		return str;
	}

	/**
	 * 获取CPU频率,单位KHZ
	 */
	private static String getCpuMaxFreq() {
		String result = "";
		InputStream is = null;
		Process process = null;
		try {
			// Runs cat as a separate process to read the first CPU's maximum frequency in kHz, and
			// collects the output in 24-byte reads.
			String[] args = { "/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
			ProcessBuilder pb = new ProcessBuilder(args);
			process = pb.start();
			is = process.getInputStream();
			byte[] buff = new byte[24];
			while (is.read(buff) != -1) {
				result += new String(buff);
			}
		} catch (IOException e) {
			// An IOException gives "N/A", while a successful read is trimmed of surrounding
			// whitespace before return.
			result = "N/A";
		} finally {
			// The process is destroyed before its stream is closed, and both calls run whether or
			// not reading succeeded.
			IoUtils.destroyQuietly(process);
			IoUtils.closeQuietly(is);
		}
		return result.trim();
	}

	/**
	 * 读取内存
	 */
	private static long getTotalMemory() {
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		long readTotalMemoryCount = 0;
		try {
			fileReader = new FileReader("/proc/meminfo");
			bufferedReader = new BufferedReader(fileReader, 8192);
			// Takes the second whitespace-separated token of the first line, the total in kB;
			// "MemTotal:  3882740 kB" gives 3882740, which the final division turns into 3791 MB.
			String totalMemory = bufferedReader.readLine().split("\\s+")[1];
			readTotalMemoryCount = Integer.valueOf(totalMemory);
		} catch (IOException ignored) {
		} finally {
			IoUtils.closeQuietly(bufferedReader);
			IoUtils.closeQuietly(fileReader);
		}
		// An IOException leaves 0, which also returns 0 after the division.
		return readTotalMemoryCount / 1024;
	}

	/**
	 * 总磁盘空间
	 * 
	 * @return 单位 G
	 */
	private static long getTotalStorage() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// The block size is widened to long before the multiply so that large partitions do not
		// overflow int; for example 4096-byte blocks times 15,000,000 blocks is 61,440,000,000
		// bytes, which becomes 57 after three divisions by 1024.
		long storageSize = ((long) stat.getBlockSize() * stat.getBlockCount()) / 1024 / 1024 / 1024;
		return storageSize;
	}

	/**
	 * 获取SD卡CID
	 */
	private static String getSdCardCid() {
		// The path ends with a slash, so appending "cid" addresses the cid file inside the matched
		// device directory. A missing file or read error returns the empty string, and the reader
		// is closed in every case.
		String sdCardPath = getSdCardPath();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(sdCardPath + "cid"));
			String cid = br.readLine();
			return cid;

		} catch (FileNotFoundException e) {
			return "";
		} catch (IOException e) {
			return "";
		} finally {
			IoUtils.closeQuietly(br);
		}
	}

	/**
	 * 获取SD卡型号
	 */
	private static String getSdCardName() {
		String sdCardPath = getSdCardPath();
		try {
			// Reads the first line of the device's name file; either exception returns the empty
			// string.
			BufferedReader br = new BufferedReader(new FileReader(sdCardPath + "name"));
			String name = br.readLine();
			br.close();
			return name;

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return "";
	}

	/**
	 * 获取SD卡路径
	 */
	private static String getSdCardPath() {
		if (TextUtils.isEmpty(sdCardPath)) {
			// Probes mmcblk0, mmcblk1 and mmcblk2 in that order and keeps the first device whose
			// type is SD; later probes only run while the result is still null.
			sdCardPath = checkSdBlockDevice("/sys/block/mmcblk0/device/");
			if (sdCardPath == null) {
				sdCardPath = checkSdBlockDevice("/sys/block/mmcblk1/device/");
			}
			if (sdCardPath == null) {
				sdCardPath = checkSdBlockDevice("/sys/block/mmcblk2/device/");
			}
		}
		return sdCardPath;
	}

	/**
	 * 判断SDCard，是则返回该路径，否则返回null
	 */
	private static String checkSdBlockDevice(String path) {
		FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader(path + "type");
			br = new BufferedReader(fr);
			// The type is lowercased before the comparison, so "SD" and "sd" both match; a missing
			// file, a null first line or any other Throwable falls through to null.
			String line = br.readLine().toLowerCase();
			if (line.contentEquals("sd")) {
				return path;
			}
		} catch (Throwable e) {
		} finally {
			IoUtils.closeQuietly(br);
			IoUtils.closeQuietly(fr);
		}

		return null;
	}

	/**
	 * 获取已经安装的用户应用程序，若成功，返回非空的列表
	 */
	private static List getInstalledApps() {
		// Holds PackageInfo objects in a raw List; any Throwable during the query returns whatever
		// was collected up to that point, possibly an empty list.
		List apps = new ArrayList();
		try {
			PackageManager pm = AppContext.getPackageManager();
			List<PackageInfo> list = pm.getInstalledPackages(0);
			for (int i = 0; i < list.size(); i++) {
				PackageInfo p = list.get(i);
				if (isUserApp(p.applicationInfo)) {
					apps.add(p);
				}
			}
		} catch (Throwable ignored) {
		}
		return apps;
	}

	/**
	 * 获取已经安装的应用程序
	 */
	private static JSONArray getInstalledAppsJson() {
		JSONArray appsJson = new JSONArray();
		// Each user app becomes one object with package name, label, version name and code, and
		// install and update times in epoch milliseconds; the label comes from getAppName, which
		// queries the PackageManager again for every package.
		List<PackageInfo> appInfoList = getInstalledApps();
		for (PackageInfo packageInfo : appInfoList) {
			if (packageInfo == null) {
				continue;
			}
			try {
				JSONObject appJson = new JSONObject();
				appJson.put("apppkg", packageInfo.packageName);
				appJson.put("appname", getAppName(packageInfo.packageName));
				appJson.put("appv", packageInfo.versionName);
				appJson.put("appvint", packageInfo.versionCode);
				appJson.put("firstInstallTime", packageInfo.firstInstallTime);
				appJson.put("lastUpdateTime", packageInfo.lastUpdateTime);
				appsJson.put(appJson);
			} catch (JSONException ignored) {
			}
		}
		return appsJson;
	}

	/**
	 * 判断是否为用户安装的应用或已更新的系统应用
	 */
	private static boolean isUserApp(ApplicationInfo info) {
		// Keeps apps not flagged as system apps, and system apps that have received an update; a
		// stock system app with no update is excluded.
		return (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
				|| (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
	}

	/**
	 * 获取正在运行的进程名，若成功返回非空的列表
	 */
	private static List getRunningProcessNames() {
		List runningProcessList;
		// AppContext.useRunningServices picks the source: the deduplicated packages of running
		// services, or the process names from getRunningAppProcesses. A null process list gives an
		// empty result.
		if (AppContext.useRunningServices()) {
			runningProcessList = getRunningServicePackages();

		} else {
			List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = AppContext.getActivityManager()
					.getRunningAppProcesses();
			List<String> runningProcesses = new ArrayList<String>();
			if (runningAppProcessInfos != null) {
				for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
					runningProcesses.add(appProcess.processName);
				}
			}
			runningProcessList = runningProcesses;
		}
		return runningProcessList;
	}

	/**
	 * 获取运行中服务所属的包
	 */
	private static List getRunningServicePackages() {
		List runningServicePackageList = new ArrayList();
		ActivityManager activityManager = AppContext.getActivityManager();
		// Asks for up to 9999 services. The contains check keeps each package once, in the order
		// it first appears, so a package running three services is listed once.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(9999);
		for (ActivityManager.RunningServiceInfo runningServiceInfo : serviceList) {

			if (!runningServicePackageList.contains(runningServiceInfo.service.getPackageName())) {
				runningServicePackageList.add(runningServiceInfo.service.getPackageName());
			}
		}
		return runningServicePackageList;
	}

	/**
	 * 正在运行的进程列表
	 */
	private static JSONArray getRunningProcessesJson() {
		JSONArray runningProcessesJson = new JSONArray();
		List runningProcessListTemp = null;
		// This repeats the source choice made in getRunningProcessNames, so both paths reach the
		// same list.
		if (AppContext.useRunningServices()) {
			runningProcessListTemp = getRunningServicePackages();
		} else {
			runningProcessListTemp = getRunningProcessNames();
		}
		if (runningProcessListTemp != null) {
			// Elements are put as they are, so the JSON array holds package or process name
			// strings.
			for (Object runningProcess : runningProcessListTemp) {
				runningProcessesJson.put(runningProcess);
			}
		}
		return runningProcessesJson;
	}

	/**
	 * 获取基站位置
	 */
	@SuppressLint("MissingPermission")
	private static CellLocation getCellLocation() {
		TelephonyManager tm = AppContext.getTelephonyManager();
		CellLocation location = tm.getCellLocation();
		return location;
	}

	/**
	 * 获取当前基站id
	 * 
	 * @required android.permission.ACCESS_COARSE_LOCATION
	 */
	private static int getCellId() {
		// Returns 0 when the coarse location permission is denied, the location is null, or the
		// location is neither GSM nor CDMA; for CDMA the base station ID is used.
		int cellId = 0;
		CellLocation location = null;
		if (AppContext.checkPermission("getCellId", "android.permission.ACCESS_COARSE_LOCATION")) {
			location = getCellLocation();
		}
		if (location != null) {
			if (location instanceof GsmCellLocation) {
				GsmCellLocation gsmLocation = (GsmCellLocation) location;
				cellId = gsmLocation.getCid();
			} else if (location instanceof CdmaCellLocation) {
				CdmaCellLocation cdmaLocation = (CdmaCellLocation) location;
				cellId = cdmaLocation.getBaseStationId();
			}
		}
		return cellId;
	}

	/**
	 * 检查网络连接是否可用
	 */
	private static boolean isNetworkAvailable() {
		boolean isNetworkAvailable = false;
		ConnectivityManager cm = AppContext.getConnectivityManager();
		NetworkInfo networkinfo = cm.getActiveNetworkInfo();
		if (networkinfo != null) {
			// Uses isAvailable, not isConnected as getNetworkType does, so a network that is
			// available but not yet connected counts here.
			isNetworkAvailable = networkinfo.isAvailable();
		}
		return isNetworkAvailable;
	}

	/**
	 * 获取当前wifi连接信息，无权限或出错时返回null
	 * 
	 * @param tag 调用方名称，用于权限检查
	 */
	private static WifiInfo getWifiInfo(String tag) {
		WifiInfo wifiInfo = null;
		// The caller's tag goes to the permission check. Any Throwable from WifiManager is
		// swallowed and gives null, which every caller treats as "no Wi-Fi info".
		if (AppContext.checkPermission(tag, "android.permission.ACCESS_WIFI_STATE")) {
			try {
				WifiManager wifiManager = AppContext.getWifiManager();
				wifiInfo = wifiManager.getConnectionInfo();
			} catch (Throwable ignored) {
			}
		}
		return wifiInfo;
	}

	/**
	 * 获取电话状态
	 */
	@SuppressLint("MissingPermission")
	private static int getCallState() {
		TelephonyManager tm = AppContext.getTelephonyManager();
		// Returns one of TelephonyManager's CALL_STATE_ constants, read directly with no
		// permission check in this method.
		int callState = tm.getCallState();
		return callState;
	}
}
