/*
 * Builds the account screen: a header that switches between the signed-in profile and a sign-in
 * prompt, menu rows that open other screens, and wallet and invitation rows that remote config
 * flags show or hide. setInitView fills the screen from locally held member, config, language and
 * notification state. It runs when the view is first created, when the fragment becomes visible,
 * after a result code of 1, and on a LoginSuccessEvent. getData posts a user-info request through
 * the presenter. The reply comes back in showContentView, is stored on WrapperApplication and
 * fills the address line. Most menu rows check login first and open the login screen instead when
 * signed out.
 */
package com.melvotix.melvotix.module.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.LoginActivity;
import com.melvotix.melvotix.R;
import com.melvotix.melvotix.WrapperApplication;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.basic.event.LoginSuccessEvent;
import com.melvotix.melvotix.module.home.vo.TextData;
import com.melvotix.melvotix.module.me.ui.CollectActivity;
import com.melvotix.melvotix.module.me.ui.MessageActivity;
import com.melvotix.melvotix.module.me.ui.PersonalInformationActivity;
import com.melvotix.melvotix.module.me.ui.QrMeActivity;
import com.melvotix.melvotix.module.me.ui.SelectedLanguageActivity;
import com.melvotix.melvotix.module.me.ui.SettingActivity;
import com.melvotix.melvotix.module.me.ui.ShippingAddressActivity;
import com.melvotix.melvotix.module.me.ui.wallet.InvitationActivity;
import com.melvotix.melvotix.module.me.ui.wallet.WalletActivity;
import com.melvotix.melvotix.module.me.vo.ConfigsVo;
import com.melvotix.melvotix.module.me.vo.MemberVo;
import com.melvotix.melvotix.module.me.vo.UserInfoVo;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.melvotix.melvotix.util.SelectableRoundedImageViewUtil;
import com.easyder.wrapper.base.view.WrapperStatusFragment;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.utils.CommonTools;
import com.gyf.barlibrary.ImmersionBar;
import com.joooonho.SelectableRoundedImageView;

import org.greenrobot.eventbus.Subscribe;

/**
 * The injected view fields are filled by MeFragment_ViewBinding and are null before binding and
 * after unbind, which is why some callbacks test ivHead or tvMsg for null before touching the UI.
 */
