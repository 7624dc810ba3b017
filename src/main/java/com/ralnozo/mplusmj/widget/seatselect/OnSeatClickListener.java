package com.ralnozo.mplusmj.widget.seatselect;

public interface OnSeatClickListener {
    void onSeatClick();

    boolean cancelSelect(int columnNumber, int rowNumber, boolean isLoveSeat);

    boolean selectSeat(int columnNumber, int rowNumber, boolean isLoveSeat);
}
