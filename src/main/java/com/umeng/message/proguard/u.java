/*
 * Reports null, or any string that trims to empty, such as " \t", as blank.
 */
package com.umeng.message.proguard;

/**
 * 字符串工具
 */
public class u
{
	/**
	 * 字符串为null或只有空白时返回true
	 */
	public static boolean d(String str)
	{
		return str == null || str.trim().length() == 0;
	}
}
