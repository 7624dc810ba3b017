/*
 * Extends ResponseResult with a single Film as its resultData payload.
 */
package com.ralnozo.mplusmj.bean;

public class FilmInfoResult extends ResponseResult {
	private Film resultData;

	public Film getResultData() {
		return resultData;
	}

	public void setResultData(Film resultData) {
		this.resultData = resultData;
	}
}
