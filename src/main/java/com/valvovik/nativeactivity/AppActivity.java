package com.valvovik.nativeactivity;

import android.app.Activity;
import android.os.Bundle;

import com.network.Config;

/**
 * The launcher activity. The game engine that draws the game is native code and is not part of
 * this project; this activity sets up what the Java side gives it.
 */
public class AppActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// This runs each time the activity is created, so both setups can run more than once in
		// one process.
		super.onCreate(savedInstanceState);
		YiyiHelper.Init(this);
		Config.initConfig(this);
	}
}
