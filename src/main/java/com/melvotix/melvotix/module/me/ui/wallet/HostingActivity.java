/*
 * Shows the hosted wallet: its balance, buttons for transfers in and out, and a paged list of
 * monthly records under sticky month headers, filtered by type and month. On start only the wallet
 * request is sent; its response shows the balance and triggers a page-1 list request. Each list
 * response passes through setHostingList, which builds the rows with dataDealWith and rebuilds the
 * header decoration. The page counter, the last_month cursor, the selected type and screeningTime
 * are shared by the refresh, filter and load-more paths, and each new filter resets page and
 * cursor before requesting. Tapping a header toggles the expanded flag of its month's rows and
 * redraws that header.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.adapter.HostingAdapter;
import com.melvotix.melvotix.module.me.adapter.ScreeningTypeAdapter;
import com.melvotix.melvotix.module.me.vo.HostingVo;
import com.melvotix.melvotix.module.me.vo.ScreeningTypeVo;
import com.melvotix.melvotix.module.me.vo.UserWalletVo;
import com.melvotix.melvotix.util.DoubleUtil;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.MyRecyclerView;
import com.melvotix.melvotix.util.RequestParams;
import com.melvotix.melvotix.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.UIUtils;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.OnGroupClickListener;
import com.gavin.com.library.listener.PowerGroupListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

/**
 * des: 托管钱包
 */

