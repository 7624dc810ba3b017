/*
 * Holds a voucher and its price breakdown as plain fields. The int amounts store hundredths, and
 * each *Show getter divides by 100.00 for display; for example, a deductAmount setter value of 500
 * is returned unchanged, while a paymentAmount of 2350 shows as 23.5. ticketSettPrice, voucherPar
 * and the start and end times are strings and are never converted. Setters accept any value
 * without checks.
 */
package com.ralnozo.mplusmj.bean;

import java.io.Serializable;

/**
 * All fields are primitives or Strings, so default Java serialization covers the whole object.
 */
public class Coupon implements Serializable{
    private String voucherPar;
    private String startTime;
    private String endTime;
    private String voucherComments;
    private String voucherPolicy;
    private String voucherName;
    private String voucherFilm;
    private String voucherCode;
    private int preferentialNum;// 抵扣数量
    /**
     * Kept as a string and never scaled, unlike the int amounts, so it has no *Show getter.
     */
    private String ticketSettPrice;//单张票价
    /**
     * These ints are in hundredths; combine them as ints and convert only when displaying.
     */
    private int paymentAmount; //应付金额
    private int deductAmount; //抵扣金额
    private int preferentialPrice;// 优惠价格
    private int totalPrice;// 电影票原价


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

    public int getDeductAmount() {
        return deductAmount;
    }

    public void setDeductAmount(int deductAmount) {
        this.deductAmount = deductAmount;
    }

    public int getPaymentAmount() {
        return paymentAmount;
    }

    public double getPaymentAmountShow(){
        // The double divisor forces floating-point division; an int 100 would turn 2350 into 23
        // instead of 23.5.
        return this.paymentAmount / 100.00;
    }

    public void setPaymentAmount(int paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public int getPreferentialPrice() {
        return preferentialPrice;
    }

    public double getPreferentialPriceShow(){
        // For example, a preferentialPrice of 120 shows as 1.2.
        return this.preferentialPrice / 100.00;
    }


    public void setPreferentialPrice(int preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public int getTotalPrice() {
        return totalPrice ;
    }

    public double getTotalPriceShow(){
        // For example, a totalPrice of 7000 shows as 70.0.
        return this.totalPrice / 100.00;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public String getVoucherComments() {
        return voucherComments;
    }

    public void setVoucherComments(String voucherComments) {
        this.voucherComments = voucherComments;
    }

    public String getVoucherFilm() {
        return voucherFilm;
    }

    public void setVoucherFilm(String voucherFilm) {
        this.voucherFilm = voucherFilm;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    public String getVoucherPar() {
        return voucherPar;
    }

    public void setVoucherPar(String voucherPar) {
        this.voucherPar = voucherPar;
    }

    public String getVoucherPolicy() {
        return voucherPolicy;
    }

    public void setVoucherPolicy(String voucherPolicy) {
        this.voucherPolicy = voucherPolicy;
    }
}
