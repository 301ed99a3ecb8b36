/*
 * Shows who sent a group red envelope, what the current user got from it and who else opened it,
 * in one of two modes set by the "type" extra. initView reads sid and type and styles the header
 * for the mode. loadData then posts to the detail endpoint for that mode, and showContentView
 * matches the reply by URL, keeps it in groupDetailsVo and fills the views via setData. In
 * TYPE_THROUGH mode the collection-details row loads the user's wallet once and caches it in
 * userWalletVo before opening the pass card screen.
 */
package com.melvotix.melvotix.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.im.adapter.GroupRedEnvelopeDetailsAdapter;
import com.melvotix.melvotix.module.im.vo.GroupDetailsVo;
import com.melvotix.melvotix.module.me.ui.wallet.ChangeDetailsActivity;
import com.melvotix.melvotix.module.me.ui.wallet.PassCardActivity;
import com.melvotix.melvotix.module.me.vo.UserWalletVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.gyf.barlibrary.ImmersionBar;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.autolayout.AppThemeColor;
import me.winds.widget.usage.TitleView;

public class GroupRedEnvelopeDetailsActivity extends WrapperStatusActivity<CommonPresenter> {
    /**
     * Mode values carried in the "type" extra; TYPE_CHANGE is also the default when the extra is
     * absent.
     */
    public static final int TYPE_CHANGE = 0;
    public static final int TYPE_THROUGH = 1;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.iv_top_img)
    ImageView ivTopImg;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.iv_head)
    SelectableRoundedImageView ivHead;
    @BindView(R.id.tv_gred_user)
    TextView tvGredUser;
    @BindView(R.id.tv_gred_name)
    TextView tvGredName;
    @BindView(R.id.tv_bi)
    TextView tvBi;
    @BindView(R.id.tv_regd_amount)
    TextView tvRegdAmount;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;
    @BindView(R.id.tv_view_collection_details)
    TextView tvViewCollectionDetails;
    @BindView(R.id.ll_collection_details)
    LinearLayout llCollectionDetails;
    @BindView(R.id.tv_receive_number)
    TextView tvReceiveNumber;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_ping)
    ImageView ivPing;
    @BindView(R.id.ll_zhonjain)
    LinearLayout llzhonjian;

    /**
     * Id of the envelope, sent as "sid" in the detail request.
     */
    private String sid;
    private int type;
    private GroupRedEnvelopeDetailsAdapter adapter;
    private GroupDetailsVo groupDetailsVo;
    /**
     * Cached wallet reply; it stays null until the first wallet request answers, and that decides
     * whether a click must fetch it first.
     */
    private UserWalletVo userWalletVo;

    /**
     * 获取跳转 intent
     */
    public static Intent getIntent(Context context, String sid, int type) {
        // Callers pass one of the TYPE_ constants as type; both extras are read back in initView.
        return new Intent(context, GroupRedEnvelopeDetailsActivity.class)
                .putExtra("sid", sid)
                .putExtra("type", type);
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_group_red_envelope_des;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        super.initView(savedInstanceState, title, intent);
        ImmersionBar.with(this).statusBarView(statusBarView).statusBarDarkFont(false).init();
        // The extras must be read here, before loadData runs getData, because the request body
        // carries sid and the endpoint depends on type.
        sid = getIntent().getStringExtra("sid");
        type = getIntent().getIntExtra("type", TYPE_CHANGE);
        ivTopImg.setColorFilter(Color.parseColor(AppThemeColor.getColor()));

        adapter = new GroupRedEnvelopeDetailsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // Hands the same mode to the list adapter before any rows arrive.
        adapter.setType(type);
        // Example: type 1 hides the RMB label, shows tvBi, and swaps the header image to bg_qu.
        if (type == TYPE_THROUGH) {
            tvRmb.setVisibility(View.GONE);
            tvBi.setVisibility(View.VISIBLE);
            // The RMB label is swapped for the symbol held by WrapperApplication.getRedEnvelope(),
            // when loaded. The token header keeps its own colours, without the theme filter.
            tvBi.setText(WrapperApplication.getRedEnvelope() != null ? WrapperApplication.getRedEnvelope().tz_symbol : null);
            ivTopImg.setImageResource(R.mipmap.bg_qu);
            ivTopImg.clearColorFilter();
        }else{
            ivTopImg.setColorFilter(Color.parseColor(AppThemeColor.getColor()));
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getData();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Replies are matched by a substring of the request URL. Both detail endpoints end in the
        // same setData path because they share GroupDetailsVo.
        if (url.contains("api/red_envelope/get_group_small_red_envelope_detail")) {
            groupDetailsVo = (GroupDetailsVo) vo;
            setData();
        } else if (url.contains("api/blockchain_red_envelope/get_group_block_chain_envelope_detail.html")) {
            groupDetailsVo = (GroupDetailsVo) vo;
            setData();
        } else if (url.contains("api/blockchain/bc_getuser_wallet")) {
            userWalletVo = (UserWalletVo) vo;
            // Only getWallet posts this URL, and only from the collection-details click, so this
            // reply finishes that click by opening the pass card screen with the wallet unit.
            startActivity(PassCardActivity.getIntent(mActivity, userWalletVo.wallet_unit));
        }
    }

    @OnClick({R.id.iv_title_leftss, R.id.mRecyclerView, R.id.ll_collection_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRecyclerView:
                break;
            case R.id.ll_collection_details:
                // Change-mode envelopes go straight to the change details list; the other mode
                // needs the wallet unit first.
                if (type == TYPE_CHANGE) {
                    startActivity(ChangeDetailsActivity.getIntent(mActivity));
                } else {
                    if (userWalletVo == null) {
                        // The first click fetches the wallet with a progress dialog, and the
                        // screen then opens from showContentView once the reply arrives; later
                        // clicks use the cached wallet.
                        getWallet(true);
                    } else {
                        startActivity(PassCardActivity.getIntent(mActivity, userWalletVo.wallet_unit));
                    }
                }
                break;
            case R.id.iv_title_leftss:
                finish();
                break;
        }
    }

    //获取数据
    private void getData() {
        // The dialog flag is set on the shared presenter before each post, so each request carries
        // its own setting; the detail load runs without a dialog.
        presenter.setNeedDialog(false);
        if (type == TYPE_CHANGE) {
            presenter.postData("api/red_envelope/get_group_small_red_envelope_detail", new HeadRequestParams().get(), new RequestParams().put("sid", sid).get(), GroupDetailsVo.class);
        } else {
            presenter.postData("api/blockchain_red_envelope/get_group_block_chain_envelope_detail.html", new HeadRequestParams().get(), new RequestParams().put("sid", sid).get(), GroupDetailsVo.class);
        }

    }

    private void getWallet(boolean isDialog) {
        presenter.setNeedDialog(isDialog);
        presenter.postData("api/blockchain/bc_getuser_wallet", new HeadRequestParams().get(), new RequestParams().get(), UserWalletVo.class);
    }

    private void setData() {
        ImageManager.load(mActivity, ivHead, groupDetailsVo.top_user_header_image);
        tvGredUser.setText(groupDetailsVo.top_user_nick_name);
        tvGredName.setText(groupDetailsVo.top_title);
        // A missing self_open_info or an empty amount means the current user got nothing. In that
        // case the middle block and the collection-details row are both hidden, which also removes
        // the only way to reach the wallet request.
        if (groupDetailsVo.self_open_info != null && !TextUtils.isEmpty(groupDetailsVo.self_open_info.amount)) {
            tvRegdAmount.setText(groupDetailsVo.self_open_info.amount);
            tvViewCollectionDetails.setText(getString(type == TYPE_CHANGE ? R.string.s_direct_transfer : R.string.s_in_the_pass_card));
        } else {
            llzhonjian.setVisibility(View.GONE);
            llCollectionDetails.setVisibility(View.GONE);
        }

        tvReceiveNumber.setText(groupDetailsVo.amount_tip);
        // is_ping equal to 1 shows the badge; any other value hides it.
        ivPing.setVisibility(groupDetailsVo.is_ping == 1 ? View.VISIBLE : View.GONE);
        // Replaces the list contents with open_list instead of appending, so a repeated load does
        // not duplicate rows.
        adapter.setNewInstance(groupDetailsVo.open_list);
    }
}
