/*
 * A bottom sheet with year and month wheels: years run from 2019 through the current year with a 年
 * suffix, and months run from 01月 to 12月. Starting positions come from the fragment arguments, and
 * 0 and 0 together are read as a request for today's year and month. Confirm strips the suffix
 * from both picks and hands the texts and their positions to SelectedItemInterface. A caller can
 * pass those positions back into newInstance to reopen the sheet at the same place.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.util.TimeUtil;
import com.easyder.wrapper.base.view.WrapperDialogFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

public class WheelViewDateDialog extends WrapperDialogFragment<CommonPresenter> {
    @BindView(R.id.wheelPicker_years)
    WheelPicker WheelPickerYears;
    @BindView(R.id.wheelPicker_month)
    WheelPicker WheelPickerMonth;

    /**
     * Filled once per instance in initView; the size checks there stop a second view creation from
     * adding duplicates.
     */
    private List<String> YearsData = new ArrayList<>();
    private List<String> MonthData = new ArrayList<>();


    private SelectedItemInterface selectedAreaInterface;

    /**
     * Read from the arguments in initView; after that they index YearsData and MonthData.
     */
    private int yearsPosition = 0;
    private int monthPosition;

    /**
     * Positions travel in the arguments so they survive recreation, but the listener is held only
     * in the field, hence the fallback in initView.
     */
    public static WheelViewDateDialog newInstance(SelectedItemInterface selectedAreaInterface, int yearsPosition, int monthPosition) {
        WheelViewDateDialog wheelViewDialog = new WheelViewDateDialog();
        wheelViewDialog.selectedAreaInterface = selectedAreaInterface;
        Bundle bundle = new Bundle();
        bundle.putInt("yearsPosition", yearsPosition);
        bundle.putInt("monthPosition", monthPosition);

        wheelViewDialog.setArguments(bundle);
        return wheelViewDialog;
    }

    @Override
    public int getViewLayout() {
        return R.layout.dialog_wheel_view_v2;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        yearsPosition = getArguments().getInt("yearsPosition");
        monthPosition = getArguments().getInt("monthPosition");
        // A dialog restored after a recreation (rotation) answers its hosting screen.
        if (selectedAreaInterface == null) {
            selectedAreaInterface = (SelectedItemInterface) getActivity();
        }

        if (YearsData.size() == 0) {
            // Index i holds year 2019 plus i, so the list has the current year minus 2019, plus
            // one, entries.
            int thisYear = Integer.parseInt(TimeUtil.getDateToString(System.currentTimeMillis(), "yyyy"));
            for (int i = 2019; i <= thisYear; i++) {
                YearsData.add(i + "年");
            }
        }
        if (MonthData.size() == 0) {
            for (int i = 1; i <= 12; i++) {
                if (i < 10) {
                    MonthData.add("0" + i + "月");
                } else {
                    MonthData.add(i + "月");
                }
            }
        }

        // Both 0 is taken as no earlier choice and replaced by the current year and month. These
        // are found by matching the same formatted text; for example, March formats as 03月 and
        // lands at index 2.
        if (yearsPosition == 0 && monthPosition == 0) {
            // 获取年
            String thisYears = TimeUtil.getDateToString(System.currentTimeMillis(), "yyyy年");
            for (int i = 0; i < YearsData.size(); i++) {
                if (YearsData.get(i).equals(thisYears)) {
                    yearsPosition = i;
                    break;
                }
            }

            // 获取月
            String thisMonth = TimeUtil.getDateToString(System.currentTimeMillis(), "MM月");
            for (int i = 0; i < MonthData.size(); i++) {
                if (MonthData.get(i).equals(thisMonth)) {
                    monthPosition = i;
                    break;
                }
            }
        }
        WheelPickerYears.setData(YearsData);
        WheelPickerYears.setSelectedItemPosition(yearsPosition);

        WheelPickerMonth.setData(MonthData);
        WheelPickerMonth.setSelectedItemPosition(monthPosition);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }

    /**
     * Runs once the dialog exists, stretching its window to full width, 490 percent units tall, at
     * the bottom of the screen.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(490));
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.tv_w_cancel, R.id.tv_w_determine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_w_cancel:
                dismiss();
                break;
            // Each picked text loses its last character, the 年 or 月 suffix, so the listener
            // receives for example 03 rather than 03月, with the wheel indexes alongside.
            case R.id.tv_w_determine:
                dismiss();
                String WheelPickerYearsStr = (String) WheelPickerYears.getData().get(WheelPickerYears.getCurrentItemPosition());
                String WheelPickerMonthStr = (String) WheelPickerMonth.getData().get(WheelPickerMonth.getCurrentItemPosition());
                selectedAreaInterface.selectedItem(
                        WheelPickerYearsStr.substring(0, WheelPickerYearsStr.length() -1)
                        , WheelPickerMonthStr.substring(0, WheelPickerMonthStr.length() -1)
                        , WheelPickerYears.getCurrentItemPosition()
                        , WheelPickerMonth.getCurrentItemPosition()
                );
                break;
        }
    }


    /**
     * Implemented by the caller, or after recreation by the host activity, which must then
     * implement it or the cast in initView throws.
     */
    public interface SelectedItemInterface {
        void selectedItem(String years, String month, int yearsPosition, int monthPosition);
    }
}
