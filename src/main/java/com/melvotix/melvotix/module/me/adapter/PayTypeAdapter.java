/*
 * Turns payment-method DataBeans into PayTypeVo rows with setLists and keeps a single selected
 * row. setLists marks the first entry selected, which matches the initial thisSelectedPosition of
 * 0. The list setLists returns must be given to the adapter as its data before setSelected or
 * payType run, because both read rows through getItem.
 */
package com.melvotix.melvotix.module.me.adapter;

import android.widget.ImageView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.me.vo.PayMentListVo;
import com.melvotix.melvotix.module.me.vo.PayTypeVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class PayTypeAdapter extends BaseQuickAdapter<PayTypeVo, BaseRecyclerHolder> implements LoadMoreModule {

    public PayTypeAdapter() {
        super(R.layout.item_pay_type);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, PayTypeVo item) {
        // The remote icon loads with imgId as its fallback picture. An unknown pay type yields 0,
        // which gives no fallback.
        ImageManager.load(getContext(), (ImageView) helper.getView(R.id.iv_pay), item.icon, item.imgId);
        helper.setText(R.id.tv_pay_name, item.name);
        helper.setVisible(R.id.iv_pay_selected, item.isSelected);
    }

    //获取支付类型
    public List<PayTypeVo> setLists(List<PayMentListVo.DataBean> dataBeans) {
        List<PayTypeVo> payTypeVos = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            PayMentListVo.DataBean dataBean = dataBeans.get(i);
            // Each row's id is its index, and only index 0 starts selected.
            payTypeVos.add(new PayTypeVo(i, dataBean.name, dataBean.icon, getImgId(dataBean.pay_type), dataBean.pay_type, i == 0));
        }
        return payTypeVos;
    }

    //获取默认图片
    private int getImgId(String pay_type) {
        int imgId = 0;
        // Known codes map to bundled icons, and any other code returns 0. A null pay_type makes
        // this String switch throw.
        switch (pay_type) {
            case "alipay":
                imgId = R.mipmap.pay_icon_alipay;
                break;
            case "weipay":
                imgId = R.mipmap.pay_icon_wechat;
                break;
            case "joinpay":
                imgId = R.mipmap.pay_icon_hui;
                break;
            default:
                break;
        }
        return imgId;
    }

    /**
     * Starts at 0 to agree with the first row that setLists marks. -1 would mean there is no
     * earlier row to clear.
     */
    private int thisSelectedPosition = 0;

    public void setSelected(int position) {
        // Clears the flag on the old row before setting the new one, which keeps exactly one row
        // flagged. position must be a valid index.
        if (thisSelectedPosition != -1) {
            getItem(thisSelectedPosition).isSelected = false;
        }
        this.thisSelectedPosition = position;
        getItem(position).isSelected = true;
        // A full refresh redraws both the old and the new row.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return thisSelectedPosition;
    }

    public String payType() {
        // An empty list returns "" so that getItem never runs on empty data.
        if (getData().size() == 0) {
            return "";
        }
        return getItem(thisSelectedPosition).pay_type;
    }
}