public class MeFragment extends WrapperStatusFragment<CommonPresenter> {
    @BindView(R.id.iv_head)
    SelectableRoundedImageView ivHead;
    @BindView(R.id.iv_head2)
    SelectableRoundedImageView ivHead2;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_collect_number)
    TextView tvCollectNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    /**
     * Bound to rl_head, the signed-in header; isLogin always gives it the opposite visibility of
     * rlNotLoggedIn.
     */
    @BindView(R.id.rl_head)
    RelativeLayout rlLoggin;
    @BindView(R.id.rl_not_logged_in)
    LinearLayout rlNotLoggedIn;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.ll_invitation)
    LinearLayout llInvitation;


    /**
     * Re-read from WrapperApplication on every setInitView; when null, the name, id, avatar and
     * language views keep whatever they already showed.
     */
    private MemberVo memberVo;
    /**
     * Set only by showContentView for the user-info reply; setData reads it right after.
     */
    private UserInfoVo userInfoVo;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    /**
     * 显示状态（进行数据的刷新）
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the view is bound, so the ivHead check keeps
        // setInitView from touching null views; each time the page becomes visible, it redraws
        // from local state.
        if (isVisibleToUser && ivHead != null) {
            setInitView();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Sets light status bar text each time the fragment becomes visible; any exception from
        // ImmersionBar is caught so the visibility callback still completes.
        try {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .init();
        } catch (Exception e) {

        }
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setInitView();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The first load shows the presenter's loading dialog; later refreshes after login or a
        // returned result pass false and run without it.
        getData(true);
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Only the user-info endpoint is handled here; replies for any other URL fall through with
        // no effect.
        if (url.contains("api/user/get_user_info.html")) {
            userInfoVo = (UserInfoVo) dataVo;
            WrapperApplication.setUserInfoVo(userInfoVo);
            setData();
            return;
        }
    }


    @OnClick({R.id.tv_user_name, R.id.rl_not_logged_in, R.id.ll_wallet, R.id.ll_invitation, R.id.ll_personalIn_formation, R.id.ll_collect, R.id.ll_address,
            R.id.ll_msg, R.id.ll_language, R.id.ll_setting, R.id.iv_me_qr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_name:
                break;
            case R.id.rl_not_logged_in:
                //跳转登陆页面
                startActivity(LoginActivity.getIntent(_mActivity));
                break;
            case R.id.ll_wallet:
                // Wallet, invitation, personal info, collect, address and setting all send a
                // signed-out user to login and stop there; the prompt, message, language and QR
                // targets open without a check.
                if (!WrapperApplication.isLogin()) {
                    //跳转登陆页面
                    startActivity(LoginActivity.getIntent(_mActivity));
                    return;
                }
                startActivity(WalletActivity.getIntent(_mActivity));
                break;
            case R.id.ll_invitation:
                //邀请好友
                if (!WrapperApplication.isLogin()) {
                    //跳转登陆页面
                    startActivity(LoginActivity.getIntent(_mActivity));
                    return;
                }
                startActivity(InvitationActivity.getIntent(_mActivity));
                break;
            case R.id.ll_personalIn_formation:
                //个人信息
                if (!WrapperApplication.isLogin()) {
                    //跳转登陆页面
                    startActivity(LoginActivity.getIntent(_mActivity));
                    return;
                }
                Intent intent = PersonalInformationActivity.getIntent(_mActivity);
                // onActivityResult branches on the result code, not this request code, so the
                // refresh happens only if the opened screen returns result code 1.
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_collect:
                if (!WrapperApplication.isLogin()) {
                    //跳转登陆页面
                    startActivity(LoginActivity.getIntent(_mActivity));
                    return;
                }
                //收藏
                startActivity(CollectActivity.getIntent(_mActivity));
                break;
            case R.id.ll_address:
                if (!WrapperApplication.isLogin()) {
                    //跳转登陆页面
                    startActivity(LoginActivity.getIntent(_mActivity));
                    return;
                }
                //地址
                startActivity(ShippingAddressActivity.getIntent(_mActivity));
                break;
            case R.id.ll_msg:
                //消息通知
                startActivityForResult(MessageActivity.getIntent(_mActivity), 4);
                break;
            case R.id.ll_language:
                //语言切换
                startActivity(SelectedLanguageActivity.getIntent(_mActivity, 1));
                break;
            case R.id.ll_setting:
                //设置
                if (!WrapperApplication.isLogin()) {
                    //跳转登陆页面
                    startActivity(LoginActivity.getIntent(_mActivity));
                    return;
                }
                startActivityForResult(SettingActivity.getIntent(_mActivity), 1);
                break;
            case R.id.iv_me_qr:
                startActivity(QrMeActivity.getIntent(_mActivity));
                break;
        }
    }


    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                //如果不为空的话，只进入一个app商店
                intent.setPackage(marketPkg);
            }
            // Makes the store open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收回传信息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 redraws local state and re-requests user info without a dialog; result 4
        // refreshes only the notification label, guarded because the view may already be unbound;
        // any other code is ignored.
        if (resultCode == 1) {
            setInitView();
            getData(false);
        } else if (resultCode == 4) {
            if (tvMsg != null) {
                tvMsg.setText(CommonTools.isNotificationEnabled() ? getString(R.string.s_been_open) : getString(R.string.s_did_not_open));
            }
        }
    }

    /**
     * EventBus handler: after a successful login, it redraws the header from the new local member
     * data and then fetches user info silently.
     */
    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        setInitView();
        getData(false);
    }

    /**
     * 网络请求
     */
    private void getData(boolean NeedDialog) {
        // Sets the presenter's dialog flag before posting, so it applies to this request.
        presenter.setNeedDialog(NeedDialog);
        // Sends header params plus a body carrying the user id; the reply is parsed as UserInfoVo
        // and routed back to showContentView by this same URL.
        presenter.postData("api/user/get_user_info.html", new HeadRequestParams().get(), new RequestParams().putUseId().get(), UserInfoVo.class);
    }

    /**
     * 基于网络请求设置数据
     */
    private void setData() {
        // Joins province and city with one space; for example, "Zhejiang" and "Hangzhou" show as
        // "Zhejiang Hangzhou".
        tvAddress.setText(String.format("%1$s %2$s", userInfoVo.province, userInfoVo.city));
    }

    /**
     * 获取本地数据,设置初始界面
     */
    private void setInitView() {
        // Header visibility is decided first from the login state, so a signed-out user sees the
        // prompt even if a member object is still stored.
        isLogin();
        memberVo = WrapperApplication.getMemberVo();
        if (memberVo != null) {
            ImageManager.load(_mActivity, ivHead, memberVo.header_image, TextData.getImageHead());
            tvUserName.setText(memberVo.nick_name);
            // Inserts app_number into the s_app_number format string.
            tvUserId.setText(String.format(getString(R.string.s_app_number), memberVo.app_number));
            tvLanguage.setText(CommonTools.getLanguage());
        }
        // The notification label is refreshed whether or not the user is signed in.
        tvMsg.setText(CommonTools.isNotificationEnabled() ? getString(R.string.s_been_open) : getString(R.string.s_did_not_open));
        SelectableRoundedImageViewUtil.setImgTheme(ivHead, 4);
        SelectableRoundedImageViewUtil.setImgTheme(ivHead2, 4);
        // ivHead2 always shows the image from TextData.getImageHead(), while ivHead loads the
        // member's header_image.
        ivHead2.setImageResource(TextData.getImageHead());
        //功能模块显示
        ConfigsVo configsVo = WrapperApplication.getConfigsVoBean();
        // A null config leaves both rows at their layout visibility; a flag of exactly 1 shows a
        // row, and any other value hides it.
        if (configsVo != null) {
            llWallet.setVisibility(configsVo.open_qianbao == 1 ? View.VISIBLE : View.GONE);
            llInvitation.setVisibility(configsVo.open_invite == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 是否登陆
     */
    public void isLogin() {
        // The two header containers are always set to opposite visibility.
        if (WrapperApplication.isLogin()) {
            rlLoggin.setVisibility(View.VISIBLE);
            rlNotLoggedIn.setVisibility(View.GONE);
        } else {
            rlLoggin.setVisibility(View.GONE);
            rlNotLoggedIn.setVisibility(View.VISIBLE);
        }
    }
}
