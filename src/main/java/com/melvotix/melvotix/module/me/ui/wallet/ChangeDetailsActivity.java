/*
 * Lists wallet transactions, with a filter by trading type and by month, cursor paging and sticky
 * date headers. initView builds the type options from a string array and wires up the list.
 * loadData, the type dialog and the month picker all end in getData, which posts month, category
 * and next_id. showContentView hands each reply to setData, which replaces or appends rows,
 * rebuilds the header decoration and records whether more pages follow and which cursor to use.
 * Every request reads the filter fields and next_id, so a filter change has to go through
 * onRefresh, which resets the cursor.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.melvotix.melvotix.module.me.adapter.ChangeAdapter;
import com.melvotix.melvotix.module.me.adapter.ScreeningTypeAdapter;
import com.melvotix.melvotix.module.me.vo.ChangeListVo;
import com.melvotix.melvotix.module.me.vo.City;
import com.melvotix.melvotix.module.me.vo.CityUtil;
import com.melvotix.melvotix.module.me.vo.ScreeningTypeVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.MyRecyclerView;
import com.melvotix.melvotix.util.RequestParams;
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
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

/**
 * @方法描述：零钱明细
 */
public class ChangeDetailsActivity extends WrapperStatusActivity<CommonPresenter> implements WheelViewDateDialog.SelectedItemInterface, OnLoadMoreListener {

    @BindView(R.id.tv_screening_type)
    TextView tvScreeningType;
    @BindView(R.id.tv_screening_time)
    TextView tvScreeningTime;
    @BindView(R.id.mRecyclerView)
    MyRecyclerView mRecyclerView;

    /**
     * Raw type labels. Each label's index becomes its option id and, once picked, the category
     * sent to the server.
     */
    private String[] trading_type;
    private List<ScreeningTypeVo> tradingType = new ArrayList<>();

    private ChangeAdapter adapter;

    /**
     * The sticky header decoration currently attached. setData swaps it for new instances, and the
     * group click handler reaches it through this field.
     */
    private PowerfulStickyDecoration decoration;
    private ChangeListVo changeListVo;
    /**
     * City list whose expanded flags are toggled by header clicks through changeExpandedState.
     */
    private List<City> dataList = new ArrayList<>();

    public static Intent getIntent(Context mActivity) {
        return new Intent(mActivity, ChangeDetailsActivity.class);
    }

    /**
     * The wheel positions of the last year and month picked, passed back to the picker so it
     * reopens at that choice.
     */
    private int yearsPosition;
    private int monthPosition;
    /**
     * Month filter as "year-month"; it stays null until a month is picked.
     */
    private String month;
    /**
     * Position of the selected type option; the default of 0 matches the option that starts
     * selected.
     */
    private int category;

