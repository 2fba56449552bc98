/*
 * Gives other tests start, their shared way to launch AppActivity with a chosen device id. It also
 * checks that a launch fills Config's static fields: the channel, the server address and the
 * platform code from resources, and IMEI from the phone's device id.
 */
package com.valvovik.nativeactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.network.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
	/** Starts the app as the launcher does, with the phone's device id set. */
	public static AppActivity start(String deviceId)
	{
		Context context = RuntimeEnvironment.getApplication();
		// The device id must be set before the launch, because Config copies it into IMEI during
		// onCreate.
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
		return Robolectric.setupActivity(AppActivity.class);
	}

	@Test
	public void startReadsConfigFromResources()
	{
		start("860000000000001");
		assertEquals(1000, Config.channelID);
		assertEquals("http://127.0.0.1:48080/services/", Config.YIYI_SERVER);
		assertEquals("20150126XXFF", Config.YIYI_PTCODE);
		assertEquals("860000000000001", Config.IMEI);
	}
}
