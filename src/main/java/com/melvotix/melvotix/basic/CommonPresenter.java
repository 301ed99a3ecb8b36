package com.melvotix.melvotix.basic;

import com.easyder.wrapper.base.presenter.MvpBasePresenter;

/**
 * The presenter every screen of the app uses: posts to the API server and hands the answer back.
 */
public class CommonPresenter extends MvpBasePresenter {
}
