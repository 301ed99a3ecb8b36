package com.easyder.wrapper.base.view;

import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;

/**
 * What a presenter talks to: the MVP activities, fragments and dialog fragments.
 */
public interface MvpView {

    void showContentView(String url, BaseVo dataVo);

    void onError(ResponseInfo responseInfo);

    void showLoadingView();

    void onStopLoading();
}
