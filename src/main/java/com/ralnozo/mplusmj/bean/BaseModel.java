/*
 * Serializes any subclass instance, by its runtime fields, to JSON through Gson.
 */
package com.ralnozo.mplusmj.bean;

import com.google.gson.Gson;

public abstract  class BaseModel {
    public String toJson(){
        return new Gson().toJson(this);
    }
}
