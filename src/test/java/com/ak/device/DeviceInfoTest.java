/*
 * Robolectric tests of DeviceInfo that set values through framework shadows and then check what
 * DeviceInfo reports. setUp clears DeviceInfo's static cache and points AppContext at the current
 * test application, so no test sees another test's values. Several tests call the same getter
 * before and after granting a permission. Together they show that a value blocked by a missing
 * permission comes back empty or as NET_NONE, and that it is read again on a later call rather
 * than kept.
 */
package com.ak.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ak.sdk.core.app.AppContext;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Robolectric supplies Android framework classes and shadows so these tests run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
	private Application app;
	/**
	 * Shadow of the application's TelephonyManager, used to set the IMEI, operator codes, phone
	 * type and SIM state.
	 */
	private ShadowTelephonyManager telephony;

	@Before
	public void setUp() throws Exception {
		// DeviceInfo caches values in static fields, which outlive one test in Robolectric's sandbox.
		for (Field field : DeviceInfo.class.getDeclaredFields()) {
			// Finals are skipped because Field.set cannot change a static final field. Every
			// non-final static of DeviceInfo must be a reference type, since setting null on a
			// primitive static field throws IllegalArgumentException.
			if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
				field.setAccessible(true);
				field.set(null, null);
			}
		}
		app = RuntimeEnvironment.getApplication();
		// The reset happens first; then AppContext is pointed at this test's application before
		// any DeviceInfo call, so this test's shadows and grants are the ones seen.
		AppContext.init(app);
		telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
	}

	@Test
	public void deviceIdNeedsReadPhoneStateAndIsRetriedUntilGranted() {
		telephony.setDeviceId("imei-1");
		// Without READ_PHONE_STATE the id is empty. Because the next call returns the IMEI, an
		// empty result must not be cached.
		assertEquals("", DeviceInfo.getDeviceId());
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		assertEquals("imei-1", DeviceInfo.getDeviceId());
	}

	@Test
	public void androidIdSerialAndTheirDigest() {
		// The permission is granted first so the device id takes part. The three values are joined
		// in the order device id, Android id, serial, so reordering them changes the expected
		// hash.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		telephony.setDeviceId("imei-1");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-2");
		// Overriding ro.serialno makes this system property the serial that DeviceInfo sees.
		ShadowSystemProperties.override("ro.serialno", "serial-3");
		assertEquals("android-2", DeviceInfo.getAndroidId());
		assertEquals("serial-3", DeviceInfo.getSerialNumber());
		// MD5 of "imei-1android-2serial-3"
		assertEquals("2d2c12c7d3055b896192368300499f1a", DeviceInfo.getUniqueId());
	}

	@Test
	public void macAddressComesFromTheWifiConnection() {
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("02:11:22:33:44:55");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		// ACCESS_WIFI_STATE gates the MAC: empty before the grant, the connection's address after
		// it.
		assertEquals("", DeviceInfo.getMacAddress());
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
		assertEquals("02:11:22:33:44:55", DeviceInfo.getMacAddress());
	}

	@Test
	public void networkTypeMapsConnectionTypeAndSubtype() {
		// A null active network means no connection and gives NET_NONE even before
		// ACCESS_NETWORK_STATE is granted.
		setNetwork(null);
		assertEquals(DeviceInfo.NET_NONE, DeviceInfo.getNetworkType());
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		setNetwork(wifi);
		// Without the permission, even a connected Wi-Fi network reads as NET_NONE.
		assertEquals("no ACCESS_NETWORK_STATE", DeviceInfo.NET_NONE, DeviceInfo.getNetworkType());
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
		assertEquals(DeviceInfo.NET_WIFI, DeviceInfo.getNetworkType());
		// Clearing the network after a Wi-Fi result shows the type is read again on each call.
		setNetwork(null);
		assertEquals(DeviceInfo.NET_NONE, DeviceInfo.getNetworkType());

		// Mobile subtypes map by generation: EDGE and GSM to 2G, HSPA+ and TD-SCDMA to 3G, LTE to
		// 4G, while UNKNOWN and IWLAN give NET_UNKNOWN.
		assertEquals(DeviceInfo.NET_2G, mobile(TelephonyManager.NETWORK_TYPE_EDGE, "EDGE"));
		assertEquals(DeviceInfo.NET_3G, mobile(TelephonyManager.NETWORK_TYPE_HSPAP, "HSPA+"));
		assertEquals(DeviceInfo.NET_4G, mobile(TelephonyManager.NETWORK_TYPE_LTE, "LTE"));
		assertEquals(DeviceInfo.NET_UNKNOWN, mobile(TelephonyManager.NETWORK_TYPE_UNKNOWN, "UNKNOWN"));
		assertEquals(DeviceInfo.NET_2G, mobile(TelephonyManager.NETWORK_TYPE_GSM, "GSM"));
		assertEquals(DeviceInfo.NET_3G, mobile(TelephonyManager.NETWORK_TYPE_TD_SCDMA, "td-scdma"));
		assertEquals(DeviceInfo.NET_UNKNOWN, mobile(TelephonyManager.NETWORK_TYPE_IWLAN, "IWLAN"));
	}

	/**
	 * Installs a connected mobile network with the given subtype as the active one and returns the
	 * mapped type; ACCESS_NETWORK_STATE must already be granted, as the caller does.
	 */
	private int mobile(int subtype, String subtypeName) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, subtype, true, NetworkInfo.State.CONNECTED);
		// Adds the subtype name to the numeric subtype already passed to newInstance.
		info.setSubtype(subtype, subtypeName);
		setNetwork(info);
		return DeviceInfo.getNetworkType();
	}

	private void setNetwork(NetworkInfo info) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	@Test
	public void operatorCodeFollowsPhoneTypeAndSimState() {
		telephony.setSimOperator("46000");
		telephony.setNetworkOperator("46003");
		// With a ready SIM, a GSM phone reports the SIM operator code and a CDMA phone the network
		// operator code; an absent SIM gives an empty code.
		telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		telephony.setSimState(TelephonyManager.SIM_STATE_READY);
		assertEquals("46000", DeviceInfo.getOperatorCode());
		telephony.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
		assertEquals("46003", DeviceInfo.getOperatorCode());
		telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals("", DeviceInfo.getOperatorCode());
	}

	@Test
	public void buildValues() {
		ShadowBuild.setModel("Model-X");
		ShadowBuild.setBrand("Brand-Y");
		ShadowBuild.setVersionRelease("15");
		assertEquals("Model-X", DeviceInfo.getModel());
		assertEquals("Brand-Y", DeviceInfo.getBrand());
		assertEquals("15", DeviceInfo.getOsVersion());
		// 35 is the API level this Robolectric run emulates; ShadowBuild does not set it.
		assertEquals(35, DeviceInfo.getSdkVersion());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
	public void screenInPortraitAndLandscape() {
		// xhdpi is density 2.0, so 360x640 dp become 720x1280 px.
		assertEquals(2.0, DeviceInfo.getDensity(), 0.0);
		assertEquals(720, DeviceInfo.getScreenShortSide());
		assertEquals(1280, DeviceInfo.getScreenLongSide());
		assertEquals(Configuration.ORIENTATION_PORTRAIT, DeviceInfo.getOrientation());
		// +land swaps width and height, yet the short and long sides stay 720 and 1280 while the
		// orientation changes.
		RuntimeEnvironment.setQualifiers("+land");
		assertEquals(720, DeviceInfo.getScreenShortSide());
		assertEquals(1280, DeviceInfo.getScreenLongSide());
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, DeviceInfo.getOrientation());
	}

	@Test
	public void installedAppNameAndVersion() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.notes";
		info.versionName = "2.1";
		info.versionCode = 21;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.nonLocalizedLabel = "Notes";
		// The package carries a non-localized label so that getAppName has a label to load.
		shadowOf(app.getPackageManager()).installPackage(info);
		assertEquals("Notes", DeviceInfo.getAppName("com.example.notes"));
		assertEquals("2.1", DeviceInfo.getAppVersionName("com.example.notes"));
		assertEquals(21, DeviceInfo.getAppVersionCode("com.example.notes"));
		// An unknown package yields empty strings and version code 0, while an empty package name
		// yields -1, which tells the two failures apart.
		assertEquals("", DeviceInfo.getAppName("com.example.missing"));
		assertEquals("", DeviceInfo.getAppVersionName("com.example.missing"));
		assertEquals(0, DeviceInfo.getAppVersionCode("com.example.missing"));
		assertEquals(-1, DeviceInfo.getAppVersionCode(""));
	}
}
