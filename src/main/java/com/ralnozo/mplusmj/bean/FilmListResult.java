/*
 * Extends ResponseResult with a list of Film objects as its resultData payload; the list is null
 * until set.
 */
package com.ralnozo.mplusmj.bean;

import java.util.List;

public class FilmListResult extends ResponseResult {
	private List<Film> resultData;

	public List<Film> getResultData() {
		return resultData;
	}

	public void setResultData(List<Film> resultData) {
		this.resultData = resultData;
	}
}
