// Stand-in for the cocos2d-x engine's activity (the host that runs the Lua scripts); not the engine.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Cocos2dxGLSurfaceView();
	}
}
