package com.melvotix.melvotix.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.easyder.wrapper.base.view.WrapperActivity;
import com.melvotix.melvotix.R;

import me.winds.widget.usage.TitleView;

/**
 * 红包领取详情 of the V2 open-envelope dialog (ChatFragment.showOpenRedEnvelopeV2Dialog, which
 * nothing shows yet): a titled page that carries no envelope of its own.
 */
public class RedEnvelopeGetDetailsActivityV2 extends WrapperActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, RedEnvelopeGetDetailsActivityV2.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_red_envelope_get_details_v2;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_red_envelope_details));
    }
}
