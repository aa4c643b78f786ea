// Stand-in for the AnFeng SDK's listener (a login and payment service): the callbacks the game overrides.
package com.anfeng.pay.inter;

public interface AnFengSDKListener {
	void onInitSuccess();
	void onInitFailure(String errorMsg);
	void onLoginSuccess(String openId, String token);
	void onLoginFailure(String errorMsg);
	void onLoginCancel();
	void onChangeUser();
	void onLogout();
	void onPreventWallowQuery(String msg);
	void onRealNameRegister(String msg);
	void onPaySuccess(String sdkOrderId);
	void onPayFailure(String sdkOrderId);
	void onPayCancel();
	void onPayUnderway(String sdkOrderId);
}
