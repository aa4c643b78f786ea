// Stand-in for the AnFeng SDK's order (a login and payment service).
package com.anfeng.pay.entity;

public class OrderInfo {
	public final String orderId, amount, portalName, playerName;

	public OrderInfo(String orderId, String amount, String portalName, String playerName) {
		this.orderId = orderId;
		this.amount = amount;
		this.portalName = portalName;
		this.playerName = playerName;
	}
}