public class HostingActivity extends WrapperStatusActivity<CommonPresenter> implements WheelViewDateDialog.SelectedItemInterface, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.tv_screening_type)
    TextView tvScreeningType;
    @BindView(R.id.tv_hosting_amount)
    TextView tvHostingAmount;
    @BindView(R.id.tv_screening_time)
    TextView tvScreeningTime;

    /**
     * Its data list is what every header callback and changeExpandedState index into by adapter
     * position.
     */
    private HostingAdapter adapter;
    private String[] trading_type;

    /**
     * The three options of the type dialog, in the order it shows them, with the first one marked
     * selected.
     */
    private List<ScreeningTypeVo> tradingType = new ArrayList<>();
    /**
     * Built on the first tap of the type filter and then reused, so the dialog and its adapter are
     * created only once.
     */
    private WrapperDialog wrapperDialog;

    /**
     * Stays null until the type dialog is first built; until then getHostingList sends type 0.
     */
    private ScreeningTypeAdapter screeningTypeAdapter;
    /**
     * One-based page number; it is reset to 1 by refresh, the month pick and the type pick, and
     * raised only in onLoadMore.
     */
    private int page = 1;
    /**
     * Cursor from the last response, sent back with the next page; an empty value means there are
     * no more pages.
     */
    private String last_month = "";
    private UserWalletVo userWalletVo;
    /**
     * Replaced with a fresh instance whenever a response rebuilds the headers, so the click
     * listener always redraws the one currently attached.
     */
    private PowerfulStickyDecoration decoration;
    private String wallet_unit;
    //默认选择的年月
    private int yearsPosition, monthPosition;
    /**
     * Empty until a month is picked in the date dialog, then holds the text shown in
     * tvScreeningTime.
     */
    private String screeningTime = "";

    /**
     * The unit is read back in initView and passed on to both transfer screens.
     */
    public static Intent getIntent(Context mContext, String wallet_unit) {
        return new Intent(mContext, HostingActivity.class)
                .putExtra("wallet_unit", wallet_unit);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_hosting;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_hosting_purse));
        trading_type = UIUtils.getStringArray(R.array.s_arr_trading_type);
        wallet_unit = getIntent().getStringExtra("wallet_unit");
        // Gives the type dialog three choices at positions 0, 1 and 2, which fill one row of its
        // three-column grid.
        tradingType.add(new ScreeningTypeVo(getString(R.string.s_all), true));
        tradingType.add(new ScreeningTypeVo(getString(R.string.s_incomes), false));
        tradingType.add(new ScreeningTypeVo(getString(R.string.s_spendings), false));
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // The decoration reads adapter only when it draws, so creating it before adapter is
        // assigned on the next lines is fine.
        decoration = getPowerfulStickyDecoration();
        mRecyclerView.addItemDecoration(decoration);
        adapter = new HostingAdapter();
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // Only the balance is fetched here; the list is requested from showContentView when the
        // balance arrives.
        getData();
    }

    @Override
    public void showContentView(String type, BaseVo data) {
        super.showContentView(type, data);
        // Responses are routed by matching the request path in type, so each branch casts data to
        // the class that its request named.
        if (type.contains("api/blockchain/bc_getuser_wallet")) {
            userWalletVo = (UserWalletVo) data;
            tvHostingAmount.setText(DoubleUtil.noScientificCountV2(userWalletVo.sys_wallet));
            // Every balance response also reloads the list from page 1.
            onRefresh();
        } else if (type.contains("api/blockchain/bc_getuser_sys_wallet_list")) {
            setHostingList((HostingVo) data);
        }
    }

    @OnClick({R.id.ll_screening_time, R.id.ll_screening_type, R.id.tv_into, R.id.tv_roll_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_screening_time:
                // The last chosen positions are passed in so the picker opens on the previous
                // choice.
                WheelViewDateDialog fragment = WheelViewDateDialog.newInstance(this, yearsPosition, monthPosition);
                fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
                fragment.show(getSupportFragmentManager(), "PersonalInformationActivity");
                break;
            case R.id.ll_screening_type:
                showScreeningTypeDialog();
                break;
            case R.id.tv_into: //转入
                // Transfer in gets the origin balance and transfer out gets the system balance,
                // both from the last wallet response. userWalletVo is set only once that response
                // has arrived; until then both open nothing.
                if (userWalletVo != null) {
                    startActivityForResult(HostingIntoActivity.getIntent(mActivity, userWalletVo.origin_wallet, wallet_unit), 1);
                }
                break;
            case R.id.tv_roll_out: //转出
                if (userWalletVo != null) {
                    startActivityForResult(HostingRollOutActivity.getIntent(mActivity, userWalletVo.sys_wallet, wallet_unit), 1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 from either transfer screen is passed on to this screen's caller, and
        // both the balance and the list are reloaded.
        if (resultCode == 1) {
            setResult(1);
            getData();
            onRefresh();
        }
    }

    /**
     * 选择了哪个选项
     */
    @Override
    public void selectedItem(String years, String month, int yearsPosition, int monthPosition) {
        this.yearsPosition = yearsPosition;
        this.monthPosition = monthPosition;
        screeningTime = String.format("%1$s-%2$s", years, month);
        tvScreeningTime.setText(screeningTime);
        // A new month starts again at page 1 with no cursor, and shows the loading dialog.
        page = 1;
        last_month = "";
        getHostingList(true);
    }

    @Override
    public void onLoadMore() {
        // More pages are fetched only while the last response left a cursor; otherwise the
        // load-more footer is set to its end state.
        if (!TextUtils.isEmpty(last_month)) {
            page++;
            getHostingList(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }

    }

    /**
     * Reloads page 1 without a loading dialog, keeping the selected type and month.
     */
    public void onRefresh() {
        page = 1;
        last_month = "";
        getHostingList(false);
    }


    private void showScreeningTypeDialog() {
        if (wrapperDialog == null) {
            wrapperDialog = new WrapperDialog(mActivity) {
                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_screening_type;
                }

                @Override
                protected void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(true);
                    setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                }

                @Override
                public void help(ViewHelper helper) {
                    // Created here, inside the dialog's setup, so getHostingList only sees the
                    // user's type choice once the dialog has been shown.
                    screeningTypeAdapter = new ScreeningTypeAdapter();
                    RecyclerView recyclerView = helper.getView(R.id.mRecyclerView);
                    recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
                    recyclerView.setAdapter(screeningTypeAdapter);
                    screeningTypeAdapter.setNewInstance(tradingType);
                    screeningTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            screeningTypeAdapter.setSelected(position);
                            tvScreeningType.setText(screeningTypeAdapter.getItem(position).name);
                            dismiss();
                            // Any new filter restarts at page 1, without the month cursor of
                            // the earlier list, with the loading dialog.
                            page = 1;
                            last_month = "";
                            getHostingList(true);
                        }
                    });
                    // Only tv_cancel is registered, so the id check always passes; a tap on it
                    // closes the dialog and leaves the filter as it was.
                    helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.tv_cancel) {
                                dismiss();
                            }
                        }
                    }, R.id.tv_cancel);
                }
            };
        }
        wrapperDialog.show();
    }


    //展开收起
    private void changeExpandedState(int position) {
        // Toggles the row at position, then recurses forward while the next row has the same month
        // key. For example, if rows 3, 4 and 5 share a month and row 6 does not, a call with 3
        // toggles rows 3, 4 and 5 and then stops.
        List<HostingVo.ListBean> listBeanList = adapter.getData();
        if (listBeanList.size() > position) {
            HostingVo.ListBean listBean = listBeanList.get(position);
            listBean.expanded = !listBean.expanded;
            int nextPosition = position + 1;
            if (listBeanList.size() > nextPosition) {
                HostingVo.ListBean nextListBean = listBeanList.get(nextPosition);
                if (TextUtils.equals(listBean.createtimeV2, nextListBean.createtimeV2))
                    changeExpandedState(nextPosition);
            }
        }
    }

    private void getData() {
        // The balance request runs without a loading dialog.
        presenter.setNeedDialog(false);
        presenter.postData("api/blockchain/bc_getuser_wallet", new HeadRequestParams().get(), new RequestParams().get(), UserWalletVo.class);
    }

    private void getHostingList(boolean needDialog) {
        presenter.setNeedDialog(needDialog);
        // month is passed through putWithoutEmpty with screeningTime, and page and last_month are
        // sent together so the server can continue from the previous page.
        presenter.postData("api/blockchain/bc_getuser_sys_wallet_list", new HeadRequestParams().get(), new RequestParams()
                .put("type", screeningTypeAdapter != null ? screeningTypeAdapter.getSelected() : 0)
                .putWithoutEmpty("month", screeningTime)
                .put("page", page)
                .put("last_month", last_month)
                .get(), HostingVo.class);
    }

    private void setHostingList(HostingVo data) {
        // The cursor is kept only when the raw response held at least 10 entries, so 12 entries
        // keep data.last_month and 7 clear it, which makes the next onLoadMore end. This line must
        // run before dataDealWith, which removes entries from data.list.
        last_month = data.list.size() >= 10 ? data.last_month : "";
        // For page 1 the rows are replaced and load-more is enabled again; for later pages they
        // are appended and the load-more footer is completed.
        if (page == 1) {
            // An empty first page removes the headers and sets the empty view; a later non-empty
            // first page will find no decoration attached and add a new one.
            if (data.list.size() == 0) {
                if (data.list.size() == 0)
                    mRecyclerView.removeItemDecoration(decoration);
                adapter.setEmptyView(getEmptyView());
            } else {
                // The old decoration is dropped and a fresh one is built, so headers that were
                // cached from the previous list are not drawn again.
                mRecyclerView.removeItemDecoration(decoration);
                decoration = null;
                decoration = getPowerfulStickyDecoration();
                if (mRecyclerView.getItemDecorationCount() == 0)
                    mRecyclerView.addItemDecoration(decoration);
            }
            adapter.setNewInstance(dataDealWith(data.list));
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            // The decoration is rebuilt only when removing it leaves the RecyclerView with none.
            mRecyclerView.removeItemDecoration(decoration);
            if (mRecyclerView.getItemDecorationCount() == 0) {
                decoration = null;
                decoration = getPowerfulStickyDecoration();
                mRecyclerView.addItemDecoration(decoration);
            }
            adapter.addData(dataDealWith(data.list));
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        adapter.notifyDataSetChanged();
    }

    //整理数据
    private List<HostingVo.ListBean> dataDealWith(List<HostingVo.ListBean> list) {
        // Only entries with record_type 1 are returned. Each one gets its parsed time and a
        // yyyy-MM month key, and copies income and payout from the first remaining entry whose
        // month equals that key. The remaining entries are not returned.
        List<HostingVo.ListBean> titleList = new ArrayList<>();
        // The loop runs from the end so that removing index i does not shift the entries it has
        // yet to visit.
        for (int i = list.size() - 1; i >= 0; i--) {
            HostingVo.ListBean customerVo = list.get(i);
            if (customerVo.record_type == 1) {
                customerVo.time = TimeUtil.getStringToDate(customerVo.createtime);
                customerVo.createtimeV2 = TimeUtil.getDateToString(customerVo.time,"yyyy-MM");
                titleList.add(customerVo);
                list.remove(i);
            }
        }
        // A kept entry with no matching month keeps whatever income and payout it already had.
        for (int i = 0; i < titleList.size(); i++) {
            HostingVo.ListBean customVo = titleList.get(i);
            for (int j = 0; j < list.size(); j++) {
                HostingVo.ListBean customVo1 = list.get(j);
                if (customVo.createtimeV2.equals(customVo1.month)) {
                    customVo.payout = customVo1.payout;
                    customVo.income = customVo1.income;
                    break;
                }
            }
        }
        // Sorted newest first, so rows of the same month sit next to each other and share one
        // sticky header.
        Collections.sort(titleList, new comparePrice());
        return titleList;
    }

    public static class comparePrice implements Comparator<HostingVo.ListBean> {

        @Override
        public int compare(HostingVo.ListBean o1, HostingVo.ListBean o2) {
            // Comparing o2 with o1 sorts in descending order of time.
            float weight = o1.time;
            float change_weight = o2.time;
            return Float.compare(change_weight, weight);
        }
    }

    //暂无数据
    private View getEmptyView() {
        // The empty view is inflated with a helper that sets nothing on it.
        return getHelperView(this.mRecyclerView, R.layout.common_empty_v3, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
            }
        });
    }


    private PowerfulStickyDecoration getPowerfulStickyDecoration() {
        // Each group is keyed by a row's month key, so consecutive rows with equal keys share one
        // header that shows that row's month, income and payout.
        return PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // A position past the end of the data returns null instead of throwing.
                        if (adapter.getData().size() > position)
                            return adapter.getData().get(position).createtimeV2;
                        else
                            return null;
                    }

                    @Override
                    public View getGroupView(int position) {
                        if (adapter.getData().size() > position) {
                            HostingVo.ListBean listBean = adapter.getData().get(position);
                            // The header view is inflated without a parent, and its text is filled
                            // in from the row at that position.
                            View view = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                            TextView tv_time = view.findViewById(R.id.tv_time);
                            TextView tv_income = view.findViewById(R.id.tv_income);
                            TextView tv_spending = view.findViewById(R.id.tv_spending);
                            tv_time.setText(listBean.createtimeV2);
                            tv_income.setText(String.format(getString(R.string.s_income), DoubleUtil.noScientificCountV2(listBean.income)));
                            tv_spending.setText(String.format(getString(R.string.s_spending), DoubleUtil.noScientificCountV2(listBean.payout)));
                            return view;
                        }
                        return null;
                    }

                })
                .setCacheEnable(true)//缓存 View ，这样只会添加对应 View 到 ItemDecoration
                .setGroupHeight(AutoUtils.getPercentHeightSize(88))
                .setOnClickListener(new OnGroupClickListener() {
                    @Override
                    public void onClick(int position, int id) {
                        // A tap toggles the month's rows, builds a new header view for that
                        // position and passes it to notifyRedraw, so the cached header is replaced
                        // before the adapter redraws the rows.
                        if (adapter.getData().size() > position) {
                            changeExpandedState(position);
                            HostingVo.ListBean listBean = adapter.getData().get(position);
                            View view = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                            TextView tv_time = view.findViewById(R.id.tv_time);
                            TextView tv_income = view.findViewById(R.id.tv_income);
                            TextView tv_spending = view.findViewById(R.id.tv_spending);
                            tv_time.setText(listBean.createtimeV2);
                            tv_income.setText(String.format(getString(R.string.s_income), DoubleUtil.noScientificCountV2(listBean.income)));
                            tv_spending.setText(String.format(getString(R.string.s_spending), DoubleUtil.noScientificCountV2(listBean.payout)));
                            decoration.notifyRedraw(mRecyclerView, view, position);
                            adapter.notifyDataSetChanged();
                        }
                    }
                })
                .build();
    }
}
