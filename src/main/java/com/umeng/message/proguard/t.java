/*
 * Deflates a string's bytes in the given charset and inflates such bytes back into a string, so a
 * round trip needs the same charset on both sides. Compression resets the shared static field a
 * and then adds each output chunk to it.
 */
package com.umeng.message.proguard;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * 按指定字符集压缩或解压缩字符串
 */
public class t
{
	    /** 最近一次压缩得到的字节数 */
	    public static int a = 0;
	    /**
	     * 压缩一个字符串, 空字符串返回null
	     */
	    public static byte[] a(String readStr,String charset) throws IOException {
	    	// When u.d(readStr) is true, null is returned before any Deflater is created.
	    	if (u.d(readStr)){
	    		return null;
	    	}
	        Deflater deflater = new Deflater();
	        
	        deflater.setInput(readStr .getBytes(charset));
	        deflater.finish();
	        byte[] buffer = new byte[8192];
	        // Reset here so a sums only this call's chunks; for example, passes of 8192 and 300
	        // bytes leave 8492.
	        a = 0;
	        ByteArrayOutputStream baos = null;
	        try
	        {
	        	baos = new ByteArrayOutputStream();
	        	int used=0;
	        	while (!deflater.finished()) {
	        		used = deflater.deflate(buffer);
	        		a += used;
	        		baos.write(buffer, 0, used);
	        	}
	        	deflater.end();
	        }finally
	        {
	        	if(baos!=null)
	        		baos.close();
	        }
	        return baos.toByteArray();
	    }
	 
	    /** 
	     * 解压缩一个字节数组  
	     */  
	    public static String a(byte[] bytes,String charset) throws UnsupportedEncodingException, DataFormatException {
	    	// Null or zero-length input returns null without inflating.
	    	if(bytes==null||bytes.length==0)
	    		return null;
	        Inflater decompresser = new Inflater();  
	        byte[] tmp = new byte[100];  
	        decompresser.setInput(bytes, 0, bytes.length);  
	        ByteArrayOutputStream out = new ByteArrayOutputStream();
	        while (!decompresser.finished()) {  
	        	int used = decompresser.inflate(tmp);  
	        	// Zero means the Inflater needs more input or a dictionary; stopping keeps
	        	// truncated data from looping forever and keeps what was decoded so far.
	        	if (used == 0)
	        		break;
	        	out.write(tmp, 0, used);  
	        }  
	        decompresser.end();  
	        return new String(out.toByteArray(), charset);
	    }  
}
