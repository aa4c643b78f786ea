package com.king.gjyp.anfeng;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.game.platform.AppUtils;
import com.game.platform.PlatformAnfeng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the Lua scripts' part: launches the game's activity, then calls the bridge's methods the
 * way Lua does and prints the log, where "I/Lua" lines are what came back to Lua and
 * "I/AnFengSDK" lines what reached the SDK. The README's start command runs it; the test run
 * leaves it out. exitGame, last, ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaExample {

	private static void step(String call) {
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("\n-- Lua calls " + call);
	}

	@Test
	public void play() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(AppActivity.class).setup();
		step("login(1)");
		PlatformAnfeng.login(1);
		step("submitLoginInfo: loginSuccess with an empty role name, createRole, levelUp");
		PlatformAnfeng.submitLoginInfo("loginSuccess", "1001", "", "s1", "Server 1", 1, "0");
		PlatformAnfeng.submitLoginInfo("createRole", "1001", "Hero", "s1", "Server 1", 1, "0");
		PlatformAnfeng.submitLoginInfo("levelUp", "1001", "Hero", "s1", "Server 1", 2, "0");
		step("pay(2, ...)");
		PlatformAnfeng.pay(2, "order-1", "6", "60 gems", "60", "notify-url", "1001", "Hero", "s1", "Server 1", 2, "0");
		step("switchAccount");
		PlatformAnfeng.switchAccount("3");
		step("logout");
		PlatformAnfeng.logout("4", "1001", "Hero", "s1", "Server 1", 2, "0");
		step("changeAccountTip, then presses its button");
		PlatformAnfeng.changeAccountTip();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		step("AppUtils.setClipText(\"invite-42\"), getClipText()");
		AppUtils.setClipText("invite-42");
		System.out.println("getClipText returned " + AppUtils.getClipText());
		step("exitGame(5, ...)");
		PlatformAnfeng.exitGame(5, "1001", "Hero", "s1", "Server 1", 2, "0");
	}
}
