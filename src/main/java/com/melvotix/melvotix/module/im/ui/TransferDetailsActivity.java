/*
 * Shows one transfer record from a chat and lets the user confirm or return it. The launch intent
 * supplies the transfer kind and record id, and loadData fetches the detail from one of two
 * endpoint families chosen by that kind. showContentView routes each response by its URL: it fills
 * the views for detail responses and fetches the detail again after a confirm or return succeeds.
 * Clicks send a confirm request, open a return prompt, or open a wallet screen. For the pass-card
 * screen the user's wallet is fetched once and kept in userWalletVo. Every request branches on the
 * type field, which initView reads from the intent.
 */
package com.melvotix.melvotix.module.im.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.im.vo.TransferDetailVo;
import com.melvotix.melvotix.module.me.ui.wallet.ChangeDetailsActivity;
import com.melvotix.melvotix.module.me.ui.wallet.PassCardActivity;
import com.melvotix.melvotix.module.me.vo.UserWalletVo;
import com.melvotix.melvotix.util.DoubleUtil;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;

import me.winds.widget.autolayout.AppThemeUserId;
import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

/**
 * <p/>
 * desc: 转账详情
 */
public class TransferDetailsActivity extends WrapperStatusActivity<CommonPresenter> {

    /**
     * The views below are assigned by TransferDetailsActivity_ViewBinding; they are null before
     * binding and again after unbind.
     */
    @BindView(R.id.iv_td)
    ImageView ivTd;
    @BindView(R.id.tv_td_title)
    TextView tvTdTitle;
    @BindView(R.id.iv_td_type)
    ImageView ivTdType;
    @BindView(R.id.tv_td_pay_money)
    TextView tvTdPayMoney;
    @BindView(R.id.tv_td_ok)
    BaseTextView tvTdOk;
    @BindView(R.id.tv_tuihuan_dex)
    TextView tvTuiHuanDex;
    @BindView(R.id.tv_tuihuan)
    BaseTextView tvTuihuan;
    @BindView(R.id.ll_tuihuan)
    LinearLayout llTuihuan;
    @BindView(R.id.tv_transfer_time)
    TextView tvTransferTime;
    @BindView(R.id.tv_return_time)
    TextView tvReturnTime;
    @BindView(R.id.tv_view_collection_details)
    TextView tvViewCollectionDetails;
    @BindView(R.id.ll_collection_details)
    LinearLayout llCollectionDetails;

    private int type;//0:零钱转账;其他:通证转账

    private String tid;//转账记录id
    private boolean isOneself;
    /**
     * Read from the intent and used only in the title of the return prompt.
     */
    private String chatName;
    /**
     * Wallet from the bc_getuser_wallet response; it stays null until the first pass-card detail
     * click starts that fetch, and later clicks open the screen straight from it.
     */
    private UserWalletVo userWalletVo;

    /**
     * The extra keys here must match the keys initView reads back.
     */
    public static Intent getIntent(Context context, int type, String tid, boolean isOneself,String chatName) {
        return new Intent(context, TransferDetailsActivity.class)
                .putExtra("type", type)
                .putExtra("tid", tid)
                .putExtra("isOneself", isOneself)
                .putExtra("chatName", chatName);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_transfer_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        // Defaults to 0, so an intent without this extra is handled like a type 0 transfer.
        type = getIntent().getIntExtra("type", 0);
        tid = getIntent().getStringExtra("tid");
        // The link text splits on 0 versus any other value, but the icon is selected only for
        // exactly 1, so a value such as 2 gets the pass-card text with an unselected icon.
        tvViewCollectionDetails.setText(getString(type == 0 ? R.string.s_direct_transfer : R.string.s_in_the_pass_card));
        ivTdType.setSelected(type == 1);
        // Falls back to the field's current value, which is false on a new instance.
        isOneself = getIntent().getBooleanExtra("isOneself", isOneself);
        chatName = getIntent().getStringExtra("chatName");
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load passes false, so no progress dialog is requested; reloads after a confirm
        // or return pass true.
        getData(false);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        super.showContentView(url, dataVo);
        // Responses are told apart by a substring of their URL, so each path here must match what
        // getData, getWallet and the click handlers post. Both detail endpoints parse into
        // TransferDetailVo and share setData.
        if (url.contains("api/transfer_accounts/get_transfer_detail.html")) {
            setData((TransferDetailVo) dataVo);
        } else if (url.contains("api/blockchain_transfer_accounts/get_transfer_detail.html")) {
            setData((TransferDetailVo) dataVo);
        } else if (url.contains("api/transfer_accounts/confirm_small_change.html")) {
            showToast("收款成功");
            // Fetches the detail again so the status, buttons and times show the confirmed state.
            getData(true);
        } else if (url.contains("api/blockchain_transfer_accounts/confirm_transfer_accounts.html")) {
            showToast("收款成功");
            getData(true);
        } else if (url.contains("api/transfer_accounts/return_small_change.html")) {
            showToast("退还成功");
            getData(true);
        } else if (url.contains("api/blockchain_transfer_accounts/return_transfer_accounts.html")) {
            showToast("退还成功");
            getData(true);
        } else if (url.contains("api/blockchain/bc_getuser_wallet")) {
            userWalletVo = (UserWalletVo) dataVo;
            startActivity(PassCardActivity.getIntent(mActivity, userWalletVo.wallet_unit));
        }
    }

