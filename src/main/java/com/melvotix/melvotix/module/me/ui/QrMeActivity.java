/*
 * Shows the stored member's card. initView reads the member from WrapperApplication once, loads
 * the head image, fills the name and the formatted number, and draws a square QR bitmap of user_id
 * sized from the screen width. This class sends no request and does not refresh the card while it
 * is open.
 */
package com.melvotix.melvotix.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.home.vo.TextData;
import com.melvotix.melvotix.module.me.vo.MemberVo;
import com.melvotix.melvotix.util.BitmapUtils;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.manager.ImageManager;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

/**
 * 我的二维码: the member's head, nick name and number above a QR code of the member's user id.
 */
public class QrMeActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.iv_qr_head)
    ImageView ivQrHead;
    @BindView(R.id.tv_qr_name)
    TextView tvQrName;
    @BindView(R.id.tv_qr_number)
    TextView tvQrNumber;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;

    public static Intent getIntent(Context context) {
        return new Intent(context, QrMeActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_qr_me;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_my_qr_code));
        // memberVo is used with no null check, so this screen must only be opened while a member
        // is stored.
        MemberVo memberVo = WrapperApplication.getMemberVo();
        ImageManager.load(mActivity, ivQrHead, memberVo.header_image, TextData.getImageHead());
        tvQrName.setText(memberVo.nick_name);
        // s_app_number is a format string that takes the app number as its one argument.
        tvQrNumber.setText(String.format(getString(R.string.s_app_number), memberVo.app_number));
        // AutoUtils scales 480 design units to the device's width, so the code keeps the same
        // share of the screen on any device.
        int size = AutoUtils.getPercentWidthSize(480);
        // The same value for width and height keeps the bitmap square.
        ivQrCode.setImageBitmap(BitmapUtils.createQRImage(memberVo.user_id, size, size));
    }
}
