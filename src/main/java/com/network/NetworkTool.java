/*
 * Fetches a URL with a one-off HTTP client and returns the body as text; a status other than 200,
 * such as 404, becomes an IOException naming the status and the URL.
 */
package com.network;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NetworkTool
{
	/**
	 * GET请求url，返回内容；请求失败时抛出异常
	 */
	public static String getContent(String url) throws IOException
	{
		HttpClient httpClient = new DefaultHttpClient();
		try
		{
			HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
			int status = httpResponse.getStatusLine().getStatusCode();
			if (status != HttpStatus.SC_OK)
			{
				throw new IOException("HTTP " + status + " from " + url);
			}
			// UTF-8 is used only when the response declares no charset of its own.
			return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		}
		finally
		{
			// 释放连接
			httpClient.getConnectionManager().shutdown();
		}
	}
}
