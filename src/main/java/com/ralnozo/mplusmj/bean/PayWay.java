/*
 * Fixed description of one payment option: display name, description text, an int resource id and
 * an int type code, with no setters.
 */
package com.ralnozo.mplusmj.bean;

/**
 * 支付方式 (type: 2支付宝 3微信 5储值卡 6积分抵扣 7兑换券)
 */
public class PayWay {
	private String name;
	private String desc;
	/**
	 * An Android resource id, passed through unchanged.
	 */
	private int resId;
	/**
	 * Compare this type as an int against the codes listed in the class comment.
	 */
	private int type;

	public PayWay(String name, String desc, int resId, int type) {
		this.name = name;
		this.desc = desc;
		this.resId = resId;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public int getResId() {
		return resId;
	}

	public int getType() {
		return type;
	}
}
