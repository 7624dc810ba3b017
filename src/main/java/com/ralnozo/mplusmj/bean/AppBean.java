/*
 * Holds a hot app's name, set once in the constructor and never changed.
 */
package com.ralnozo.mplusmj.bean;

/**
 * 热门应用
 */
public class AppBean {
	private String name;

	public AppBean(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
