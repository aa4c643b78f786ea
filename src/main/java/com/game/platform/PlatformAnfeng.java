/*
 * Connects Lua game scripts to the AnFeng SDK for login, account switching, role reporting and
 * payment, keeping its state in static fields shared by every call. initPlatform must run first:
 * it stores the Activity that every later SDK call and dialog uses, and it registers the one
 * listener through which all SDK outcomes return. login and pay store a Lua callback handle and
 * then start the SDK action on the UI thread. The listener sends each result back as a string
 * through recallLua, which runs on the GL thread. Account changes call the global Lua function
 * floatSwitchAccount instead.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.anfeng.pay.AnFengSDK;
import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.AnFengSDKListener;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class PlatformAnfeng {
	// the key of log debug
	private static final String TAG = "JNI_GameSdk";
	/**
	 * Null until initPlatform or setCurrentActivity runs, so any other method called before either
	 * of them fails when it uses this Activity.
	 */
	private static Activity _gameActivity = null;
	/**
	 * Handle of the Lua function waiting for the next login or pay result, with 0 meaning none has
	 * been set. Each login or pay overwrites it, so only the most recent request's callback
	 * receives a result.
	 */
	private static int _luaFunc = 0;

	public static void setLuaFunc(int luaFunc) {
		Log.e(TAG, "setLuaFunc calling...luaFunc=" + luaFunc);
		PlatformAnfeng._luaFunc = luaFunc;
	}

	/**
	 * The current _luaFunc is copied into the runnable when it is queued, so a later setLuaFunc
	 * does not redirect a result that is already queued. The call runs on the GL thread through
	 * queueEvent.
	 */
	public static void recallLua(final String data) {
		class LuaRunnable implements Runnable {
			public int luaFunc;
			public String data;

			public LuaRunnable(int luaFunc, String data) {
				this.luaFunc = luaFunc;
				this.data = data;
			}

			@Override
			public void run() {
				try {
					Log.e(TAG, "recallLua calling...luaFunc=" + this.luaFunc + ";data=" + this.data);

					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, this.data);

					// Releasing the handle right after the call makes each callback one-shot,
					// which is why login and pay each store a fresh handle before starting.
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}

		}

		LuaRunnable r = new LuaRunnable(_luaFunc, data);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(r);
	}

	/**
	 * Targets a global Lua function by name rather than by handle, so nothing is released and the
	 * same name can be called any number of times.
	 */
	public static void javaCallLuaFunc(final String luaFunctionName, final String value) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				try {
					Log.e(TAG, "javaCallLuaFunc calling...;luaFunctionName=" + luaFunctionName + ";value=" + value);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}

		});
	}

	public static void changeAccountTip() {
		// The dialog is built and shown directly without posting to the UI thread, so the caller
		// must already be on it.
		AlertDialog.Builder ab = new AlertDialog.Builder(PlatformAnfeng._gameActivity);
		ab.setMessage("请重新登录游戏！");
		ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				javaCallLuaFunc("floatSwitchAccount", "");
			}
		});

		// With cancelling disabled, only the button closes the dialog, so floatSwitchAccount
		// always runs before the player continues.
		ab.setCancelable(false);
		ab.show();
	}

	public static void destroyGame() {
		PlatformAnfeng._gameActivity.finish();
		// Ends the whole process right after finishing the Activity, without waiting for pending
		// work.
		System.exit(0);
	}

	public static Activity getGameActivity() {
		return _gameActivity;
	}

	public static void initPlatform(Activity gameActivity) {
		_gameActivity = gameActivity;

		try {
			AnFengSDK.sdkInit(_gameActivity, new AnFengSDKListener() {
				@Override
				public void onInitSuccess() {
				}

				@Override
				public void onInitFailure(String errorMsg) {
					Toast.makeText(_gameActivity, "初始化失败:" + errorMsg, Toast.LENGTH_SHORT).show();

				}

				@Override
				public void onLoginSuccess(String openId, String token) {
					Log.e(TAG,"openId:"+openId);

					// For openId "u1" and token "t9" this yields "success|u1|t9", three fields
					// joined by '|'.
					String ret = "success|"+openId+"|"+token;

					recallLua(ret);
				}

				@Override
				public void onLoginFailure(String errorMsg) {
					// Failure and cancel send the same string, so the Lua side cannot tell them
					// apart.
					recallLua("faild");
				}

				@Override
				public void onLoginCancel() {
					recallLua("faild");
				}

				@Override
				public void onChangeUser() {
					javaCallLuaFunc("floatSwitchAccount", "");
				}

				@Override
				public void onLogout() {
					// An SDK logout ends the process in the same way as destroyGame.
					_gameActivity.finish();
					System.exit(0);
				}

				@Override
				public void onPreventWallowQuery(String msg) {
				}

				@Override
				public void onRealNameRegister(String msg) {
				}

				@Override
				public void onPaySuccess(String sdkOrderId) {
					recallLua("success");
				}

				@Override
				public void onPayFailure(String sdkOrderId) {
					recallLua("faild");
				}

				@Override
				public void onPayCancel() {
					recallLua("faild");
				}

				@Override
				public void onPayUnderway(String sdkOrderId) {
					// No recallLua happens here, so the Lua callback stays pending until a later
					// pay outcome arrives.
					Toast.makeText(_gameActivity, "支付进行中", Toast.LENGTH_SHORT).show();

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public static void setCurrentActivity(Activity gameActivity) {
		Log.e(TAG, "setCurrentActivity calling...");
		_gameActivity = gameActivity;
	}

	public static void login(final int luaFunc) {
		Log.e(TAG, "login calling...");
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.e(TAG, "login run calling...");
					// The handle is stored inside the UI runnable, so it is set only when that
					// runnable actually runs.
					setLuaFunc(luaFunc);
					AnFengSDK.Login(PlatformAnfeng._gameActivity);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}

		});
	}

	public static void switchAccount(final String luaFunc) {
		Log.e(TAG, "switchAccount calling...");
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.e(TAG, "switchAccount run calling...");
					AnFengSDK.changeAccount(_gameActivity);

				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}

		});
	}

	public static void logout(final String luaFunc
			, final String roleId, final String roleName, final String serverId, final String serverName, final int lv, final String vip
	) {
		// The sentinel "NoSend" skips role reporting. Unlike login and pay, this method runs on
		// the caller's thread.
		if(!luaFunc.equals("NoSend")) {
			AnFengSDK.setRoleData(_gameActivity, roleId, roleName, lv, serverId, serverName);
		}
		AnFengSDK.changeAccount(_gameActivity);
		Log.e(TAG, "logout calling...luaFunc=" + luaFunc);
	}

	public static void pay(final int luaFunc //Lua回调函数
			, final String orderId //订单ID
			, final String money //单价
			, final String productName //商品名称
			, final String gameMoney //游戏内货币数
			, final String payurl //支付地址
			, final String roleId //角色ID
			, final String roleName //角色名
			, final String serverId //所在区的ID
			, final String serverName //服务器名
			, final int lv //角色等级
			, final String vip //角色VIP等级
	) {
		Log.e(TAG, "pay calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);

		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.e(TAG, "pay run calling...");
					setLuaFunc(luaFunc);
					AnFengSDK.setRoleData(_gameActivity, roleId, roleName, lv, serverId, serverName);

					OrderInfo info = new OrderInfo(
							orderId,     //订单号
							money+".00",       //金额
							productName,        //门户中展示的商品名称
							productName          //给玩家看的商品名称
					);
					AnFengSDK.pay(_gameActivity, info, payurl);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}

		});
	}

	public static void submitLoginInfo(final String action //操作类型
			, final String roleId //角色ID
			, final String roleName //角色名
			, final String serverId //所在区的ID
			, final String serverName //服务器名
			, final int lv //角色等级
			, final String vip //角色VIP等级
	) {
		// Any action other than the three matched here is silently ignored.
		if (action.equals("levelUp")) {
			Log.e(TAG, "=====levelUp===" + action + lv);

			AnFengSDK.roleUpgrade(_gameActivity,lv,"升级");
			AnFengSDK.keyAction("levelUp",lv);
		} else if (action.equals("createRole")) {
			AnFengSDK.setRoleData(_gameActivity,roleId,roleName,lv,serverId,serverName);
			AnFengSDK.createRole(serverId,roleId);
		} else if (action.equals("loginSuccess")) {
			String s = roleName;
			// An empty role name is reported as "default".
			if(s.equals("")){s = "default";}
			AnFengSDK.setRoleData(_gameActivity,roleId,s,lv,serverId,serverName);
		}
	}

	public static void exitGame(final int luaFunc
			, final String roleId
			, final String roleName
			, final String serverId
			, final String serverName
			, final int lv
			, final String vip
	) {
		Log.e(TAG, "exit calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.e(TAG, "exitGame run calling...");
					// luaFunc is never stored here. Only its value against 0 decides whether role
					// data is reported before Logout.
					if (luaFunc != 0) {
						AnFengSDK.setRoleData(_gameActivity,roleId,roleName,lv,serverId,serverName);
					}
					AnFengSDK.Logout(_gameActivity);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}

		});
	}

	/**
	 * These lifecycle hooks do nothing, so calling them has no effect on the SDK.
	 */
	public static void onResume() {

	}

	public static void onPause() {

	}

	public static void onDestroy() {

	}

}
