package com.ralnozo.mplusmj.bean;

/**
 * 电影
 */
public class FilmResult extends ResponseArrayResult<Film> {
}