    /**
     * 1 means a fresh load that setData replaces, and larger values mean an appended page. The
     * request itself does not send page; it pages by next_id.
     */
    private int page = 1;
    /**
     * Cursor: the cid of the last row of the previous full page, or 0 to ask for the first page.
     */
    private int next_id;
    /**
     * Set by setData when the last reply filled a whole page; onLoadMore checks it.
     */
    private boolean isNextPage;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_change_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_change_detail));
        trading_type = UIUtils.getStringArray(R.array.s_arr_trading_type);
        for (int i = 0; i < trading_type.length; i++) {
            ScreeningTypeVo screeningTypeVo = new ScreeningTypeVo();
            screeningTypeVo.id = i;
            screeningTypeVo.name = trading_type[i];
            // Only the first option starts selected, which keeps it in step with category's
            // default of 0.
            screeningTypeVo.isSelected = (i == 0);
            tradingType.add(screeningTypeVo);
        }
        dataList.addAll(CityUtil.getCityList());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        decoration = getPowerfulStickyDecoration();
        mRecyclerView.addItemDecoration(decoration);
        adapter = new ChangeAdapter();
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the row through the activity's own typed adapter field, not the callback
                // parameter, to get its cid.
                startActivity(BillingDetailsActivity.getIntent(mActivity, ChangeDetailsActivity.this.adapter.getItem(position).cid));
            }
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load runs without a dialog. Filter changes go through onRefresh, which asks
        // for one.
        getData(false);
    }

    @Override
    public void showContentView(String action, BaseVo vo) {
        super.showContentView(action, vo);
        if (action.contains("api/small_change/get_list.html")) {
            changeListVo = (ChangeListVo) vo;
            setData();
        }
    }

    @OnClick({R.id.ll_screening_type, R.id.ll_screening_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_screening_type:
                showScreeningTypeDialog();
                break;
            case R.id.ll_screening_time:
                // Opens the picker at the positions chosen before; the result comes back through
                // selectedItem.
                WheelViewDateDialog mConfirmDateTimeDialog = WheelViewDateDialog.newInstance(this::selectedItem, yearsPosition, monthPosition);
                mConfirmDateTimeDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
                mConfirmDateTimeDialog.show(getSupportFragmentManager(), "PersonalInformationActivity");
                break;
            default:
                break;
        }
    }

    @Override
    public void selectedItem(String years, String month, int yearsPosition, int monthPosition) {
        // The positions are kept for the next time the picker opens.
        this.yearsPosition = yearsPosition;
        this.monthPosition = monthPosition;
        tvScreeningTime.setText(String.format("%1$s-%2$s", years, month));
        // The same "year-month" text is both shown and kept as the filter sent with requests.
        this.month = String.format("%1$s-%2$s", years, month);
        onRefresh();
    }

    public void onRefresh() {
        // Load-more is turned off while the list reloads from the start, so a scroll can't append
        // to the old rows. setData turns it back on for page 1.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        page = 1;
        // next_id 0 asks for the first page again, and page 1 makes setData replace the rows
        // instead of appending them.
        next_id = 0;
        getData(true);
    }

    @Override
    public void onLoadMore() {
        // isNextPage comes from the last reply. When it is false, no request is made and the
        // footer switches to its end state.
        if (isNextPage) {
            // page is raised only so that setData appends; the cursor that moves the request
            // forward is next_id.
            page++;
            getData(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void getData(boolean isDialog) {
        // A dialog is shown only for refreshes triggered by a filter change.
        presenter.setNeedDialog(isDialog);
        presenter.postData("api/small_change/get_list.html",
                new HeadRequestParams().get(),
                new RequestParams()
                        .putWithoutEmpty("month", month)
                        .put("category", category)
                        .put("next_id", next_id)
                        .get(),
                ChangeListVo.class);
    }

    private void setData() {
        // On the first page, the rows are replaced and the decoration is set up again according to
        // whether any rows came back.
        if (page == 1) {
            if (changeListVo.list.size() == 0) {
                if (changeListVo.list.size() == 0) {
                    // An empty first page removes the header decoration, so no sticky header is
                    // drawn over the empty view.
                    mRecyclerView.removeItemDecoration(decoration);
                }
                adapter.setEmptyView(getEmptyView());
            } else {
                // The old decoration caches its header views, so a new one is built for the new
                // rows, and it is added only if nothing else is attached.
                mRecyclerView.removeItemDecoration(decoration);
                decoration = null;
                decoration = getPowerfulStickyDecoration();
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(decoration);
                }
            }
            adapter.setNewInstance(changeListVo.list);
            // Turns back on the load-more that onRefresh turned off.
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            // Appended pages also get a new decoration, so header views cached from earlier rows
            // are not reused.
            mRecyclerView.removeItemDecoration(decoration);
            if (mRecyclerView.getItemDecorationCount() == 0) {
                decoration = null;
                decoration = getPowerfulStickyDecoration();
                mRecyclerView.addItemDecoration(decoration);
            }
            adapter.addData(changeListVo.list);
            // Ends the load-more footer's loading state for this page.
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // A full page means more may follow: with page_size 20, a reply of 20 rows sets
        // isNextPage, while 13 rows ends paging.
        isNextPage = changeListVo.list.size() == changeListVo.page_size;
        if (isNextPage) {
            // The last row's cid becomes the cursor for the next request.
            next_id = changeListVo.list.get(changeListVo.list.size() - 1).cid;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Flips the expanded flag of the city at position, then recursively does the same for each
     * following city in the same province. It stops at the first different province or at the end
     * of the list, and a position out of range changes nothing. E.g. with provinces A, A, B at
     * positions 0 to 2, starting at 0 flips 0 and 1.
     */
    private void changeExpandedState(int position) {
        if (dataList.size() > position) {
            City city = dataList.get(position);
            city.expanded = !city.expanded;
            int nextPosition = position + 1;
            if (dataList.size() > nextPosition) {
                City nextCity = dataList.get(nextPosition);
                if (TextUtils.equals(city.province, nextCity.province)) {
                    changeExpandedState(nextPosition);
                }
            }
        }
    }

    /**
     * Builds a header decoration that groups consecutive rows by create_date. Each header shows
     * the date plus the income and spending totals of the group's row. Header views are cached,
     * and their height is scaled through AutoUtils.
     */
    private PowerfulStickyDecoration getPowerfulStickyDecoration() {
        return PowerfulStickyDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取组名，用于判断是否是同一组
                if (adapter.getData().size() > position) {
                    // Rows with the same create_date share one header; a position past the data
                    // gets null.
                    return adapter.getData().get(position).create_date;
                }
                return null;
            }

            @Override
            public View getGroupView(int position) {
                //获取自定定义的组View
                if (adapter.getData().size() > position) {
                    ChangeListVo.ListBean listBean = adapter.getData().get(position);
                    // A new header view is inflated on each call, because caching is enabled on
                    // the decoration built here.
                    View view = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                    TextView tv_time = view.findViewById(R.id.tv_time);
                    TextView tv_income = view.findViewById(R.id.tv_income);
                    TextView tv_spending = view.findViewById(R.id.tv_spending);
                    tv_time.setText(listBean.create_date);
                    tv_income.setText(String.format(getString(R.string.s_income), listBean.month_total_inner));
                    tv_spending.setText(String.format(getString(R.string.s_spending), listBean.month_total_out));
                    return view;
                }
                return null;
            }
        }).setCacheEnable(true).setGroupHeight(AutoUtils.getPercentHeightSize(88)).setOnClickListener(new OnGroupClickListener() {
            @Override
            public void onClick(int position, int id) {
                // Flips the expanded state, rebuilds this group's header view and asks the
                // decoration held in the field to redraw it at this position, then refreshes the
                // whole list.
                if (adapter.getData().size() > position) {
                    changeExpandedState(position);
                    ChangeListVo.ListBean listBean = adapter.getData().get(position);
                    View view = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                    TextView tv_time = view.findViewById(R.id.tv_time);
                    TextView tv_income = view.findViewById(R.id.tv_income);
                    TextView tv_spending = view.findViewById(R.id.tv_spending);
                    tv_time.setText(listBean.create_date);
                    tv_income.setText(String.format(getString(R.string.s_income), listBean.month_total_inner));
                    tv_spending.setText(String.format(getString(R.string.s_spending), listBean.month_total_out));
                    ChangeDetailsActivity.this.decoration.notifyRedraw(mRecyclerView, view, position);
                    adapter.notifyDataSetChanged();
                }
            }
        }).build();
    }

    /**
     * 无数据
     */
    private View getEmptyView() {
        // The empty-list layout needs no setup, so the helper callback is left blank.
        return getHelperView(mRecyclerView, R.layout.common_empty_v3, new OnViewHelper() {
            @Override
            public void help(ViewHelper helper) {
            }
        });
    }

    /**
     * Built the first time the type dialog is opened and reused after that.
     */
    private WrapperDialog wrapperDialog;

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
                    // Full width, height fitted to its content, and placed at the bottom of the
                    // screen.
                    setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);
                }

                @Override
                public void help(ViewHelper helper) {
                    ScreeningTypeAdapter adapter = new ScreeningTypeAdapter();
                    RecyclerView recyclerView = helper.getView(R.id.mRecyclerView);
                    // The type options are laid out in three columns.
                    recyclerView.setLayoutManager(new GridLayoutManager(ChangeDetailsActivity.this.mActivity, 3));
                    recyclerView.setAdapter(adapter);
                    // Shows the shared tradingType list that initView built.
                    adapter.setNewInstance(tradingType);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapters, @NonNull View view, int position) {
                            // Uses the inner typed adapter, not the callback's adapters parameter,
                            // to mark the choice and read its label.
                            adapter.setSelected(position);
                            tvScreeningType.setText(adapter.getItem(position).name);
                            // The option's position is its index in the label array, and that
                            // index is sent as category.
                            category = position;
                            // Reloads from the first page with the new category before closing the
                            // dialog.
                            onRefresh();
                            dismiss();
                        }
                    });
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
        // Shows the same dialog instance again on later clicks.
        wrapperDialog.show();
    }
}
