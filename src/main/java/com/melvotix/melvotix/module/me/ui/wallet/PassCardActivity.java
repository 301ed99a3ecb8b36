/*
 * Shows a token wallet: labels that carry the unit passed in the intent, the combined balance,
 * issue figures and a list of distribution entries. loadData sends three requests, and
 * showContentView routes each reply by a substring of its url to the code that fills its part of
 * the screen, so replies may arrive in any order. The settings reply decides whether the data
 * section and the white-paper row are visible. The link stored from the issue-info reply is opened
 * by tapping either the copy icon or the white-paper row.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.adapter.PassCardAdapter;
import com.melvotix.melvotix.module.me.vo.BlockChainV2Vo;
import com.melvotix.melvotix.module.me.vo.BlockChainVo;
import com.melvotix.melvotix.module.me.vo.UserWalletVo;
import com.melvotix.melvotix.util.DoubleUtil;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;

import me.winds.widget.autolayout.AppThemeColor;
import me.winds.widget.usage.TitleView;

/**
 * 我的钱包-通证钱包
 */
public class PassCardActivity extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.mRecyclerView)
    RecyclerView         mRecyclerView;
    @BindView(R.id.tv_account_balance)
    TextView             tvAccountBalance;
    @BindView(R.id.tv_yun_coin)
    TextView             tvYunCoin;
    @BindView(R.id.tv_destruction_amount_title)
    TextView             tvDestructionAmountTitle;
    @BindView(R.id.tv_destruction_amount)
    TextView             tvDestructionAmount;
    @BindView(R.id.tv_data_update)
    TextView             tvDataUpdate;
    @BindView(R.id.iv_bg_yuan)
    ImageView            ivBgYuan;
    @BindView(R.id.tv_account_balance_str)
    TextView             tvAccountBalanceStr;
    @BindView(R.id.tv_yun_coin_text)
    TextView             tvYunCoinText;
    @BindView(R.id.ll_baipi)
    RelativeLayout       BaiPi;
    @BindView(R.id.ll_shuju)
    LinearLayout         llShuju;
    private PassCardAdapter adapter;
    private BlockChainVo    blockChainVo;
    /**
     * Unit name from the intent. It is inserted into three label format strings and is not used
     * anywhere else.
     */
    private String          wallet_unit;
    private BlockChainV2Vo blockChainV2Vo;


    public static Intent getIntent(Context context,String wallet_unit ) {
        return new Intent(context, PassCardActivity.class).putExtra("wallet_unit",wallet_unit);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_pass_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView defTitle, Intent intent) {
        super.initView(savedInstanceState, defTitle, intent);
        defTitle.setTitle(getString(R.string.s_pass_wallet));
       wallet_unit = getIntent().getStringExtra("wallet_unit");
        // The background image is tinted with the app's theme colour, which Color.parseColor turns
        // into an int.
        ivBgYuan.setColorFilter(Color.parseColor(AppThemeColor.getColor()));
        adapter = new PassCardAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // Each label's format string takes the unit as its only argument.
        tvAccountBalanceStr.setText(String.format(getString(R.string.s_account_balance_), wallet_unit));
        tvYunCoinText.setText(String.format(getString(R.string.s_yun_coin), wallet_unit));
        tvDestructionAmountTitle.setText(String.format(getString(R.string.s_destruction_amount), wallet_unit));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The issue-info request shows no dialog, while the wallet and settings requests do.
        // setNeedDialog is set right before each post because the presenter applies it to that
        // request.
        getData();
       getDataWallet();
       getBlockChain();
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // Replies are matched by the endpoint path within the url, and each path leads to one
        // handler.
        if (url.contains("api/blockchain/bc_issueinfo")) {
            blockChainVo = (BlockChainVo) baseVo;
            setData();
        }else  if (url.contains("api/blockchain/bc_get_blockchain_setting")) {
             blockChainV2Vo = (BlockChainV2Vo) baseVo;
             setBlockChain();//设置数据展示
        }else  if (url.contains("api/blockchain/bc_getuser_wallet")) {
            UserWalletVo userWalletVo = (UserWalletVo) baseVo;
            // The displayed balance is the sum of the system and original wallet amounts,
            // formatted without exponent notation.
            tvAccountBalance.setText(DoubleUtil.noScientificCountV2(userWalletVo.sys_wallet+userWalletVo.origin_wallet));
        }
    }

    private void setBlockChain() {
     // A flag value of 1 shows a section and any other value hides it. whitepaper_fun controls
     // both the white-paper row and the update-time text.
     llShuju.setVisibility(blockChainV2Vo.issue_data_fun==1?View.VISIBLE:View.GONE);
        BaiPi.setVisibility(blockChainV2Vo.whitepaper_fun==1?View.VISIBLE:View.GONE);
       tvDataUpdate.setVisibility(blockChainV2Vo.whitepaper_fun==1?View.VISIBLE:View.GONE);
    }

    @OnClick({R.id.iv_copy, R.id.ll_baipi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_baipi:
            case R.id.iv_copy:
                // An empty link does nothing. Otherwise ACTION_VIEW hands the uri to whichever app
                // the system picks for it.
                if (!TextUtils.isEmpty(blockChainVo.white_book)) {
                    Uri uri = Uri.parse(blockChainVo.white_book);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 查询数据
     */
    private void getData() {
        presenter.setNeedDialog(false);
        presenter.postData("api/blockchain/bc_issueinfo", new HeadRequestParams().get(),
                new RequestParams().get(), BlockChainVo.class);
    }
    /**
     * 查询是否能访问白皮书
     */
    private void getBlockChain() {
        presenter.setNeedDialog(true);
        presenter.postData("api/blockchain/bc_get_blockchain_setting", new HeadRequestParams().get(),
                new RequestParams().get(), BlockChainV2Vo.class);
    }

    /**
     * 查询余额
     */
    private void getDataWallet() {
        presenter.setNeedDialog(true);
        presenter.postData("api/blockchain/bc_getuser_wallet", new HeadRequestParams().get(),
                new RequestParams().get(), UserWalletVo.class);
    }

    private void setData() {//数据展示
        // The update time is inserted into its label format as received.
        tvDataUpdate.setText(String.format(getString(R.string.s_data_update_and), blockChainVo.update_time));
        tvYunCoin.setText(DoubleUtil.noScientificCountV2(blockChainVo.issue_total_value));
        tvDestructionAmount.setText(DoubleUtil.noScientificCountV2(blockChainVo.settle_value));
        // The distribution entries replace the list contents each time this reply arrives.
        adapter.setNewInstance(blockChainVo.distri_payout);
    }
}
