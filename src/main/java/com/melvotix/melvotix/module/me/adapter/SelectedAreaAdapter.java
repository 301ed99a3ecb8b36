/*
 * Lists region DataBeans by area_name for choosing an area. getId returns the area_code at a
 * position, and the level string stored by setType is turned into a number by getTypeId.
 */
package com.melvotix.melvotix.module.me.adapter;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.me.vo.RegionAllVo;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectedAreaAdapter extends BaseQuickAdapter<RegionAllVo.DataBean, BaseRecyclerHolder> {

    public static final String TYPE_PROVINCE = "Province";
    public static final String TYPE_CITY = "City";
    public static final String TYPE_COUNTY = "County";
    public static final String TYPE_AREA = "Area";

    public SelectedAreaAdapter() {
        super(R.layout.item_selected_area);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, RegionAllVo.DataBean item) {
        helper.setText(R.id.tv_sel_area, item.area_name);
    }

    public String getId(int position) {
        return getItem(position).area_code;
    }

    /**
     * Holds one of the TYPE_ constants. setType must run before getTypeId, since a null switch key
     * throws.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Area maps to 2 and County to 3, which differs from the order the constants are declared in.
     * Any other string falls through to 0, the same as Province.
     */
    public int getTypeId() {
        switch (type) {
            case TYPE_PROVINCE:
                return 0;
            case TYPE_CITY:
                return 1;
            case TYPE_AREA:
                return 2;
            case TYPE_COUNTY:
                return 3;
            default:
                break;
        }
        return 0;
    }
}
