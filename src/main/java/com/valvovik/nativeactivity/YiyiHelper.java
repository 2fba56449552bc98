/*
 * Keeps the Activity passed to Init in a static field and derives a device identifier from it: the
 * telephony device ID, else the Wi-Fi MAC address, else the current time in milliseconds as text.
 */
package com.valvovik.nativeactivity;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

public class YiyiHelper
{
	private static Activity mActivity = null;	
	public static void Init( Activity activity )
	{
		// Init must run before getUUID, which reads mActivity without a null check.
		mActivity = activity;

	}
	private static String getUUID( )
	{
       
        TelephonyManager telephonyManager = (TelephonyManager) mActivity.getWindow().getContext().getSystemService(Context.TELEPHONY_SERVICE); 

        String uuid = telephonyManager.getDeviceId();
        
        Log.i("Config", "SN = " + uuid);
         
        if (uuid == null) 
        {
        	WifiManager wifi = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			
			Log.i("Config1", "SN = " + info.getMacAddress());
			
			if( info.getMacAddress() == null )
			{
				// This fallback changes on every call, so it stays the same only within one call.
				uuid = String.valueOf(System.currentTimeMillis());				
			}
			else
			{
				uuid = info.getMacAddress();				
			}
        }
        
       return uuid;
	}
}
