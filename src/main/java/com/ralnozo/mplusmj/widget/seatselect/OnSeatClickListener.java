/*
 * Callbacks that receive seat selection and deselection by column and row, plus an end-of-click
 * notice.
 */
package com.ralnozo.mplusmj.widget.seatselect;

public interface OnSeatClickListener {
    void onSeatClickEnd();

    boolean cancelSelect(int columnNumber, int rowNumber, boolean isLoveSeat);

    boolean selectSeat(int columnNumber, int rowNumber, boolean isLoveSeat);
}
