/*
 * Pairs a language name with its selected state.
 */
package com.melvotix.melvotix.module.me.vo;

public class LanguageVo {

    public String name;
    public boolean isSelected;

    public LanguageVo(String name, boolean isSelected) {
        this.name = name;
        this.isSelected = isSelected;
    }
}
