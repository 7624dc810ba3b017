/*
 * Keeps one process-wide int counter in a public static field, so every caller shares the same
 * value.
 */
package com.zaldato.sdk.beans;

public class EdtCheckEntity {
    
    public static int checkNum;
    
    public static int getCheckNum() {
        return checkNum;
    }
    
    public static void setCheckNum(int checkNum) {
        EdtCheckEntity.checkNum = checkNum;
    }
    
}
