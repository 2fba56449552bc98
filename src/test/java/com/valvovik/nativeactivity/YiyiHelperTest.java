/*
 * Tests the fallback chain of YiyiHelper's private getUUID. It returns the device id when one is
 * set, otherwise the Wi-Fi MAC address, otherwise the current time in milliseconds as decimal
 * text.
 */
package com.valvovik.nativeactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class YiyiHelperTest
{
	/** Calls the private getUUID as the native game does through JNI. */
	private static String getUUID() throws Exception
	{
		// getDeclaredMethod can find private members, and setAccessible lifts the access check;
		// invoke takes null as its target because the method is static.
		Method getUUID = YiyiHelper.class.getDeclaredMethod("getUUID");
		getUUID.setAccessible(true);
		return (String) getUUID.invoke(null);
	}

	@Test
	public void deviceIdElseMacElseTime() throws Exception
	{
		AppActivity activity = AppActivityTest.start("860000000000001");
		assertEquals("860000000000001", getUUID());

		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:1a:2b:3c:4d:5e");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		assertEquals("02:1a:2b:3c:4d:5e", getUUID());

		shadowOf(wifi).setMacAddress(null);
		// Readings taken before and after the call bracket the time fallback, so any value between
		// them, such as before plus 3, passes.
		long before = System.currentTimeMillis();
		long uuid = Long.parseLong(getUUID());
		assertTrue(before <= uuid && uuid <= System.currentTimeMillis());
	}
}
