package com.easyder.wrapper.base.view;

import android.view.View;

import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;

/**
 * A presenter screen whose content can be covered by a loading layer: showLoadingStatus() shows
 * it, processShowContentView() and every answer (showContentView, onError) hide it. The content
 * shows at first.
 */
public abstract class WrapperStatusActivity<P extends MvpBasePresenter> extends WrapperMvpActivity<P> {

    @Override
    View wrapContent(View content) {
        return WrapperSupport.wrapWithStatus(content);
    }

    protected void showLoadingStatus() {
        WrapperSupport.setLoadingStatus(getWindow().getDecorView(), true);
    }

    protected void processShowContentView() {
        WrapperSupport.setLoadingStatus(getWindow().getDecorView(), false);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        processShowContentView();
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        processShowContentView();
        super.onError(responseInfo);
    }
}
