/*
 * Checks t's string compression round trip through a given charset. After each compression t.a
 * equals the compressed length. Blank or empty input gives null, and a stream cut short still
 * expands to the full text.
 */
package com.umeng.message.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class tTest
{
	private static void assertRoundTrip(String text, String charset) throws Exception
	{
		byte[] compressed = t.a(text, charset);
		assertEquals(compressed.length, t.a);
		assertEquals(text, t.a(compressed, charset));
	}

	@Test
	public void compressesAndExpands() throws Exception
	{
		assertRoundTrip("Doodle Climb", "ISO-8859-1");
		assertRoundTrip("这一关太难了，请再加一些道具", "UTF-8");
		StringBuilder big = new StringBuilder();
		Random random = new Random(7);
		while (big.length() < 40000)
		{
			big.append((char) ('!' + random.nextInt(90)));
		}
		assertRoundTrip(big.toString(), "UTF-8");
		// The 40000 random characters from a 90-character range leave a compressed length above
		// 8192, so larger lengths are recorded too.
		assertTrue(t.a > 8192);
	}

	@Test
	public void blankGivesNull() throws Exception
	{
		assertNull(t.a((String) null, "UTF-8"));
		// Text of only spaces and tabs is treated the same as null.
		assertNull(t.a(" \t", "UTF-8"));
		assertNull(t.a(new byte[0], "UTF-8"));
	}

	@Test
	public void expandsAllOutputPendingWhenTheInputIsUsedUp() throws Exception
	{
		String text = "x".repeat(1000);
		byte[] compressed = t.a(text, "UTF-8");
		// Cut off the checksum and the last code: the 1000 bytes are all in what is left.
		byte[] cut = Arrays.copyOf(compressed, compressed.length - 5);
		assertEquals(text, t.a(cut, "UTF-8"));
	}
}
