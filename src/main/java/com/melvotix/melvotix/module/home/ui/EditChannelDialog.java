/*
 * Loads the saved channel list into a bottom dialog and lets the user move rows up one step at a
 * time in the in-memory list. On finish it compares Gson snapshots taken at opening and at finish.
 * Only when they differ is the list written back to MMKV and true passed to EditChannelInterface;
 * otherwise nothing is written and false is passed.
 */
package com.melvotix.melvotix.module.home.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.home.vo.CategoryVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.view.WrapperDialogFragment;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * Reorders the channels kept in MMKV "channel": a channel moves up one place; "推荐" (id -1) stays
 * first. Finishing writes the channels back and tells the caller whether their order changed.
 */
public class EditChannelDialog extends WrapperDialogFragment<CommonPresenter> {

    /**
     * isClear is true when the order changed and was saved, and false when the dialog closed with
     * the order untouched.
     */
    public interface EditChannelInterface {
        void editChannel(boolean isClear);
    }

    @BindView(R.id.rv_my_channel)
    RecyclerView rvMyChannel;

    private EditChannelInterface editChannelInterface;
    private MMKV mmkv = WrapperApplication.getMmkv();
    /**
     * The channels as they were when the dialog opened.
     */
    private String original;
    /**
     * The adapter is given this same list instance, so reordering it here is what the adapter
     * shows after a notify.
     */
    private List<CategoryVo.DataBean> shown = new ArrayList<>();
    private ChannelAdapter shownAdapter;

    public static EditChannelDialog newInstance(EditChannelInterface editChannelInterface) {
        EditChannelDialog dialog = new EditChannelDialog();
        dialog.editChannelInterface = editChannelInterface;
        return dialog;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.dialog_edit_channel;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists once the dialog has started, so the full-width bottom layout is
        // applied after super.onStart.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing key yields the empty default; the null check leaves shown empty when nothing
        // can be parsed.
        List<CategoryVo.DataBean> dataBeans = JSON.parseArray(mmkv.decodeString("channel", ""), CategoryVo.DataBean.class);
        if (dataBeans != null) {
            shown.addAll(dataBeans);
        }
        // Serialized with Gson, as in the finish handler, so the two strings differ only when
        // content or order differs.
        original = new Gson().toJson(shown);
        shownAdapter = new ChannelAdapter();
        rvMyChannel.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMyChannel.setAdapter(shownAdapter);
        shownAdapter.setNewInstance(shown);
        shownAdapter.addChildClickViewIds(R.id.iv_channel_up);
        shownAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // "推荐" stays first, so a channel right below it does not move.
            if (position > 1) {
                // remove returns the moved item, which is reinserted one place higher: with [推荐,
                // A, B], tapping B at position 2 gives [推荐, B, A].
                shown.add(position - 1, shown.remove(position));
                shownAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.tv_finish)
    public void onViewClicked(View view) {
        String edited = new Gson().toJson(shown);
        boolean isClear = !edited.equals(original);
        if (isClear) {
            mmkv.encode("channel", edited);
        }
        dismiss();
        if (editChannelInterface != null) {
            editChannelInterface.editChannel(isClear);
        }
    }

    /**
     * A channel row with its up button ("推荐" has none).
     */
    private static class ChannelAdapter extends BaseQuickAdapter<CategoryVo.DataBean, BaseRecyclerHolder> {

        ChannelAdapter() {
            super(R.layout.item_edit_channel);
        }

        @Override
        protected void convert(BaseRecyclerHolder helper, CategoryVo.DataBean item) {
            helper.setText(R.id.tv_channel_name, item.cate_name);
            // Hides the up button for the channel with id -1, leaving that row no control to move.
            helper.setGone(R.id.iv_channel_up, item.category_id == -1);
        }
    }
}
