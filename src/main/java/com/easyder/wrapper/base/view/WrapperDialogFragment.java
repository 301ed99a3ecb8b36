/*
 * Lets a dialog fragment act as the view of its own presenter. Requests started from loadData come
 * back through showContentView and onError, and the presenter's loading calls show and hide one
 * progress dialog through WrapperSupport. EventBus registration and the presenter's attachment
 * both follow onCreate and onDestroy, while the ButterKnife binding follows the view.
 */
package com.easyder.wrapper.base.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A dialog fragment with a presenter of the type argument P (made with the fragment, attached in
 * onCreate, detached in onDestroy). Its view is the getViewLayout() layout; onViewCreated binds
 * ButterKnife (unbound in onDestroyView), then calls initView and loadData.
 */
public abstract class WrapperDialogFragment<P extends MvpBasePresenter> extends DialogFragment implements MvpView {
    protected P presenter;
    private Unbinder unbinder;
    private Dialog loadingDialog;

    @SuppressWarnings("unchecked")
    public WrapperDialogFragment() {
        // Built in the constructor from the runtime class, so the presenter already exists when
        // onCreate attaches it.
        presenter = (P) WrapperSupport.createPresenter(getClass());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
        WrapperSupport.registerEventBus(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getViewLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unbound in onDestroyView because the fragment can outlive its view, and the bound fields
        // would otherwise keep referring to a destroyed view.
        unbinder = ButterKnife.bind(this, view);
        initView(savedInstanceState);
        loadData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Detaching first makes any answer still in flight return without calling back and clears
        // the loading count. The dialog is then dismissed in case a request left it showing.
        presenter.detachView();
        WrapperSupport.dismissLoadingDialog(loadingDialog);
        WrapperSupport.unregisterEventBus(this);
        super.onDestroy();
    }

    protected abstract int getViewLayout();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
    }

    /**
     * Toasts the message when it is not empty.
     */
    @Override
    public void onError(ResponseInfo responseInfo) {
        // getContext() is null once the fragment is detached, so an error arriving then is dropped
        // rather than toasted.
        if (responseInfo != null && !TextUtils.isEmpty(responseInfo.getMsg()) && getContext() != null) {
            Toast.makeText(getContext(), responseInfo.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoadingView() {
        // The current dialog is handed in and the returned one is kept, so onStopLoading and
        // onDestroy dismiss the instance that was shown.
        loadingDialog = WrapperSupport.showLoadingDialog(loadingDialog, getActivity());
    }

    @Override
    public void onStopLoading() {
        WrapperSupport.dismissLoadingDialog(loadingDialog);
    }
}
