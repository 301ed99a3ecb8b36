/*
 * Confirmation step that shows the device's phone number and, once accepted, sets the
 * is_upload_book flag and moves on to BookFriendActivity.
 */
package com.melvotix.melvotix.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.SystemUtils;

import me.winds.widget.usage.TitleView;

/**
 * 添加通讯录二级页面
 */
public class BookAddFriendActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.tv_this_phone)
    TextView tvThisPhone;
    public static Intent getIntent(Context context) {
        return new Intent(context, BookAddFriendActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_book_add_friend;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_bind_phone));
        // The number from SystemUtils.getTel is formatted into the s_your_phone string.
        tvThisPhone.setText(String.format(getString(R.string.s_your_phone),SystemUtils.getTel()));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }

    @OnClick(R.id.tv_accept)
    public void onViewClicked() {
        // The flag is stored in MMKV before BookFriendActivity opens, and finish removes this
        // screen so that pressing back skips it.
        WrapperApplication.getMmkv().encode("is_upload_book",true);
        startActivity(BookFriendActivity.getIntent(mActivity));
        finish();
    }
}
