package com.ralnozo.mplusmj.bean;

import com.google.gson.Gson;

public abstract  class BaseModel {
    public String toJson(){
        Gson g=new Gson();
        return g.toJson(this);
    }
}
