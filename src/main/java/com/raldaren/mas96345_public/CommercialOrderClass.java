/*
 * Holds one order's fields as plain strings behind getters and setters. Nothing is parsed, checked
 * or derived, so each value reads back exactly as it was set, and a field left unset reads back as
 * null.
 */
package com.raldaren.mas96345_public;

public class CommercialOrderClass {
	private String orderDescrip;// 求助工单描述
	private String orderName;// 工单编号
	private String orderType;// 工单类型
	private String commercialName;// 工商户名称
	private String orderAddr;// 工商户地址
	private String commercialID;// 工商户编号
	/**
	 * Kept as a String like the other fields, so a date in any format is stored as given and no
	 * ordering or arithmetic is done on it here.
	 */
	private String orderCreateDate;// 发送时间
	private String orderID;//求助分类工单编号

	public String getOrderDescrip() {
		return orderDescrip;
	}

	public void setOrderDescrip(String orderDescrip) {
		this.orderDescrip = orderDescrip;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderAddr() {
		return orderAddr;
	}

	public void setOrderAddr(String orderAddr) {
		this.orderAddr = orderAddr;
	}

	public String getCommercialID() {
		return commercialID;
	}

	public void setCommercialID(String commercialID) {
		this.commercialID = commercialID;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getCommercialName() {
		return commercialName;
	}

	public void setCommercialName(String commercialName) {
		this.commercialName = commercialName;
	}

	public String getOrderCreateDate() {
		return orderCreateDate;
	}

	public void setOrderCreateDate(String orderCreateDate) {
		this.orderCreateDate = orderCreateDate;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

}
