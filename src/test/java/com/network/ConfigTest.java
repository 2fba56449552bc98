/*
 * Tests Config's server version lookup and its own-version getters against a local GameServer that
 * holds one version record for platform code 20150126XXFF. getServerVerCode is expected to return
 * true and fill Config's static newVer fields from that record. It should return false when the
 * code is unknown or no server answers.
 */
package com.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvovik.nativeactivity.AppActivity;
import com.valvovik.nativeactivity.AppActivityTest;

import gameserver.GameServer;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest
{
	private AppActivity activity;
	private GameServer server;

	@Before
	public void setUp() throws Exception
	{
		activity = AppActivityTest.start("860000000000001");
		server = new GameServer(Config.YIYI_SERVER);
		server.versions.put("20150126XXFF", Map.of("pnv", "7", "pnsize", "12MB", "pncontent", "New levels", "pntime", "2026-12-01", "pnapk", "DoodleClimb7.apk"));
	}

	@After
	public void tearDown()
	{
		server.stop();
	}

	@Test
	public void serverVersionIsRead()
	{
		assertTrue(new Config(activity).getServerVerCode());
		// The query carries the platform code and channel 1000, which AppActivityTest shows are
		// read from resources at launch.
		assertEquals(Map.of("ptcode", "20150126XXFF", "clcode", "1000"), server.versionQueries.get(0));
		assertEquals(7, Config.newVerCode);
		assertEquals("12MB", Config.newVerSize);
		assertEquals("New levels", Config.newVerContent);
		assertEquals("2026-12-01", Config.newVerTime);
		assertEquals("DoodleClimb7.apk", Config.newVerApk);
		assertEquals("test apk", Config.newVerName);
	}

	@Test
	public void unknownPlatformOrNoServerGivesNoVersion()
	{
		// The server still records this query, but it answers errcode 1 because it holds no record
		// for this code.
		Config.YIYI_PTCODE = "20150126YYGG";
		assertFalse(new Config(activity).getServerVerCode());
		assertEquals(1, server.versionQueries.size());
		server.stop();
		// With the code restored, the stopped server is the only reason for the second false.
		Config.YIYI_PTCODE = "20150126XXFF";
		assertFalse(new Config(activity).getServerVerCode());
	}

	@Test
	public void ownVersionAndName()
	{
		Config config = new Config(activity);
		assertEquals(1, config.getVerCode(activity));
		assertEquals("1.0", config.getVerName(activity));
		assertEquals("Doodle Climb", Config.getAppName(activity));
	}
}
