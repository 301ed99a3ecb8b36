/*
 * A bottom dialog that shows one list of strings in a WheelPicker. newInstance copies the list and
 * the start position into the arguments, and initView hands both to the picker. The confirm view
 * reports the picker's current text and index to the callback, while cancel only closes. No server
 * data is used, since loadData and showContentView are empty.
 */
package com.melvotix.melvotix.module.me.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.easyder.wrapper.base.view.WrapperDialogFragment;
import com.easyder.wrapper.core.model.BaseVo;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * Bottom picker of one list (e.g. area codes). The choice goes back through SelectedItemInterface.
 */
public class WheelViewDialog extends WrapperDialogFragment<CommonPresenter> {
    @BindView(R.id.wheelPicker)
    WheelPicker wheelPicker;

    /**
     * Only newInstance sets this, and it is not kept in the arguments, so the dialog must be
     * created through newInstance.
     */
    private SelectedItemInterface selectedItemInterface;

    public static WheelViewDialog newInstance(SelectedItemInterface selectedItemInterface, int type, List<String> data, int selectedPosition) {
        WheelViewDialog wheelViewDialog = new WheelViewDialog();
        wheelViewDialog.selectedItemInterface = selectedItemInterface;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // The list is copied into an ArrayList, which is what Bundle stores. Later changes to the
        // caller's list do not reach the dialog, and a null list throws here.
        bundle.putStringArrayList("data", new ArrayList<>(data));
        bundle.putInt("selectedPosition", selectedPosition);
        wheelViewDialog.setArguments(bundle);
        return wheelViewDialog;
    }

    @Override
    public int getViewLayout() {
        return R.layout.dialog_wheel_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The list and the start position are read from the arguments rather than from fields.
        wheelPicker.setData(getArguments().getStringArrayList("data"));
        wheelPicker.setSelectedItemPosition(getArguments().getInt("selectedPosition"));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // The window is full width and 490 design units high at the bottom, set once getDialog()
        // exists.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(490));
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.tv_w_cancel, R.id.tv_w_determine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_w_cancel:
                dismiss();
                break;
            case R.id.tv_w_determine:
                // The dialog closes first, then the text at the picker's current index is read.
                // The list needs at least one item, since get(position) is called, and the cast
                // holds because only strings were stored.
                dismiss();
                int position = wheelPicker.getCurrentItemPosition();
                selectedItemInterface.selectedItem((String) wheelPicker.getData().get(position), position);
                break;
        }
    }

    /**
     * Receives the chosen text and its index in the list given to newInstance.
     */
    public interface SelectedItemInterface {
        void selectedItem(String selectedItem, int selectedPosition);
    }
}
