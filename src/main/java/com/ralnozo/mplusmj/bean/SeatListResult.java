/*
 * Response body whose resultData is read straight into a SeatInfoResult seat map.
 */
package com.ralnozo.mplusmj.bean;

/**
 * 座位图返回
 */
public class SeatListResult extends ResponseResult {
	private SeatInfoResult resultData;

	public SeatInfoResult getResultData() {
		return resultData;
	}

	public void setResultData(SeatInfoResult resultData) {
		this.resultData = resultData;
	}
}
