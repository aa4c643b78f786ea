/*
 * Runs the game inside the engine's activity: on create it shows the splash layout and then starts
 * the platform bridge. It forwards resume to the bridge after the engine's own handling, and pause
 * and destroy before it.
 */
package com.king.gjyp.anfeng;

import android.os.Bundle;

import com.game.platform.PlatformAnfeng;
import com.game.platform.PlatformConfig;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(PlatformConfig.getLayoutSplash());
		PlatformAnfeng.initPlatform(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformAnfeng.onResume();
	}

	@Override
	protected void onPause() {
		PlatformAnfeng.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		PlatformAnfeng.onDestroy();
		super.onDestroy();
	}
}
