/*
 * Plain bean holding a film code and a Boolean flag; the flag stays null unless the two-argument
 * constructor or setFlag supplies it, and the no-argument constructor leaves both fields null.
 */
package com.ralnozo.mplusmj.model;

public class Notify {
    private String filmCode;
    private Boolean flag;

    public Notify(String code) {
        this.filmCode = code;
    }
    public Notify() {

    }

    public Notify(String filmCode, Boolean flag) {
        this.filmCode = filmCode;
        this.flag = flag;
    }

    public String getFilmCode() {
        return filmCode;
    }

    public void setFilmCode(String filmCode) {
        this.filmCode = filmCode;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
