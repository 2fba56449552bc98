package com.valvovik.nativeactivity;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

public class YiyiHelper extends Object 
{
	private static Activity mActiviy = null;	
	/**
	 * Must be called before getUUID, which reads the stored activity.
	 */
	public static void Init( Activity actvity )
	{
		mActiviy = actvity;

	}
	private static String getUUID( )
	{
       
        TelephonyManager telephonemanage = ((TelephonyManager) mActiviy.getWindow().getContext().getSystemService(Context.TELEPHONY_SERVICE)); 

        String szoutuuid = telephonemanage.getDeviceId();
        
        Log.i("Config", "SN = " + szoutuuid);
         
        // Fallback order is device id, then Wi-Fi MAC, then current time in milliseconds; the last
        // changes on every call.
        if (szoutuuid == null) 
        {
        	WifiManager wifi = (WifiManager) mActiviy.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			
			Log.i("Config1", "SN = " + info.getMacAddress());
			
			if( info.getMacAddress() == null )
			{
	    		long cu = System.currentTimeMillis();
				szoutuuid = String.valueOf( cu);				
			}
			else
			{
				szoutuuid = info.getMacAddress();				
			}
        }
        
       return szoutuuid;
	}
}
