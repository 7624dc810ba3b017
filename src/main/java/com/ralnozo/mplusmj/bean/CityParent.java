/*
 * Holds one group of cities as a list of SortModel entries.
 */
package com.ralnozo.mplusmj.bean;

import com.ralnozo.mplusmj.widget.sort.SortModel;

import java.util.List;

/**
 * 城市分组
 */
public class CityParent {
	public List<SortModel> cities;
}