    @OnClick({R.id.tv_tuihuan, R.id.tv_td_ok, R.id.ll_collection_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The response is handled in showContentView, which shows a toast and reloads.
            case R.id.tv_td_ok://确认收款
                if (type == 0) {
                    presenter.setNeedDialog(true);
                    presenter.postData("api/transfer_accounts/confirm_small_change.html", new HeadRequestParams().get(), new RequestParams().put("tid", tid).get(), BaseVo.class);
                } else {
                    presenter.setNeedDialog(true);
                    presenter.postData("api/blockchain_transfer_accounts/confirm_transfer_accounts.html", new HeadRequestParams().get(), new RequestParams().put("tid", tid).get(), BaseVo.class);
                }
                break;
            case R.id.tv_tuihuan://退还
                showTuiHuanDialog();
                break;
            case R.id.ll_collection_details://收款详情
                if (type == 0) {
                    startActivity(ChangeDetailsActivity.getIntent(mActivity));
                } else {
                    // Only non-zero types use the wallet; when it isn't cached yet, the screen
                    // opens later from showContentView once the response arrives.
                    if (userWalletVo == null) {
                        getWallet(true);
                    } else {
                        startActivity(PassCardActivity.getIntent(mActivity, userWalletVo.wallet_unit));
                    }
                }
                break;
        }
    }

    /**
     * Both endpoints take the same tid parameter, and the choice between them depends only on
     * whether type is 0.
     */
    private void getData(boolean needDialog) {
        presenter.setNeedDialog(needDialog);
        if (type == 0) {
            presenter.postData("api/transfer_accounts/get_transfer_detail.html", new HeadRequestParams().get(), new RequestParams().put("tid", tid).get(), TransferDetailVo.class);
        } else {
            presenter.postData("api/blockchain_transfer_accounts/get_transfer_detail.html", new HeadRequestParams().get(), new RequestParams().put("tid", tid).get(), TransferDetailVo.class);
        }
    }

    private void getWallet(boolean needDialog) {
        presenter.setNeedDialog(needDialog);
        // No tid is sent, because the wallet is not tied to this transfer.
        presenter.postData("api/blockchain/bc_getuser_wallet", new HeadRequestParams().get(), new RequestParams().get(), UserWalletVo.class);
    }

    private void setData(TransferDetailVo transferDetailVo) {
        tvTdTitle.setText(transferDetailVo.status);
        tvTdPayMoney.setText(DoubleUtil.decimalToString(transferDetailVo.amount));
        // Each show_* flag is compared with 1; any other value, including 0, hides its view.
        llCollectionDetails.setVisibility(transferDetailVo.show_qianbao_link == 1 ? View.VISIBLE : View.GONE);
        tvTdOk.setVisibility(transferDetailVo.show_confirm_btn == 1 ? View.VISIBLE : View.GONE);
        llTuihuan.setVisibility(transferDetailVo.show_return_tip == 1 ? View.VISIBLE : View.GONE);
        tvTuiHuanDex.setText(getString(transferDetailVo.show_return_tip == 1?R.string.s_friend_not_confirmed:R.string.s_friend_not_confirmed_));
        // The return button is hidden on records whose user_id equals the signed-in user's id.
        tvTuihuan.setVisibility(!transferDetailVo.user_id.equals(AppThemeUserId.getUserId()) ? View.VISIBLE : View.GONE);
        tvTransferTime.setText(String.format(getString(R.string.s_transfer_time), transferDetailVo.create_time));
        // The return-time row is only ever switched to visible here. It shows the server-given
        // label, then a full-width colon, then the time: for example label L and time T give
        // "L：T".
        if (!TextUtils.isEmpty(transferDetailVo.update_time)) {
            tvReturnTime.setVisibility(View.VISIBLE);
            tvReturnTime.setText(String.format("%1$s：%2$s", transferDetailVo.update_time_label, transferDetailVo.update_time));
        }
        ivTd.setImageResource(getIcon(transferDetailVo.icon));
    }

    //转账的几种状态
    private int getIcon(int icon) {
        // Starting from the success icon means any code other than 0, 1 or 2 also shows success;
        // for example, 5 yields icon_success_msg.
        int iconImage = R.mipmap.icon_success_msg;
        switch (icon) {
            case 0:
                iconImage = R.mipmap.icon_waiting_msg;
                break;
            case 1:
                iconImage = R.mipmap.icon_success_msg;
                break;
            case 2:
                iconImage = R.mipmap.icon_refund;
                break;
        }
        return iconImage;
    }

    /**
     * Asks before returning: tv_clear only closes the dialog, while tv_commit posts the return
     * request for the current type and closes it, leaving the response to showContentView.
     */
    private void showTuiHuanDialog() {
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                // The width is 620 on the autolayout design scale; the height follows the content.
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                // If chatName was not passed, string concatenation puts the text "null" into the
                // title.
                helper.setText(R.id.tv_dialog_title, "是否退还" + chatName + "的转账");
                helper.setText(R.id.tv_commit, TransferDetailsActivity.this.getString(R.string.s_refund));
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_clear:
                                dismiss();
                                break;
                            case R.id.tv_commit:
                                if (type == 0) {
                                    presenter.setNeedDialog(true);
                                    presenter.postData("api/transfer_accounts/return_small_change.html", new HeadRequestParams().get(), new RequestParams().put("tid", tid).get(), BaseVo.class);
                                } else {
                                    presenter.setNeedDialog(true);
                                    presenter.postData("api/blockchain_transfer_accounts/return_transfer_accounts.html", new HeadRequestParams().get(), new RequestParams().put("tid", tid).get(), BaseVo.class);
                                }
                                // The dialog closes right after posting, without waiting for the
                                // response; on success showContentView shows a toast and reloads.
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_clear, R.id.tv_commit);
            }
        }.show();

    }

}
