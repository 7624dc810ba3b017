/*
 * Serializable delivery address holder, so it can be passed between screens. It holds a code,
 * receiver, phone, address text and an isDefault string in which "1" marks the default, per its
 * comment.
 */
package com.ralnozo.mplusmj.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class Address implements Serializable {
	private String addressCode;
	private String receiver;
	private String phone;
	private String address;
	private String isDefault;//1 默认

	public String getAddressCode() {
		return addressCode;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
