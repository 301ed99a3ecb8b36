package com.melvotix.melvotix.module.me.vo;

/**
 * Local payment-method option that carries both an icon URL string and an int image resource.
 */
public class PayTypeVo {
    public int id; // id
    public String name; // 支付方式
    public String icon; // 图片地址
    public int imgId;
    public String pay_type; // 类型
    public boolean isSelected; // 是否选中

    /**
     * Every field, including isSelected, is set from the arguments; there are no defaults.
     */
    public PayTypeVo(int id, String name, String icon, int imgId, String pay_type, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.imgId = imgId;
        this.pay_type = pay_type;
        this.isSelected = isSelected;
    }
}
