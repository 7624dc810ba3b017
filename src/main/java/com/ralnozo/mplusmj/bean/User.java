/*
 * Mutable bean for the logged-in member: member code, phone, name and an int credit balance.
 */
package com.ralnozo.mplusmj.bean;

/**
 * 登录会员
 */
public class User {
	/**
	 * This field is public as well as having accessors, so it can also be read or written
	 * directly.
	 */
	public String memberCode;
	private String memberPhone;
	private String name;
	/**
	 * Whole points as an int, which defaults to 0 when absent.
	 */
	private int memberCredit;//积分

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMemberPhone() {
		return memberPhone;
	}

	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMemberCredit() {
		return memberCredit;
	}

	public void setMemberCredit(int memberCredit) {
		this.memberCredit = memberCredit;
	}
}
