/*
 * Extends SuccessResponse with an int limitTimes, which reads 0 until set.
 */
package com.lorbeza.response;

public class PasswordResetResponse extends SuccessResponse {
	
    private int limitTimes;

    public int getLimitTimes() {
        return limitTimes;
    }

    public void setLimitTimes(int limitTimes) {
        this.limitTimes = limitTimes;
    }
	
}
