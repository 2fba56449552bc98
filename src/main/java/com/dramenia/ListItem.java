/*
 * Plain holder pairing a date-time string with text content.
 */
package com.dramenia;

public class ListItem
{
	public String mDateTime;
	/**
	 * 文本内容
	 */
	public String mContent;

}
