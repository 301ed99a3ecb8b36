/*
 * Lists share targets and reports the one tapped. newInstance keeps the callback in a field and
 * the icon keys in the arguments, and initView turns the keys into ShareVo rows in a four-column
 * grid. onActivityCreated sizes and places the window. A row tap dismisses the dialog and passes
 * the row's ShareVo to the callback, while cancel only dismisses.
 */
package com.melvotix.melvotix.module.webview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.easyder.wrapper.base.view.WrapperDialogFragment;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.webview.vo.ShareVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of share targets, one per icon key given ("weixin" WeChat chat, id 0; "weixin_pyq"
 * Moments, id 1; other keys are left out). The tapped target goes back through
 * SelectedItemInterface.
 */
public class ShareDialog extends WrapperDialogFragment<CommonPresenter> {
    @BindView(R.id.rv_share)
    RecyclerView rvShare;

    /**
     * Set by newInstance; it belongs to this instance only and is not part of the arguments
     * Bundle.
     */
    private SelectedItemInterface selectedItemInterface;

    /**
     * isCollection: whether the shared page is already collected; no collect target is offered
     * here, so it changes nothing.
     */
    public static ShareDialog newInstance(SelectedItemInterface selectedItemInterface, List<String> iconLists, boolean isCollection) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.selectedItemInterface = selectedItemInterface;
        Bundle bundle = new Bundle();
        // The keys are copied into a new ArrayList because the Bundle stores an ArrayList,
        // whatever List type the caller passes.
        bundle.putStringArrayList("iconLists", new ArrayList<>(iconLists));
        shareDialog.setArguments(bundle);
        return shareDialog;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.dialog_share;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        List<ShareVo> shareVos = new ArrayList<>();
        // Keys keep their order and each match adds one row, so a repeated key gives a repeated
        // row. For example, ["weixin_pyq", "weixin", "qq"] gives Moments (id 1), then WeChat chat
        // (id 0), with qq dropped; an empty list gives an empty grid.
        for (String key : getArguments().getStringArrayList("iconLists")) {
            if ("weixin".equals(key)) {
                shareVos.add(new ShareVo(key, 0, R.mipmap.share_icon_weixin, getString(R.string.s_share_weixin)));
            } else if ("weixin_pyq".equals(key)) {
                shareVos.add(new ShareVo(key, 1, R.mipmap.share_icon_weixin_pyq, getString(R.string.s_share_weixin_pyq)));
            }
        }
        BaseQuickAdapter<ShareVo, BaseRecyclerHolder> adapter = new BaseQuickAdapter<ShareVo, BaseRecyclerHolder>(R.layout.item_share, shareVos) {
            @Override
            protected void convert(BaseRecyclerHolder holder, ShareVo item) {
                holder.setImageResource(R.id.iv_share_icon, item.img);
                holder.setText(R.id.tv_share_name, item.name);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The dialog is dismissed first, then the chosen ShareVo goes to the callback.
                dismiss();
                selectedItemInterface.selectedItem((ShareVo) adapter.getItem(position));
            }
        });
        rvShare.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvShare.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() has its window at this point. The window is set to span the full width, take
        // its content's height and sit at the bottom of the screen.
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick(R.id.tv_share_cancel)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Implemented by the caller to receive the tapped ShareVo.
     */
    public interface SelectedItemInterface {
        void selectedItem(ShareVo shareVo);
    }
}
