package com.melvotix.melvotix.module.me.vo;

public class ScreeningTypeVo {

    /**
     * name : 全部
     * isSelected : true
     */
    public int id;
    public String name;
    public boolean isSelected;

    public ScreeningTypeVo() {
    }

    /**
     * The id stays at 0 here; only the name and the selection are set.
     */
    public ScreeningTypeVo(String name, boolean isSelected) {
        this.name = name;
        this.isSelected = isSelected;
    }

}
