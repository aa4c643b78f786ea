/*
 * Supplies the splash screen layout resource id from the generated R class.
 */
package com.game.platform;

import com.king.gjyp.anfeng.R;

public class PlatformConfig {
	
	/** 闪屏界面 layout id **/
	public static int getLayoutSplash() {
		return R.layout.splash; 
	}
	
}
