/*
 * Posts a user feedback message as a UTF-8 form to the server's userfeedbacksave.action endpoint
 * and reduces the reply to a status code. sendFeedbackMessage builds the form fields from the text
 * and the static Config values, so the platform code and IMEI must already be loaded. It then
 * passes them to getPost and parses the JSON body that comes back. getPost makes a blocking HTTP
 * request, so callers must run it off the UI thread.
 */
package com.dramenia;

import android.content.Context;
import android.util.Log;

import com.network.Config;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FeedbackAction
{
	/**
	 * Result codes returned by sendFeedbackMessage; callers compare the result against 0 directly,
	 * so SUCCESS must stay 0.
	 */
	private static final int SUCCESS = 0;
	private static final int FAILURE = 1;
	
	private Context mContext = null;
	
	public FeedbackAction(Context context)
	{
		this.mContext = context;
	}

	public int sendFeedbackMessage(String content, String contact)
	{
		// Starts as FAILURE so an empty body or any parse error falls through to 1; a reply like
		// {"errcode":"0"} yields 0, while {"errcode":"3"} yields 1.
		int result = FAILURE;
		// 产生post请求所需的所有参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("feedback.ptcode", Config.YIYI_PTCODE));
		params.add(new BasicNameValuePair("feedback.fkcontent", content));
		params.add(new BasicNameValuePair("feedback.imei", Config.IMEI));
		params.add(new BasicNameValuePair("feedback.phonetype", "2"));
		// 获取post的返回json
		String strResult = getPost(Config.YIYI_SERVER + "userfeedbacksave.action", params);
		Log.i("sendFeedbackMessage", strResult);
		// 解析json
		if (strResult.length() > 0)
		{
			try
			{
				JSONObject obj = new JSONObject(strResult);
				Log.i("sendFeedbackMessage", "obj.getString(errcode)="+obj.getString("errcode"));
				// errcode is read as a string and then parsed, so a missing or non-numeric value
				// throws and the catch leaves the result at FAILURE.
				int errcode = Integer.parseInt(obj.getString("errcode"));
				if (errcode == 0)
				{
					result = SUCCESS;
				}
				else
				{
					result = FAILURE;
				}	
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns the response body only for HTTP 200; any other status, or a caught protocol,
	 * encoding or I/O error, yields the empty string, which sendFeedbackMessage treats as failure.
	 * A new DefaultHttpClient is created for each call, and its connection manager is shut down
	 * after the body is read.
	 */
	public String getPost(String uriAPI, List<NameValuePair> params)
	{
		String strResult = "";
		HttpPost httpRequest = new HttpPost(uriAPI);
		try
		{
			// 设置字符集
			HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			// 请求httppost
			httpRequest.setEntity(entity);
			// 取得HttpClient
			HttpClient httpClient = new DefaultHttpClient();
			// 请求HttpClient，取得HttpResponse
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			// 请求成功
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				// 取得返回的字符串
				strResult = EntityUtils.toString(httpResponse.getEntity());
			}
			// 释放连接
			httpClient.getConnectionManager().shutdown();
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return strResult;
	}
	
}
