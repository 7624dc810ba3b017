package com.ralnozo.mplusmj.ui.activity;

/**
* 充值记录
*/
class RechargeOider {
	/**
	 * Every field, amounts and timestamps included, is held as a String; nothing is parsed here.
	 */
	String orderNo;//统一流水号
	String orderType;//订单类型
	String recordTime;//消费时间戳
	String consumptionTime;//消费时间
	String recordName;//记录描述
	String recordMoney;//记录金额
	String integralAmount;//积分金额
	String remainingAmount;//剩余金额
	String goodsName;//商品描述
	String recordState;//当前订单状态
	String recordBalance;//当前借记卡余额
	String orderCode;//消费码
	String payAmount;//付款金额
	String consumption;//消费时间显示字段
}
