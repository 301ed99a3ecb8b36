package com.melvotix.melvotix.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.utils.CommonTools;

import me.winds.widget.usage.TitleView;

/**
 * 消息通知: whether the app may post notifications, with a way to the system's switch. It always
 * hands result 4 back, so the me tab checks the permission again.
 */
public class MessageActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.tv_notification_state)
    TextView tvNotificationState;

    public static Intent getIntent(Context context) {
        return new Intent(context, MessageActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_message_notification));
        setResult(4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the user may come back from the system settings with the permission changed
        tvNotificationState.setText(CommonTools.isNotificationEnabled() ? getString(R.string.s_been_open) : getString(R.string.s_did_not_open));
    }

    @OnClick(R.id.ll_notification)
    public void onViewClicked(View view) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        startActivity(intent);
    }
}
