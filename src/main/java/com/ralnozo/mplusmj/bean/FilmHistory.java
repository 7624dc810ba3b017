/*
 * Groups the Film entries of one month and year. The fields are package-private with no setters,
 * so only code in this package or reflection can fill them.
 */
package com.ralnozo.mplusmj.bean;

import java.util.List;

public class FilmHistory {
	String month;
	String year;
	List<Film> films;

	public String getMonth() {
		return month;
	}

	public String getYear() {
		return year;
	}

	public List<Film> getFilms() {
		return films;
	}

	@Override
	public String toString() {
		return "FilmHistory{" +
			"month='" + month + '\'' +
			", year='" + year + '\'' +
			", films=" + films +
			'}';
	}
}
