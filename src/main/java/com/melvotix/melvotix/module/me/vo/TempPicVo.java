package com.melvotix.melvotix.module.me.vo;

public class TempPicVo {
    /**
     * id : 666
     * path : /sdcard/aaa.png
     * state : true
     * isNew : false
     */

    public int id;
    public String path;
    public boolean state;
    public boolean isNew;
    public int resId;
    public int thisPosition;

    /**
     * Only this form leaves state false; both constructors that take a path set it true.
     */
    public TempPicVo() {
        this.state = false;
    }

    public TempPicVo(int id, String path) {
        this.id = id;
        this.path = path;
        this.state = true;
    }

    /**
     * The two-argument constructor leaves isNew false; only this one sets it.
     */
    public TempPicVo(int id, String path, boolean isNew) {
        this.id = id;
        this.path = path;
        this.state = true;
        this.isNew = isNew;
    }
}
