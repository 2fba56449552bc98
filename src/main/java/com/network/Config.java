/*
 * Holds app settings and version data, mostly in static fields shared across the app. initConfig
 * must run first, with an Activity, because it loads the server base, platform code and channel
 * from string resources and reads the device ID. The constructor then builds the version query
 * from those values. getServerVerCode fetches that query from the server and, on success, stores
 * the reported update details in the static newVer fields.
 */
package com.network;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.valvovik.DoodleClimb.R;

import org.json.JSONObject;

public class Config
{
	/**
	 * 更新apk名字
	 */
	public  String UPDATE_APKNAME = "";
	/**
	 * 更新查询json
	 */
	public  String UPDATE_VERJSON = "getversion.action?ptcode=20150126XXFF";
	/**
	 * 保存更新文件
	 */
	public  String UPDATE_SAVENAME = "update.apk";
	/**
	 * 服务器地址
	 */
	public static String YIYI_SERVER = "http://203.0.113.10:48080/services/";
	/**
	 * 平台代码
	 */
	public static String YIYI_PTCODE = "";
	/**
	 * IMEI
	 */
	public static String IMEI = "";
	/**
	 * 渠道ID
	 */
	public static int channelID = 1000;
	public static int newVerCode;
	public static String newVerName;
	public static String newVerSize;
	public static String newVerContent;
	public static String newVerTime;
	public static String newVerApk;
	
	public Config(Context context)
	{
		Log.i("Config", "test=============");
		// Built from the current static values, so a Config made before initConfig uses an empty
		// ptcode and channel 1000; with ptcode "P" the query becomes
		// getversion.action?ptcode=P&clcode=1000.
		this.UPDATE_VERJSON = "getversion.action?ptcode="+YIYI_PTCODE+"&clcode="+channelID;
	}
	/**
	 * 根据资源文件初始化默认信息
	 */
	public static void initConfig(Context context)
	{
		// Throws NumberFormatException if the channel resource is not an integer.
		channelID = Integer.parseInt(context.getString(R.string.soft_yiyi_channelID));
		// The resource value is joined directly, so it needs its own trailing slash before
		// "services/".
		YIYI_SERVER = context.getString(R.string.soft_yiyi_servers)+"services/";
		YIYI_PTCODE = context.getString(R.string.soft_ptcode);
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException.
		IMEI = getSN((Activity)context);
	}
	private static String getSN(Activity activity)
	{
		TelephonyManager telephonyManager = (TelephonyManager) activity.getWindow().getContext().getSystemService(Context.TELEPHONY_SERVICE);

		String uniqueId = telephonyManager.getDeviceId();
		Log.i("Config", "SN = "+uniqueId);

		return uniqueId;
	}

	/**
	 * 获取包版本号
	 */
	public int getVerCode(Context context)
	{
		// Stays -1 if the package lookup fails.
		int verCode = -1;
		try
		{
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			verCode = pi.versionCode;
			System.out.println("nowcode---?>>>"+verCode);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.e("RG", e.getMessage());
		}

		return verCode;
	}
	/**
	 * 获取版本名称
	 */
	public  String getVerName(Context context)
	{
		String verName = "";
		try
		{
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			verName = pi.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.e("RG", e.getMessage());
		}

		return verName;
	}
	/**
	 * 获取应用名字
	 */
	public static String getAppName(Context context)
	{
		return context.getResources().getText(R.string.app_name).toString();
	}
	
	/**
	 * 取得服务器上的版本信息
	 */
	public boolean getServerVerCode()
	{
		String verjson;
		boolean ret = false;
		try
		{
			Log.i("Config", Config.YIYI_SERVER+UPDATE_VERJSON);
			// The query is appended to the server base, so it carries whatever platform code and
			// channel were set when this Config was constructed.
			verjson = NetworkTool.getContent(Config.YIYI_SERVER+UPDATE_VERJSON);
			System.out.println("verjson--->>>"+verjson);
			// 解析json
			JSONObject obj = new JSONObject(verjson);
			try
			{
				// A missing key or non-numeric value lands in the inner catch, which sets
				// newVerCode to -1 and newVerName to empty; the method then returns false.
				int errcode = Integer.parseInt(obj.getString("errcode"));
				JSONObject datas = obj.getJSONObject("status");
				if (errcode == 0 && datas != null)
				{
					newVerCode = Integer.parseInt(datas.getString("pnv"));
					newVerSize = datas.getString("pnsize");
					newVerContent = datas.getString("pncontent");
					newVerTime = datas.getString("pntime");
					newVerApk = datas.getString("pnapk");
					// The name is a fixed label, not a value from the response.
					newVerName = "test apk";
					ret = true;
					System.out.println("newVerCode--->>>"+newVerCode);
					System.out.println("newVerName--->>>"+newVerName);
				}
			}
			catch (Exception e)
			{
				newVerCode = -1;
				newVerName = "";
				e.printStackTrace();
			}
		}
		catch (Exception e)
		{
			// Errors outside the inner block, such as a failed fetch or a body that is not JSON,
			// are only logged and leave the newVer fields unchanged.
			Log.e("RG", e.getMessage());
		}
		return ret;
	}

}
