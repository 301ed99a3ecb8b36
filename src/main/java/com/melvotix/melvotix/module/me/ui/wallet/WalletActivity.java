/*
 * Shows the user's wallet using two server calls: one returns the balance and its feature
 * switches, the other returns the chain wallet state. Both replies reach showContentView, which
 * picks a handler by matching the request URL. setChangeMoney and setData then fill the views from
 * the stored responses. Clicks open the detail, top-up, withdrawal, hosting, pass card and
 * original screens. When a screen started for result returns code 1, both calls reload and 1 is
 * passed back to this screen's caller.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.vo.BlockChainV2Vo;
import com.melvotix.melvotix.module.me.vo.ChangeMoneyVo;
import com.melvotix.melvotix.module.me.vo.UserWalletVo;
import com.melvotix.melvotix.util.DoubleUtil;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

/**
 * @des 钱包
 */
public class WalletActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.ll_change)
    LinearLayout llChange;
    @BindView(R.id.tv_top_up)
    TextView tvTopUp;
    @BindView(R.id.tv_withdrawal)
    TextView tvWithdrawal;
    @BindView(R.id.tv_wallet_money)
    TextView tvWalletMoney;
    @BindView(R.id.ll_top_up)
    LinearLayout llTopUp;
    @BindView(R.id.ll_go_open)
    LinearLayout llGoOpen;
    @BindView(R.id.tv_pass_card_money)
    TextView tvPassCardMoney;
    @BindView(R.id.tv_managed_balance_money)
    TextView tvManagedBalanceMoney;
    @BindView(R.id.tv_chain_balance_money)
    TextView tvChainBalanceMoney;
    @BindView(R.id.ll_pass_card)
    LinearLayout llPassCard;
    @BindView(R.id.tv_account_balance_)
    TextView tvAccountBalance;
    @BindView(R.id.tv_managed_balance)
    TextView tvManagedBalance;
    @BindView(R.id.iv_chain_balance)
    TextView ivChainBalance;

    private BlockChainV2Vo blockChainV2Vo;

    /**
     * Set to 1 only when top-up is launched. onActivityResult reads it to show the top-up notice
     * once, and resets it to 0 on every result, a cancelled top-up's too.
     */
    private int type;

    /**
     * Latest balance-and-settings response; setChangeMoney reads it right after showContentView
     * stores it.
     */
    private ChangeMoneyVo changeMoneyVo;


    /**
     * Latest chain wallet response. Besides setData, the hosting, pass card and original clicks
     * read its wallet_unit or pass it on, so they need a finished load.
     */
    private UserWalletVo userWalletVo;

    public static Intent getIntent(Context context) {
        return new Intent(context, WalletActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_wallet));
    }

    /**
     * First loads run with the presenter's dialog flag off; refreshes after a child result or
     * after opening the wallet turn it on.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        getChangeMoney(false);
        getData(false);
    }


    /**
     * Replies are routed by a substring of their URL, so each branch must match the path used in
     * its postData call. A successful open-wallet reply shows nothing itself and instead reloads
     * the wallet.
     */
    @Override
    public void showContentView(String url, BaseVo dataVo) {
        super.showContentView(url, dataVo);
        if (url.contains("api/user_money/get_user_money_wallet_setting")) {
            changeMoneyVo = (ChangeMoneyVo) dataVo;
            setChangeMoney();
        } else if (url.contains("api/blockchain/bc_getuser_wallet")) {
            this.userWalletVo = (UserWalletVo) dataVo;
            setData();
        } else if (url.contains("api/blockchain/bc_open_wallet")) {
            showToast(getString(R.string.s_opened_successfully));
            getData(true);
        }
    }

    /**
     * The balance is written even without a setting block; when setting is null, the three
     * switches keep the visibility the layout gave them. A switch value of 1 shows its view and
     * any other value hides it.
     */
    private void setChangeMoney() {
        ChangeMoneyVo.SettingBean wallet = changeMoneyVo.setting;
        tvWalletMoney.setText(DoubleUtil.decimalToString(changeMoneyVo.balance));
        if (wallet != null) {
            llChange.setVisibility(wallet.wallet_switch == 1 ? View.VISIBLE : View.GONE);
            tvTopUp.setVisibility(wallet.wallet_recharge_fun == 1 ? View.VISIBLE : View.GONE);
            tvWithdrawal.setVisibility(wallet.wallet_withdraw_fun == 1 ? View.VISIBLE : View.GONE);

            // The whole top-up row hides only when recharge and withdraw are both 0; otherwise its
            // visibility is left untouched.
            if (wallet.wallet_recharge_fun == 0 && wallet.wallet_withdraw_fun == 0) {
                llTopUp.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Errors from the other two calls get only the base handling; the open-wallet request adds its
     * own failure toast.
     */
    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);

        if (responseInfo != null && !TextUtils.isEmpty(responseInfo.getUrl()) && responseInfo.getUrl().contains("api/blockchain/bc_open_wallet")) {
            showToast(getString(R.string.s_opened_error));
        }
    }

    /**
     * Top-up, withdrawal and hosting start for result with request code 1 so a change can trigger
     * a refresh. Only top-up sets type, so only it leads to the arrival notice.
     */
    @OnClick({R.id.tv_go_open, R.id.ll_hosting, R.id.ll_pass_card, R.id.ll_change, R.id.tv_top_up, R.id.tv_withdrawal, R.id.ll_original})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_change:
                startActivity(ChangeDetailsActivity.getIntent(mActivity));
                break;
            case R.id.tv_top_up:
                type = 1;
                startActivityForResult(RechargeActivity.getIntent(mActivity), 1);
                break;
            case R.id.tv_withdrawal:
                startActivityForResult(WithdrawalActivity.getIntent(mActivity), 1);
                break;
            case R.id.tv_go_open:
                openWallet();
                break;
            case R.id.ll_hosting:
                startActivityForResult(HostingActivity.getIntent(mActivity, userWalletVo.wallet_unit), 1);
                break;
            case R.id.ll_pass_card:
                startActivity(PassCardActivity.getIntent(mActivity, userWalletVo.wallet_unit));
                break;
            case R.id.ll_original:
                startActivity(OriginalActivity.getIntent(mActivity, userWalletVo));
                break;
            default:
                break;
        }
    }

    /**
     * Only result code 1 counts, whatever the request code. Example: a top-up click sets type to
     * 1, the recharge screen returns 1, the data reloads and the notice shows; the same return
     * from withdrawal reloads but shows no notice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            setResult(1);
            getChangeMoney(true);
            getData(true);
            if (type == 1) {
                showDelayedAccountDialog();
            }
        }
        type = 0;
    }

    /**
     * The dialog flag lives on the shared presenter, so it must be set just before each postData
     * call.
     */
    private void getChangeMoney(boolean needDialog) {
        presenter.setNeedDialog(needDialog);
        presenter.postData("api/user_money/get_user_money_wallet_setting", new HeadRequestParams()
                .get(), new RequestParams().get(), ChangeMoneyVo.class);
    }

    private void getData(boolean needDialog) {
        presenter.setNeedDialog(needDialog);
        presenter.postData("api/blockchain/bc_getuser_wallet", new HeadRequestParams()
                .get(), new RequestParams().get(), UserWalletVo.class);
    }

    private void openWallet() {
        presenter.setNeedDialog(true);
        presenter.postData("api/blockchain/bc_open_wallet", new HeadRequestParams()
                .get(), new RequestParams().get(), BaseVo.class);
    }

    private void setData() {
        if (userWalletVo != null) {
            tvAccountBalance.setText(getString(R.string.s_account_balance_, userWalletVo.wallet_unit));
            tvManagedBalance.setText(getString(R.string.s_managed_balance, userWalletVo.wallet_unit));
            ivChainBalance.setText(getString(R.string.s_chain_balance, userWalletVo.wallet_unit));

            // With is_open_bc_wallet 0 the open prompt shows; any other value shows the balances.
            // The pass card figure is sys_wallet plus origin_wallet, so 1.5 plus 2.25 gives 3.75,
            // and the two parts are also shown separately.
            if (userWalletVo.is_open_bc_wallet == 0) {
                llGoOpen.setVisibility(View.VISIBLE);
                llPassCard.setVisibility(View.GONE);
            } else {
                llGoOpen.setVisibility(View.GONE);
                llPassCard.setVisibility(View.VISIBLE);
                tvPassCardMoney.setText(
                        DoubleUtil.noScientificCountV3(userWalletVo.sys_wallet + userWalletVo.origin_wallet, 4));

                tvManagedBalanceMoney.setText(DoubleUtil.noScientificCountV3(userWalletVo.sys_wallet, 4));
                tvChainBalanceMoney.setText(DoubleUtil.noScientificCountV3(userWalletVo.origin_wallet, 4));
            }

            // This runs after the branch above, so the pass card row ends up visible exactly when
            // wallet_fun is 1, whatever is_open_bc_wallet was.
            llPassCard.setVisibility(userWalletVo.wallet_fun == 1 ? View.VISIBLE : View.GONE);

            // A value of -1 skips the check, and 0 opens the key backup screen for result. Because
            // setData runs on each wallet load, every load that still reports 0 opens that screen
            // again.
            if(userWalletVo.is_exist_orgin != -1){
                if(userWalletVo.is_exist_orgin == 0){
                    startActivityForResult(PrivateKeyBackupActivity.getIntent(mActivity), 1);
                }
            }
            // Stores pay_password under the key is_pws in the app-wide store on every wallet load.
            WrapperApplication.getMmkv().encode("is_pws", userWalletVo.pay_password);
        }
    }

    /**
     * 业务提示
     */
    private void showDelayedAccountDialog() {
        // Sized 620 by 320 in the layout's percent units and centred; a tap outside or on the
        // confirm button closes it.
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v3;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), AutoUtils.getPercentHeightSize(320), Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.tv_prompt_title, WalletActivity.this.getString(R.string.s_top_up_success));
                helper.setText(R.id.tv_prompt_content, WalletActivity.this.getString(R.string.s_account_time));
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_determine:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_determine);
            }
        }.show();
    }
}
