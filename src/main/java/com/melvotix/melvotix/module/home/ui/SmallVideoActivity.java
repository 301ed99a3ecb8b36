/*
 * Holds the full-screen short-video player screen, reached through getIntent from the grid
 * fragments. Its layout is R.layout.activity_small_video, and it draws no title bar. Its lifecycle
 * hooks and presenter callback are empty, and it reads no intent extras.
 */
package com.melvotix.melvotix.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;

import me.winds.widget.usage.TitleView;

public class SmallVideoActivity extends WrapperMvpActivity<CommonPresenter> {
    private ImageView iv_close;
    private LinearLayoutManager linearLayoutManager;
    private PagerSnapHelper pagerSnapHelper;
    private int playPosition;

    @Override
    protected boolean isUseTitle() {
        // Returning false tells the wrapper base class to draw no title bar.
        return false;
    }

    /**
     * Takes no extras, so callers cannot pass which video was tapped.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, SmallVideoActivity.class);
        return intent;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_small_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView tvTitle, Intent intent) {

    }


    @Override
    public void showContentView(String url, BaseVo dataVo) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    /**
     * One handler is bound to the video list and to the like, comment, share and favorite views.
     */
    @OnClick({R.id.rv_video, R.id.ll_dianzan, R.id.ll_comment, R.id.ll_share, R.id.ll_shoucang})
    public void onViewClicked(View view) {
        view.getId();
    }
}
