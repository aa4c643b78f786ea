/*
 * Reads and writes the system clipboard through the game activity from PlatformAnfeng; reads run
 * on the calling thread, while writes are posted to the UI thread.
 */
package com.game.platform;

import android.content.Context;
import android.text.ClipboardManager;

public class AppUtils {
	
	public static String getClipText() {
		ClipboardManager cmb = (ClipboardManager) PlatformAnfeng.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE); 
		CharSequence text = cmb.getText();
		// An empty clipboard yields an empty string, never null.
		return text == null ? "" : text.toString();
	}
	
	public static void setClipText(final String content) {
		PlatformAnfeng.getGameActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					ClipboardManager cmb = (ClipboardManager) PlatformAnfeng.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE); 
					cmb.setText(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
