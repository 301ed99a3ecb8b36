/*
 * Binds nearby users to rows showing avatar, nickname, a gender icon and the distance text.
 */
package com.melvotix.melvotix.module.im.adapter;

import android.view.View;
import android.widget.ImageView;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.BaseRecyclerHolder;
import com.melvotix.melvotix.module.im.vo.NearUserVo;
import com.melvotix.melvotix.util.SelectableRoundedImageViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.easyder.wrapper.core.manager.ImageManager;

public class NearFriendAdapter extends BaseQuickAdapter<NearUserVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {

    public NearFriendAdapter() {
        super(R.layout.item_near_friend);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, NearUserVo.ListBean listBean) {
        SelectableRoundedImageViewUtil.setImgTheme(helper.getView(R.id.iv_near_img), 4);
        ImageManager.load(getContext(), helper.getView(R.id.iv_near_img), listBean.header_image);
        helper.setText(R.id.tv_near_name, listBean.nick_name);
        ImageView imageView = helper.getView(R.id.iv_near_sex);
        // gender 0 hides the icon; other values show it, selected when above 1, so 1 shows
        // unselected, 2 shows selected and negative values show unselected.
        if (listBean.gender == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setSelected(listBean.gender > 1);

        }
        // distance is shown as given, with no formatting.
        helper.setText(R.id.tv_near_distance,listBean.distance);
    }
}
