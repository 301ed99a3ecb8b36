/*
 * Shows saved delivery addresses in swipeable rows. The row's two menu buttons pass the address's
 * addr_id to the LongInterface given at construction, one to make it the default and one to delete
 * it. The adapter leaves its own data unchanged, so refreshing after either action is up to the
 * listener.
 */
package com.melvotix.melvotix.module.me.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.me.vo.AddressListVo;
import com.melvotix.melvotix.widget.SwipeMenuLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.utils.CommonTools;

import me.winds.widget.usage.ToastView;

public class ShippingAddressAdapter extends BaseQuickAdapter<AddressListVo.DataBean, BaseRecyclerHolder> implements LoadMoreModule {

    public ShippingAddressAdapter(LongInterface longInterface) {
        super(R.layout.item_shipping);
        this.longInterface = longInterface;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, AddressListVo.DataBean item) {
        helper.setText(R.id.tv_address_name, item.user_name);
        // The phone number is shown as CommonTools.replaceMobile returns it, not as raw text.
        helper.setText(R.id.tv_address_mobile, CommonTools.replaceMobile(item.phone));
        // Province, city, district, street and address are joined with no separators. A null field
        // appears as the text "null".
        helper.setText(R.id.tv_address_details, String.format("%1$s%2$s%3$s%4$s%5$s", item.province_name, item.city_name, item.district_name, item.street_name, item.address));
        // The default badge is shown only when is_default is 1.
        helper.setGone(R.id.tv_default, item.is_default != 1);

        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipe_menu);
        TextView tv_to_top = helper.getView(R.id.tv_to_top);
        TextView tv_to_unread = helper.getView(R.id.tv_to_unread);
        // Listeners are set again on each bind because row views are reused. Each one captures the
        // item currently bound to the row.
        tv_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An open menu is closed first so the row does not stay swiped open after the
                // action.
                if (swipeMenuLayout.isMenuOpen()) {
                    swipeMenuLayout.smoothToCloseMenu();
                }
                // For an address that is already the default, a toast is shown and the listener is
                // not called.
                if (item.is_default == 1) {
                    ToastView.showToastInCenter(getContext(), getContext().getString(R.string.s_is_default), Toast.LENGTH_LONG);
                } else {
                    longInterface.setDefault(item.addr_id);
                }
            }
        });
        tv_to_unread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (swipeMenuLayout.isMenuOpen()) {
                    swipeMenuLayout.smoothToCloseMenu();
                }
                longInterface.setDeleted(item.addr_id);
            }
        });

        // Setting a listener makes the layout clickable, and taps on it run this empty handler.
        swipeMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Set only by the constructor. Both button handlers call it without a null check.
     */
    private LongInterface longInterface;

    public interface LongInterface {
        void setDefault(int addr_id);

        void setDeleted(int addr_id);
    }
}
