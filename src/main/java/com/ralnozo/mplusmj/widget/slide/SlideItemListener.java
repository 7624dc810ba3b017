/*
 * Callback for a row at a position closing or opening.
 */
package com.ralnozo.mplusmj.widget.slide;

public interface SlideItemListener {
	void onClosed(int position, boolean byUser);
	void onOpend(int position, boolean byUser);
}
