/*
 * Lists supported banks in three parallel arrays that share one index: name, code and card color.
 * indexOf turns a code into that index, and both public lookups use it. An unknown code falls back
 * to the code itself for the name and to a default color. The arrays must keep the same length and
 * order, or names and colors would pair with the wrong code.
 */
package com.zaldato.sdk.constant;

/**
 * 快捷支付支持的银行：名称、编码(图标为 "sn" + 编码)、卡片背景色
 */
public class SPayBankInfo {
    
    /** 银行名称 */
    public static String[] SpayCard = { "中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "招商银行",
            "兴业银行", "中国光大银行", "中国民生银行", "中国邮政储蓄银行", "上海浦东发展银行", "华夏银行", "中信银行", "广发银行",
            "平安银行" };
    
    /** 银行编码，与 SpayCard 一一对应 */
    public static String[] SpayBankNo = { "ICBC", "ABC", "BOC", "CCB", "COMM", "CMB", "CIB", "CEB", "CMBC", "PSBC",
            "SPDB", "HXB", "CITIC", "GDB", "PAB" };
    
    /** 卡片背景色，与 SpayBankNo 一一对应 */
    private static String[] SpayColor = { "#C7000B", "#009176", "#B81C22", "#0066B3", "#1D2088", "#C5001D",
            "#004098", "#6A1B9A", "#00A0E9", "#007A3D", "#0A4B9B", "#D7000F", "#C4000E", "#D6001C", "#F26522" };
    
    /** 默认背景色(未知银行) */
    private static final String DEFAULT_COLOR = "#7790e0";
    
    /**
     * Exact, case-sensitive linear search. A null code matches nothing and gives -1, so the name
     * lookup then returns null and the color lookup returns the default.
     */
    private static int indexOf(String bankNo) {
        for (int i = 0; i < SpayBankNo.length; i++) {
            if (SpayBankNo[i].equals(bankNo)) {
                return i;
            }
        }
        return -1;
    }
    
    /** 根据银行编码取银行名称，未知编码返回编码本身 */
    public static String getSpayNameOfBank(String bankNo) {
        int i = indexOf(bankNo);
        return i < 0 ? bankNo : SpayCard[i];
    }
    
    /** 根据银行编码取卡片背景色 "#RRGGBB" */
    public static String getSpayColorOfBank(String bankNo) {
        int i = indexOf(bankNo);
        return i < 0 ? DEFAULT_COLOR : SpayColor[i];
    }
    
}
