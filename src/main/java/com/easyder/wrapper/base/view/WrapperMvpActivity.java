package com.easyder.wrapper.base.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.easyder.wrapper.base.listener.OnViewHelper;
import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;

/**
 * A screen with a presenter: presenter is an instance of the type argument P (made by reflection
 * and attached before initView) and is detached in onDestroy. Answers arrive in
 * showContentView(url, vo) and onError(info); the base onError toasts the message.
 */
public abstract class WrapperMvpActivity<P extends MvpBasePresenter> extends WrapperActivity implements MvpView {
    protected P presenter;
    private Dialog loadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = (P) WrapperSupport.createPresenter(getClass());
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        WrapperSupport.dismissLoadingDialog(loadingDialog);
        super.onDestroy();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        if (responseInfo != null && !TextUtils.isEmpty(responseInfo.getMsg())) {
            showToast(responseInfo.getMsg());
        }
    }

    /**
     * Shows the progress dialog.
     */
    @Override
    public void showLoadingView() {
        loadingDialog = WrapperSupport.showLoadingDialog(loadingDialog, this);
    }

    /**
     * Hides the progress dialog.
     */
    @Override
    public void onStopLoading() {
        WrapperSupport.dismissLoadingDialog(loadingDialog);
    }

    /**
     * An empty-list view for the recycler view: the image (0 for none) above the text.
     */
    protected View getEmptyView(RecyclerView recyclerView, int imageRes, String text) {
        return WrapperSupport.emptyView(recyclerView, imageRes, text);
    }

    /**
     * Inflates the layout for the recycler view (e.g. as header or empty view) and lets the
     * helper fill it.
     */
    protected View getHelperView(RecyclerView recyclerView, int layoutRes, OnViewHelper onViewHelper) {
        return WrapperSupport.helperView(recyclerView, layoutRes, onViewHelper);
    }
}
