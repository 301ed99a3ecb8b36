/*
 * Shows the original-wallet balance passed in the intent and a paged list of wallet records
 * grouped under sticky month headers. initView builds the list, header decoration and type
 * options; loadData and every filter change call getOriginalDetails, whose reply comes back
 * through showContentView into setOriginalDetails. The paging state (page, last_month,
 * screeningTime and the selected type) is shared between the request builder and the reply
 * handler. A reply of ten or more records keeps last_month as a cursor, and onLoadMore fetches the
 * next page only while that cursor is set. dataDealWith splits each reply into list entries and
 * month summary rows that supply the header totals.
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
import com.melvotix.melvotix.module.me.adapter.OriginalAdapter;
import com.melvotix.melvotix.module.me.adapter.ScreeningTypeAdapter;
import com.melvotix.melvotix.module.me.vo.OriginVo;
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
 * 我的钱包-原始钱包
 */
public class OriginalActivity extends WrapperStatusActivity<CommonPresenter> implements WheelViewDateDialog.SelectedItemInterface, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    MyRecyclerView  mRecyclerView;
    @BindView(R.id.tv_original_amount)
    TextView        tvOriginalAmount;
    @BindView(R.id.tv_screening_time)
    TextView        tvScreeningTime;
    @BindView(R.id.tv_screening_type)
    TextView        tvScreeningType;
    /**
     * Wheel positions of the last chosen year and month, handed back to the date dialog so it
     * reopens on that choice; both start at 0.
     */
    private int     yearsPosition;
    private int     monthPosition;
    private WrapperDialog      wrapperDialog;
    private ScreeningTypeAdapter screeningTypeAdapter;
    /**
     * The type options in dialog order (all, incomes, spendings). The dialog adapter is given this
     * same list, so its selection state lives in these objects across dialog openings.
     */
    private List<ScreeningTypeVo> tradingType = new ArrayList<>();
    private String[]                  trading_type;
    private OriginalAdapter           adapter;
    /**
     * 1-based page number sent with each request. Every filter change or refresh resets it to 1,
     * and only onLoadMore increments it.
     */
    private int                       page      = 1;
    /**
     * Cursor copied from the previous reply. Empty means there is no further page, and the request
     * then omits the field through putWithoutEmpty.
     */
    private String        last_month = "";
    /**
     * "year-month" text from the date dialog, sent as the month filter; it stays empty until a
     * month is picked.
     */
    private String        screeningTime = "";
    private UserWalletVo  userWalletVo;

    /**
     * initView casts this extra back with getSerializableExtra and reads origin_wallet straight
     * away, so callers must pass a non-null wallet.
     */
    public static Intent getIntent(Context context, UserWalletVo userWalletVo) {
        return new Intent(context, OriginalActivity.class).putExtra("userWalletVo", userWalletVo);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_original;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView defTitle, Intent intent) {
        super.initView(savedInstanceState, defTitle, intent);
        defTitle.setTitle(getString(R.string.s_original_wallet));
        trading_type = UIUtils.getStringArray(R.array.s_arr_trading_type);
        userWalletVo = (UserWalletVo) getIntent().getSerializableExtra("userWalletVo");
        // The balance is read once from the intent; the list requests never update it.
        tvOriginalAmount.setText(DoubleUtil.noScientificCountV2(userWalletVo.origin_wallet));
        // The first option starts selected, matching the type of 0 that requests send before the
        // type dialog has ever been built.
        tradingType.add(new ScreeningTypeVo(getString(R.string.s_all), true));
        tradingType.add(new ScreeningTypeVo(getString(R.string.s_incomes), false));
        tradingType.add(new ScreeningTypeVo(getString(R.string.s_spendings), false));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The decoration's callbacks read the adapter field only when drawing, so creating it
        // before the adapter is assigned works as long as the adapter is set before the first
        // layout.
        decoration = getPowerfulStickyDecoration();
        mRecyclerView.addItemDecoration(decoration);
        adapter = new OriginalAdapter();
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter.setNewInstance(adapter.getData());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            }
        });

    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The first fetch starts from an empty list and shows no loading dialog, unlike later
        // fetches triggered by filters.
        adapter.getData().clear();
        getOriginalDetails(false);
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // Every reply is cast to OriginVo because this screen posts to only one endpoint.
        setOriginalDetails((OriginVo) baseVo);
    }

    @OnClick({R.id.ll_screening_time, R.id.ll_screening_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_screening_time:
                // Passing this activity as the listener makes the chosen month come back through
                // selectedItem; the stored positions preselect the previous choice.
                WheelViewDateDialog dateDialog = WheelViewDateDialog.newInstance(this, yearsPosition, monthPosition);
                dateDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
                dateDialog.show(getSupportFragmentManager(), "PersonalInformationActivity");
                break;
            case R.id.ll_screening_type:
                showScreeningTypeDialog();
                break;
            default:
                break;

        }
    }

    @Override
    public void onLoadMore() {
        // The load-more module calls this at the end of the list. With no cursor, loadMoreEnd
        // stops further calls until paging is re-enabled on a fresh page 1.
        if (!TextUtils.isEmpty(last_month)) {
            page++;
            getOriginalDetails(true);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 选择月份筛选
     */
    @Override
    public void selectedItem(String years, String month, int yearsPosition, int monthPosition) {
        this.yearsPosition = yearsPosition;
        this.monthPosition = monthPosition;
        // Years Y and month M become "Y-M", which is both shown and sent as the month filter.
        screeningTime = String.format("%1$s-%2$s", years, month);
        tvScreeningTime.setText(screeningTime);
        // A new month filter restarts paging at page 1, without the old cursor, on an emptied list.
        page = 1;
        last_month = "";
        adapter.getData().clear();
        getOriginalDetails(true);
    }

    /**
     * 点击列表展开、收缩
     */
    private void changeExpandedState(int position) {
        // Flips the expanded flag of the item at position, then recurses while the next item has
        // the same createtimeV2, so a header tap toggles its whole month. For months A, A, B,
        // tapping 0 flips items 0 and 1 and stops at 2. A position past the end does nothing.
        List<OriginVo.ListBean> beans = adapter.getData();
        if (beans.size() > position) {
            OriginVo.ListBean city = beans.get(position);
            city.expanded = !city.expanded;
            if (beans.size() > position + 1) {
                OriginVo.ListBean city2 = beans.get(position + 1);
                if (TextUtils.equals(city.createtimeV2, city2.createtimeV2)) {
                    changeExpandedState(position + 1);
                }
            }
        }
    }

    /**
     * 选择类型
     */
    private void showScreeningTypeDialog() {
        // The dialog is built on first use and reused afterwards. Its help callback creates
        // screeningTypeAdapter, which is why requests fall back to type 0 while that field is
        // still null.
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
                    screeningTypeAdapter = new ScreeningTypeAdapter();
                    RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
                    GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
                    mRecyclerView.setLayoutManager(layoutManager);
                    mRecyclerView.setAdapter(screeningTypeAdapter);
                    screeningTypeAdapter.setNewInstance(tradingType);

                    screeningTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            // The new selection and label are applied, and the dialog is closed
                            // before the reload starts.
                            screeningTypeAdapter.setSelected(position);
                            tvScreeningType.setText(screeningTypeAdapter.getItem(position).name);
                            dismiss();
                            // Changing the type restarts paging like a month change: page 1, an
                            // empty list, no cursor, then a fetch.
                            page = 1;
                            last_month = "";
                            OriginalActivity.this.adapter.getData().clear();
                            getOriginalDetails(true);
                        }
                    });
                    // Cancel only closes the dialog, leaving the current filter and list
                    // unchanged.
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

    /**
     * 查询原始钱包明细
     */
    private void getOriginalDetails(boolean isNeedDialog) {
        // The dialog flag must be set before posting because the presenter reads it for this
        // request; the reply arrives in showContentView.
        presenter.setNeedDialog(isNeedDialog);
        // Sends the selected type (0 before the dialog exists), the month filter (empty if none),
        // the page, and the cursor only when it is non-empty.
        presenter.postData("api/blockchain/bc_getuser_origin_wallet_list", new HeadRequestParams().get(),
                new RequestParams().put("type", screeningTypeAdapter != null ? screeningTypeAdapter.getSelected() : 0)
                        .put("month", screeningTime).put("page", page).putWithoutEmpty("last_month", last_month).get(), OriginVo.class);
    }

    public void onRefresh() {
        // Load more stays off while page 1 reloads; the page-1 branch of setOriginalDetails turns
        // it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        last_month = "";
        adapter.getData().clear();
        getOriginalDetails(true);
    }

    private void setOriginalDetails(OriginVo originalDetails) {
        // A reply of ten or more records is treated as possibly followed by another page. With 10
        // records the cursor is kept and the next onLoadMore fetches page 2; with 7 it is cleared
        // and the next onLoadMore ends loading. The count is taken before dataDealWith removes
        // summary rows.
        if (originalDetails.list.size() >= 10) {
            last_month = originalDetails.last_month;
        } else {
            last_month = "";
        }
        if (page == 1) {
            if (originalDetails.list.size() == 0) {
                if (originalDetails.list.size() == 0) {
                    mRecyclerView.removeItemDecoration(decoration);
                }
                // An empty first page drops the month headers and shows the empty layout instead
                // of rows.
                adapter.setEmptyView(getEmptyView());
            } else {
                // Removing and re-adding the decoration discards headers cached for the old data.
                // It is re-added only when the view holds no decoration, so one never ends up
                // attached twice.
                mRecyclerView.removeItemDecoration(decoration);
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    decoration = null;
                    decoration = getPowerfulStickyDecoration();
                    mRecyclerView.addItemDecoration(decoration);
                }
            }
            // Page 1 replaces the adapter data, while later pages append to it.
            adapter.setNewInstance(dataDealWith(originalDetails.list));
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            mRecyclerView.removeItemDecoration(decoration);
            if (mRecyclerView.getItemDecorationCount() == 0) {
                decoration = null;
                decoration = getPowerfulStickyDecoration();
                mRecyclerView.addItemDecoration(decoration);
            }
            // Later pages pass through the same dataDealWith split and are appended;
            // loadMoreComplete lets the module ask for the next page.
            adapter.addData(dataDealWith(originalDetails.list));
            adapter.getLoadMoreModule().loadMoreComplete();
        }

        // A full refresh makes every row and its month header rebind to the new list.
        adapter.notifyDataSetChanged();
    }

    /**
     * 数据处理
     */
    private List<OriginVo.ListBean> dataDealWith(List<OriginVo.ListBean> data) {
        // Walks backwards so removing from data does not shift the indices still to be visited.
        // Each record_type 1 entry gets its parsed time and a "yyyy-MM" key and is moved to
        // list_time. What remains in data are summary rows matched by month.
        List<OriginVo.ListBean> list_time = new ArrayList<>();
        for (int i = data.size() - 1; i >= 0; i--) {
            OriginVo.ListBean list = data.get(i);
            if (list.record_type == 1) {
                list.time = TimeUtil.getStringToDate(list.createtime);
                list.createtimeV2 = TimeUtil.getDateToString(list.time, "yyyy-MM");
                list_time.add(list);
                data.remove(i);
            }
        }
        // Each entry takes income and payout from the first remaining row whose month equals its
        // key. For example, entry r (type 1, month X) plus row s (month X, income 5, payout 2)
        // returns only r, now carrying income 5 and payout 2. Summary rows are never returned, and
        // the caller's list is changed in place.
        for (int i = 0; i < list_time.size(); i++) {
            OriginVo.ListBean origin = list_time.get(i);
            for (int j = 0; j < data.size(); j++) {
                OriginVo.ListBean list = data.get(j);
                if (origin.createtimeV2.equals(list.month)) {
                    origin.payout = list.payout;
                    origin.income = list.income;
                    break;
                }
            }
        }
        // Entries from the reply are then ordered newest first, and entries of the same month end
        // up next to each other under one header.
        Collections.sort(list_time, new comparePrice());
        return list_time;
    }

    public static class comparePrice implements Comparator<OriginVo.ListBean> {
        @Override
        public int compare(OriginVo.ListBean o1, OriginVo.ListBean o2) {
            // Arguments are reversed to sort in descending time order. Long.compare avoids the
            // overflow that subtracting two longs could cause.
            return Long.compare(o2.time, o1.time);
        }
    }

    /**
     * 获得空视图
     */
    private View getEmptyView() {
        // A plain empty layout is used with no view setup.
        return getHelperView(mRecyclerView, R.layout.common_empty_v3, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
            }
        });
    }

    /**
     * Rebuilt by setOriginalDetails; the header click handler always uses the current instance.
     */
    private PowerfulStickyDecoration decoration;

    /**
     * 悬浮
     */
    private PowerfulStickyDecoration getPowerfulStickyDecoration() {
        return PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Consecutive positions returning the same month share one sticky header.
                        // A position past the end returns null.
                        if (adapter.getData().size() > position) {
                            return adapter.getData().get(position).createtimeV2;
                        }
                        return null;
                    }

                    @Override
                    public View getGroupView(int position) {
                        if (adapter.getData().size() > position) {
                            // Totals come from the item at position. dataDealWith copies the same
                            // month totals onto every entry of that month, so any entry in the
                            // group gives the same header.
                            OriginVo.ListBean listBean = adapter.getData().get(position);
                            View head_view = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                            TextView tv_time = head_view.findViewById(R.id.tv_time);
                            TextView tv_income = head_view.findViewById(R.id.tv_income);
                            TextView tv_spending = head_view.findViewById(R.id.tv_spending);
                            tv_time.setText(listBean.createtimeV2);
                            tv_income.setText(String.format(getString(R.string.s_income), DoubleUtil.noScientificCountV2(listBean.income)));
                            tv_spending.setText(String.format(getString(R.string.s_spending), DoubleUtil.noScientificCountV2(listBean.payout)));
                            return head_view;
                        } else {
                            return null;
                        }

                    }
                })
                .setCacheEnable(true).setGroupHeight(AutoUtils.getPercentHeightSize(88))
                .setOnClickListener(new OnGroupClickListener() {
                    @Override
                    public void onClick(int position, int id) {
                        if (adapter.getData().size() > position) {
                            // Toggles the month group, rebuilds its header view, swaps it into the
                            // cache with notifyRedraw, then rebinds every row so expanded items
                            // refresh.
                            changeExpandedState(position);
                            OriginVo.ListBean listBean = adapter.getData().get(position);
                            View head_view = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                            TextView tv_time = head_view.findViewById(R.id.tv_time);
                            TextView tv_income = head_view.findViewById(R.id.tv_income);
                            TextView tv_spending = head_view.findViewById(R.id.tv_spending);
                            tv_time.setText(listBean.createtimeV2);
                            tv_income.setText(String.format(getString(R.string.s_income), DoubleUtil.noScientificCountV2(listBean.income)));
                            tv_spending.setText(String.format(getString(R.string.s_spending), DoubleUtil.noScientificCountV2(listBean.payout)));
                            decoration.notifyRedraw(mRecyclerView, head_view, position);
                            adapter.notifyDataSetChanged();

                        }
                    }
                }).build();
    }
}
