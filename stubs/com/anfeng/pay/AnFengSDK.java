// Stand-in for the AnFeng SDK (a login and payment service): no server is asked. Login always
// succeeds with ids made here, and payment always answers unpaid. Reports go to the log under "AnFengSDK".
package com.anfeng.pay;

import android.app.Activity;
import android.util.Log;

import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.AnFengSDKListener;

import java.util.UUID;

public class AnFengSDK {
	private static final String TAG = "AnFengSDK";
	private static final String openId = UUID.randomUUID().toString();
	private static AnFengSDKListener listener;

	public static void sdkInit(Activity activity, AnFengSDKListener sdkListener) {
		listener = sdkListener;
		listener.onInitSuccess();
	}

	public static void Login(Activity activity) {
		listener.onLoginSuccess(openId, UUID.randomUUID().toString());
	}

	public static void changeAccount(Activity activity) {
		listener.onChangeUser();
	}

	public static void Logout(Activity activity) {
		listener.onLogout();
	}

	public static void pay(Activity activity, OrderInfo info, String payUrl) {
		Log.i(TAG, "pay " + info.orderId + " " + info.amount + " " + info.portalName + " " + info.playerName + " " + payUrl);
		listener.onPayFailure(info.orderId);
	}

	public static void setRoleData(Activity activity, String roleId, String roleName, int lv, String serverId, String serverName) {
		Log.i(TAG, "setRoleData " + roleId + " " + roleName + " " + lv + " " + serverId + " " + serverName);
	}

	public static void roleUpgrade(Activity activity, int lv, String desc) {
		Log.i(TAG, "roleUpgrade " + lv + " " + desc);
	}

	public static void keyAction(String action, int value) {
		Log.i(TAG, "keyAction " + action + " " + value);
	}

	public static void createRole(String serverId, String roleId) {
		Log.i(TAG, "createRole " + serverId + " " + roleId);
	}
}
