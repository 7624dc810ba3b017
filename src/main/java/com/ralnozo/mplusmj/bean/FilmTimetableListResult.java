/*
 * Extends ResponseResult with a list of FilmTimetable screenings as its resultData payload; the
 * list stays null until set.
 */
package com.ralnozo.mplusmj.bean;

import java.util.List;

/**
 * 电影场次
 */
public class FilmTimetableListResult extends ResponseResult {
	private List<FilmTimetable> resultData;

	public List<FilmTimetable> getResultData() {
		return resultData;
	}

	public void setResultData(List<FilmTimetable> resultData) {
		this.resultData = resultData;
	}
}
