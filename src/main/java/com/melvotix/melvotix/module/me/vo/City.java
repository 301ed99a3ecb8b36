package com.melvotix.melvotix.module.me.vo;

/**
 * A city of CityUtil's sample list: its name, its province (the group it belongs to) and the
 * province's icon. expanded is the group's open state, flipped by the list screens.
 */
public class City {
    public String name;
    public String province;
    public int icon;
    public boolean expanded = true;

    public City(String name, String province, int icon) {
        this.name = name;
        this.province = province;
        this.icon = icon;
    }
}
