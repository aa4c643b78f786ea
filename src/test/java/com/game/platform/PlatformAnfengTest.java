/*
 * Drives the platform bridge under Robolectric the way Lua does, while the stubbed engine and SDK
 * write what they receive to the log. Each test builds a game activity, then calls bridge methods
 * or answers through the listener the bridge registered. It then checks the "Lua" and "AnFengSDK"
 * log tags, toasts and dialogs. Lua results travel as events posted to the main looper, so lua()
 * idles that looper before reading; the tests read SDK lines without idling.
 */
package com.game.platform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import com.anfeng.pay.AnFengSDK;
import com.anfeng.pay.inter.AnFengSDKListener;
import com.king.gjyp.anfeng.AppActivity;
import com.king.gjyp.anfeng.R;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformAnfengTest {
	private AppActivity activity;

	@Before
	public void start() {
		// setup() runs create, start and resume, so the bridge is initialised and the stub SDK
		// holds its listener before any test body runs.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** What came back to Lua, once the queued GL events have run. */
	private static String lua() {
		// Without this idle, runnables posted through the stub GL view's queueEvent would not have
		// run yet, and their log lines would be missing.
		shadowOf(Looper.getMainLooper()).idle();
		return log("Lua");
	}

	/** The messages logged under tag: "Lua" is what came back to Lua, "AnFengSDK" what reached the SDK. */
	private static String log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
	}

	/** The listener PlatformAnfeng handed the SDK, to answer as the real SDK may. */
	private static AnFengSDKListener sdk() throws Exception {
		// The stub keeps the listener in a private static field, so it is read by reflection; it
		// is only set once sdkInit has run.
		Field f = AnFengSDK.class.getDeclaredField("listener");
		f.setAccessible(true);
		return (AnFengSDKListener) f.get(null);
	}

	/** Runs job with System.exit trapped; true when it asked to exit. */
	private static boolean exits(Runnable job) {
		// A one-element array, because the anonymous manager can only write through an effectively
		// final reference.
		boolean[] exited = {false};
		SecurityManager old = System.getSecurityManager();
		// checkPermission is overridden to allow everything, so only checkExit refuses anything
		// while this manager is installed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exited[0] = true;
				// Throwing keeps System.exit from ending the test JVM; the catch below swallows
				// it.
				throw new SecurityException("exit");
			}
		});
		try {
			job.run();
		} catch (SecurityException e) {
		} finally {
			// Restored in finally so that later tests run under the previous manager even if job
			// throws some other exception.
			System.setSecurityManager(old);
		}
		return exited[0];
	}

	@Test
	public void startShowsSplashAndInitsSdk() throws Exception {
		assertNotNull(activity.findViewById(R.id.splash));
		assertSame(activity, PlatformAnfeng.getGameActivity());
		// The test expects the toast text to be the fixed prefix followed by the SDK's message,
		// here "net".
		sdk().onInitFailure("net");
		assertEquals("初始化失败:net", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginAnswersOnceThenReleases() throws Exception {
		PlatformAnfeng.login(7);
		String back = lua();
		// The stub logs in with a random open id and token, so the pattern accepts any two
		// non-empty, pipe-free fields after "success" instead of fixed values.
		assertTrue(back, back.matches("function 7 <- success\\|[^|]+\\|[^|]+\nrelease 7"));
		// Clears the log so that the next check sees only what the failure and cancel callbacks
		// send.
		ShadowLog.reset();
		// Although handle 7 was already released, the test expects each of these to answer "faild"
		// to 7 and release it again.
		sdk().onLoginFailure("e");
		sdk().onLoginCancel();
		assertEquals("function 7 <- faild\nrelease 7\nfunction 7 <- faild\nrelease 7", lua());
	}

	@Test
	public void switchAccountCallsFloatSwitchAccount() {
		PlatformAnfeng.switchAccount("0");
		assertEquals("floatSwitchAccount(\"\")", lua());
	}

	@Test
	public void logoutReportsRoleUnlessNoSend() {
		// With "NoSend" nothing reaches the SDK, yet both logout calls still end in a
		// floatSwitchAccount, and the last line checks both together.
		PlatformAnfeng.logout("NoSend", "r1", "hero", "s1", "one", 3, "0");
		assertEquals("", log("AnFengSDK"));
		PlatformAnfeng.logout("1", "r1", "hero", "s1", "one", 3, "0");
		assertEquals("setRoleData r1 hero 3 s1 one", log("AnFengSDK"));
		assertEquals("floatSwitchAccount(\"\")\nfloatSwitchAccount(\"\")", lua());
	}

	@Test
	public void payReportsRoleThenOrderAndAnswersUnpaid() {
		// Amount "6" reaches the SDK as "6.00", and the product name fills both name fields of the
		// order; the role is reported before the order, and the stub's unpaid answer comes back to
		// handle 5 as "faild".
		PlatformAnfeng.pay(5, "o1", "6", "gem", "60", "url", "r1", "hero", "s1", "one", 3, "0");
		assertEquals("setRoleData r1 hero 3 s1 one\npay o1 6.00 gem gem url", log("AnFengSDK"));
		assertEquals("function 5 <- faild\nrelease 5", lua());
	}

	@Test
	public void payAnswersFromSdk() throws Exception {
		// setLuaFunc alone sets the handle that the pay callbacks answer, with no order sent to
		// the SDK.
		PlatformAnfeng.setLuaFunc(5);
		sdk().onPaySuccess("o1");
		sdk().onPayCancel();
		assertEquals("function 5 <- success\nrelease 5\nfunction 5 <- faild\nrelease 5", lua());
		// Only the toast is checked for an underway payment.
		sdk().onPayUnderway("o1");
		assertEquals("支付进行中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submitLoginInfoReportsEachAction() {
		PlatformAnfeng.submitLoginInfo("levelUp", "r1", "hero", "s1", "one", 4, "0");
		PlatformAnfeng.submitLoginInfo("createRole", "r1", "hero", "s1", "one", 1, "0");
		PlatformAnfeng.submitLoginInfo("loginSuccess", "r1", "", "s1", "one", 4, "0");
		PlatformAnfeng.submitLoginInfo("enterScene", "r1", "hero", "s1", "one", 4, "0");
		// Expected per action: levelUp sends roleUpgrade with a fixed description, then keyAction;
		// createRole sends setRoleData, then createRole with the server before the role;
		// loginSuccess sends setRoleData with "default" for the empty name; enterScene sends
		// nothing.
		assertEquals("roleUpgrade 4 升级\nkeyAction levelUp 4\nsetRoleData r1 hero 1 s1 one\ncreateRole s1 r1\n"
				+ "setRoleData r1 default 4 s1 one", log("AnFengSDK"));
	}

	@Test
	public void exitGameReportsRoleUnlessZeroThenEnds() {
		// A first argument of 0 skips the role report, but the activity still finishes and an exit
		// is still asked for.
		assertTrue(exits(() -> PlatformAnfeng.exitGame(0, "r1", "hero", "s1", "one", 3, "0")));
		assertEquals("", log("AnFengSDK"));
		assertTrue(activity.isFinishing());
		// The log is not reset, so the single expected line shows that the 0 call added nothing.
		assertTrue(exits(() -> PlatformAnfeng.exitGame(1, "r1", "hero", "s1", "one", 3, "0")));
		assertEquals("setRoleData r1 hero 3 s1 one", log("AnFengSDK"));
	}

	@Test
	public void changeAccountTipAsksToLogInAgain() {
		PlatformAnfeng.changeAccountTip();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请重新登录游戏！", shadowOf(dialog).getMessage());
		// The dialog is not cancelable; pressing its positive button is expected to send
		// floatSwitchAccount to Lua.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("floatSwitchAccount(\"\")", lua());
	}

	@Test
	public void destroyGameEnds() {
		assertTrue(exits(PlatformAnfeng::destroyGame));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void setCurrentActivityMovesDialogs() {
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		PlatformAnfeng.setCurrentActivity(other);
		assertSame(other, PlatformAnfeng.getGameActivity());
		PlatformAnfeng.changeAccountTip();
		// AlertDialog wraps its context in a ContextThemeWrapper, so the base context is compared
		// to show that the dialog was built on the new activity.
		assertSame(other, ((ContextThemeWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
	}

	@Test
	public void clipboardReadsBackWhatWasSet() {
		// The test expects "" from an empty clipboard, not null.
		assertEquals("", AppUtils.getClipText());
		AppUtils.setClipText("code42");
		assertEquals("code42", AppUtils.getClipText());
	}

	@Test
	public void recallLuaUsesHandleAtCallTime() {
		PlatformAnfeng.setLuaFunc(3);
		PlatformAnfeng.recallLua("x");
		PlatformAnfeng.setLuaFunc(4);
		PlatformAnfeng.javaCallLuaFunc("onEvent", "v");
		// recallLua answers handle 3, the handle at call time, even though its event only runs
		// after the handle changes to 4. javaCallLuaFunc calls a global by name and is followed by
		// no release.
		assertEquals("function 3 <- x\nrelease 3\nonEvent(\"v\")", lua());
	}
}
