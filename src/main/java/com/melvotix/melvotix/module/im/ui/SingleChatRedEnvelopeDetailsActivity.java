/*
 * Shows an opened red envelope: the sender, its title, the amount the current user received and
 * the list of openings. The envelope object and a type (transfer or pass card) come in as intent
 * extras built by getIntent. initView reads them once and fills every view, choosing the currency
 * label and header styling by type. Tapping the collection-details row opens the transfer history
 * for the transfer type. For the pass-card type it first requests the user's wallet, and
 * showContentView opens the pass-card screen when the response arrives. The wallet is cached for
 * later taps.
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
import com.melvotix.melvotix.module.im.adapter.SingleChatRedEnvelopeDetailsAdapter;
import com.melvotix.melvotix.module.im.vo.RedEnvelopeDetailVo;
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

public class SingleChatRedEnvelopeDetailsActivity extends WrapperStatusActivity<CommonPresenter> {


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


    /**
     * Required: initView dereferences it, so the screen must be started with an intent from
     * getIntent.
     */
    private RedEnvelopeDetailVo redEnvelopeDetailVo;
    private SingleChatRedEnvelopeDetailsAdapter adapter;
    /**
     * Holds TYPE_CHANGE or TYPE_THROUGH. It picks labels, header styling, the adapter's display
     * and where the details row leads.
     */
    private int type;
    public static final int TYPE_CHANGE = 0;
    public static final int TYPE_THROUGH = 1;
    @BindView(R.id.iv_ping)
    ImageView ivPing;
    @BindView(R.id.ll_zhonjain)
    LinearLayout llzhonjian;

    /**
     * The extra keys here must match those read back in initView.
     */
    public static Intent getIntent(Context context, RedEnvelopeDetailVo redEnvelopeDetailVo, int type) {
        return new Intent(context, SingleChatRedEnvelopeDetailsActivity.class)
                .putExtra("redEnvelopeDetailVo", redEnvelopeDetailVo)
                .putExtra("type", type);
    }

    @Override
    protected boolean isUseTitle() {
        // The layout has its own back control, handled in onViewClicked, so the shared title bar
        // is turned off.
        return false;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_single_chat_red_envelope_des;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Keeps the status bar text light and sizes the placeholder view to the status bar, so
        // content starts below it.
        ImmersionBar.with(this).statusBarView(statusBarView).statusBarDarkFont(false).init();
        redEnvelopeDetailVo = (RedEnvelopeDetailVo) getIntent().getSerializableExtra("redEnvelopeDetailVo");
        // A missing type extra falls back to TYPE_CHANGE.
        type = getIntent().getIntExtra("type", TYPE_CHANGE);
        ImageManager.load(mActivity, ivHead, redEnvelopeDetailVo.top_user_header_image);

        tvGredUser.setText(redEnvelopeDetailVo.top_user_nick_name);
        tvGredName.setText(redEnvelopeDetailVo.top_title);
        // The received-amount block is hidden when there is no own opening record or its amount is
        // empty. The amount text and the details label are then left as the layout sets them.
        if (redEnvelopeDetailVo.self_open_info == null || TextUtils.isEmpty(redEnvelopeDetailVo.self_open_info.amount)) {
            llzhonjian.setVisibility(View.GONE);
        } else {
            String amount = redEnvelopeDetailVo.self_open_info.amount;
            if (type == TYPE_THROUGH) {
                // Pass-card amounts lose their first character (the sign), so a 5-character
                // string shows its last 4. The extra's object is left as it is, so a recreated
                // screen shows the same amount.
                amount = amount.substring(1);
            }
            tvRegdAmount.setText(amount);
            tvViewCollectionDetails.setText(getString(type == TYPE_CHANGE ? R.string.s_direct_transfer : R.string.s_in_the_pass_card));
        }

        tvReceiveNumber.setText(redEnvelopeDetailVo.amount_tip);
        adapter = new SingleChatRedEnvelopeDetailsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // The adapter gets the type before the list, so the type is in place when rows are first
        // bound.
        adapter.setType(type);
        adapter.setNewInstance(redEnvelopeDetailVo.open_list);

        if (type == TYPE_THROUGH) {
            tvRmb.setVisibility(View.GONE);
            tvBi.setVisibility(View.VISIBLE);
            // The pass-card symbol comes from the app-wide red envelope settings, when loaded, and
            // replaces the RMB label.
            tvBi.setText(WrapperApplication.getRedEnvelope() != null ? WrapperApplication.getRedEnvelope().tz_symbol : null);
            ivTopImg.setImageResource(R.mipmap.bg_qu);
        } else {
            // For transfers the header image keeps its picture and is tinted with the app's theme
            // color instead.
            ivTopImg.setColorFilter(Color.parseColor(AppThemeColor.getColor()));
        }
    }

    @Override
    public void showContentView(String key, BaseVo dataVo) {
        // Base handling runs first. The wallet response is recognised by the request key
        // containing its path.
        super.showContentView(key, dataVo);
        if (key.contains("api/blockchain/bc_getuser_wallet")) {
            // Cached so later taps on the details row open the pass-card screen without another
            // request.
            userWalletVo = (UserWalletVo) dataVo;
            startActivity(PassCardActivity.getIntent(mActivity, userWalletVo.wallet_unit));
        }
    }

    private UserWalletVo userWalletVo;

    /**
     * Nothing is requested when the screen opens; the wallet is fetched only on demand from the
     * details row.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @OnClick({R.id.iv_title_leftss, R.id.ll_collection_details, R.id.mRecyclerView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_leftss:
                finish();
                break;
            case R.id.ll_collection_details:
                if (type == TYPE_CHANGE) {//转账|明细
                    startActivity(ChangeDetailsActivity.getIntent(mActivity));
                } else {//通证|进入通证包
                    // The first tap only sends the request. Navigation happens in showContentView
                    // once the response arrives.
                    if (userWalletVo == null) {
                        getWallet();
                    } else {
                        startActivity(PassCardActivity.getIntent(mActivity, userWalletVo.wallet_unit));
                    }

                }

                break;
        }
    }

    private void getWallet() {
        // Sends the default head and body parameters; the result comes back to showContentView as
        // a UserWalletVo keyed by this path.
        presenter.postData("api/blockchain/bc_getuser_wallet", new HeadRequestParams().get(), new RequestParams().get(), UserWalletVo.class);
    }
}
