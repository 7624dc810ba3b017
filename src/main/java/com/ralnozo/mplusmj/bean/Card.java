/*
 * Holds the pricing data for a card as plain fields. The int amounts store hundredths, and each
 * *Show getter divides by 100.00 to get the display value; for example, a paymentAmount of 1250
 * yields 12.5. cardFee, ticketSettPrice and rechargeAmount are kept as strings and are never
 * converted. Setters store values without any checks.
 */
package com.ralnozo.mplusmj.bean;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so default Java serialization covers the whole object.
 */
public class Card implements Serializable{
    /**
     * Keep arithmetic on these ints in hundredths and convert only through the *Show getters, so
     * sums and comparisons stay exact.
     */
    private int preferentialNum;//优惠折扣
    private int deductAmount; //抵扣金额
    private int paymentAmount;//应付金额
    private int preferentialPrice;//优惠金额
    private int totalPrice;//票原价

    private String limitTime;
    private String cardValidityPeriod;
    private String cardDesc;
    private String cardFee; //小计
    private String cardCode;
    private String cardPolicy;
    private String ticketSettPrice;
    /**
     * Although this is a double, getCardPriceShow still divides it by 100, so it uses the same
     * hundredths scale; for example, 3600.0 shows as 36.0.
     */
    private double cardPrice;//折扣价
    private String cardType;
    private String cardName;
    private String cardComments;
    private String rechargeAmount;

    public int getDeductAmount() {
        return deductAmount;
    }

    public int getPreferentialNum() {
        return preferentialNum;
    }

    public void setPreferentialNum(int preferentialNum) {
        this.preferentialNum = preferentialNum;
    }

    public String getTicketSettPrice() {
        return ticketSettPrice;
    }

    public void setTicketSettPrice(String ticketSettPrice) {
        this.ticketSettPrice = ticketSettPrice;
    }

    public void setDeductAmount(int deductAmount) {
        this.deductAmount = deductAmount;
    }

    public int getPaymentAmount() {
        return paymentAmount;
    }

    public double getPaymentAmountShow(){
        // Dividing by the double 100.00 forces floating-point division; an int 100 would truncate
        // 1250 to 12.
        return this.paymentAmount / 100.00;
    }

    public void setPaymentAmount(int paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public int getPreferentialPrice() {
        return preferentialPrice;
    }
    public double getPreferentialPriceShow() {
        // Same conversion as the other *Show getters; for example, 350 becomes 3.5.
        return preferentialPrice / 100.00;
    }

    public void setPreferentialPrice(int preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public int getTotalPrice() {
        return totalPrice;
    }
    public double getTotalPriceShow() {
        // For example, a totalPrice of 9000 shows as 90.0.
        return totalPrice / 100.00;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCardComments() {
        return cardComments;
    }

    public void setCardComments(String cardComments) {
        this.cardComments = cardComments;
    }

    public String getCardPolicy() {
        return cardPolicy;
    }

    public void setCardPolicy(String cardPolicy) {
        this.cardPolicy = cardPolicy;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardFee() {
        return cardFee;
    }

    public void setCardFee(String cardFee) {
        this.cardFee = cardFee;
    }

    public double getCardPrice() {
        return cardPrice;
    }
    public double getCardPriceShow(){
        return this.cardPrice / 100.00;
    }

    public void setCardPrice(double cardPrice) {
        this.cardPrice = cardPrice;
    }

    public String getCardDesc() {
        return cardDesc;
    }

    public void setCardDesc(String cardDesc) {
        this.cardDesc = cardDesc;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getCardValidityPeriod() {
        return cardValidityPeriod;
    }

    public void setCardValidityPeriod(String cardValidityPeriod) {
        this.cardValidityPeriod = cardValidityPeriod;
    }
}
