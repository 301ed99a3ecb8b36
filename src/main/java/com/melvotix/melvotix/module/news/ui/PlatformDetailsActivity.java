/*
 * Shows one platform's details from the intent alone, with no request in loadData. getIntent packs
 * a PlatformBaseVo under "item", and initView reads it back and writes its fields into the bound
 * views.
 */
package com.melvotix.melvotix.module.news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.module.news.vo.PlatformBaseVo;
import com.easyder.wrapper.base.view.WrapperActivity;
import com.easyder.wrapper.core.manager.ImageManager;

import me.winds.widget.usage.TitleView;

/**
 * A platform's details as the list handed them over: its picture, name, enterprise, description
 * and web link.
 */
public class PlatformDetailsActivity extends WrapperActivity {

    /**
     * These fields are filled by PlatformDetailsActivity_ViewBinding from
     * activity_platform_details and set back to null by its unbind.
     */
    @BindView(R.id.iv_platform_img)
    ImageView ivPlatformImg;
    @BindView(R.id.tv_platform_name)
    TextView tvPlatformName;
    @BindView(R.id.tv_platform_enterprise)
    TextView tvPlatformEnterprise;
    @BindView(R.id.tv_platform_description)
    TextView tvPlatformDescription;
    @BindView(R.id.tv_platform_url)
    TextView tvPlatformUrl;

    /**
     * The key "item" must match the one initView reads. PlatformBaseVo is Serializable, so it
     * travels as a serializable extra.
     */
    public static Intent getIntent(Context context, PlatformBaseVo item) {
        return new Intent(context, PlatformDetailsActivity.class).putExtra("item", item);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_platform_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setCenterText(getString(R.string.s_platform_details));
        // The intent must carry the item, as getIntent builds it, because every view below is
        // filled from it.
        PlatformBaseVo item = (PlatformBaseVo) intent.getSerializableExtra("item");
        // The picture is loaded from platform_picture through ImageManager, while the text views
        // take the item's strings directly.
        ImageManager.load(mActivity, ivPlatformImg, item.platform_picture);
        tvPlatformName.setText(item.platform_name);
        tvPlatformEnterprise.setText(item.enterprise_name);
        tvPlatformDescription.setText(item.description);
        tvPlatformUrl.setText(item.web_url);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }
}
