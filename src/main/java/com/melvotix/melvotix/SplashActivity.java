/*
 * Runs the app's launch screen: it attaches SplashFragment, waits for its permission result, then
 * fetches the app configs from the server, or uses cached ones when offline, before choosing where
 * to go. The decision in startActivity() is re-entered from several callbacks. First it shows the
 * privacy dialog until the user agrees, which is stored in MMKV. Next it tries an automatic IM
 * login while the IM SDK reports a logged-out status. Finally it opens MainActivity or
 * AdvertisingActivity, depending on whether the configs carry links. The stored agreement flag and
 * the imLoginFailed field are what stop these re-entries from repeating the same step.
 */
package com.melvotix.melvotix;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvotix.melvotix.module.me.vo.ConfigsVo;
import com.melvotix.melvotix.module.webview.ui.WebViewActivity;
import com.melvotix.melvotix.module.webview.vo.WebParameterVo;
import com.easyder.wrapper.base.adapter.ViewHelper;
import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.base.view.WrapperDialog;
import com.easyder.wrapper.base.view.WrapperMvpActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ApiConfig;
import com.easyder.wrapper.core.network.ResponseInfo;
import com.easyder.wrapper.utils.CommonTools;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import javax.xml.validation.Schema;
import javax.xml.validation.Validator;
import javax.xml.validation.ValidatorHandler;

import me.winds.widget.autolayout.AppThemeColor;
import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

public class SplashActivity extends WrapperMvpActivity<MvpBasePresenter> {
    @Override
    public int getViewLayout() {
        return R.layout.fragment_splash;
    }

    @Override
    protected boolean isUseTitle() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        ImmersionBar.with(this).init();
        // If this activity is not the root of its task, it finishes at once, so the splash flow
        // does not start again on top of activities already in that task.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // The splash fragment is attached first because its permission request is what later leads
        // to enterHome().
        loadView();
        setScheme();
        WrapperApplication.isLogin();
        shujuku();
    }

    private void shujuku() {
        new Schema() {
            @Override
            public Validator newValidator() {
                return null;
            }

            @Override
            public ValidatorHandler newValidatorHandler() {
                return null;
            }
        };
    }


    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        // Only the config request is handled here. A null body for it is ignored, and in that case
        // navigation does not start from this callback.
        if (url.contains("api/common/get_app_configs.html") && dataVo != null) {
            // The configs are stored app-wide before startActivity() runs, because its navigation
            // branch reads them back through getConfigsVoBean().
            WrapperApplication.setConfigsVoBean((ConfigsVo) dataVo);
            startActivity();
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        super.onError(info);
        // Any failed request, the config fetch included, ends in the blocking dialog whose only
        // button closes the activity.
        showServerException();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not checked, so the launch continues whether or not the
        // permissions were granted.
        onPermissionGain();
    }

    /**
     * needDialog is handed to the presenter before the request is made. The response comes back in
     * showContentView() or onError(); if there is no presenter, nothing is requested at all.
     */
    private void getConfigs(boolean needDialog) {
        if (presenter != null) {
            presenter.setNeedDialog(needDialog);
            presenter.getData("api/common/get_app_configs.html", ConfigsVo.class);
        }
    }

    private void loadView() {
        loadSplashPage();
    }

    /**
     * 加载闪屏页界面
     */
    public void loadSplashPage() {
        loadRootFragment(R.id.container, SplashFragment.newInstance(), false, false);
    }


    private void onPermissionGain() {
        // Posting to a new Handler runs enterHome() about 10 ms later on a later loop turn,
        // instead of inside the permission callback itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enterHome();
            }
        }, 10);
    }


    /**
     * There are three cases. When online, the configs are fetched again even if some are cached.
     * When offline with cached configs, it goes straight to startActivity(). When offline with
     * none, it only shows a toast and the splash stays up.
     */
    public void enterHome() {
        if (CommonTools.isNetworkConnected()) {
            getConfigs(false);
        } else if (WrapperApplication.getConfigsVoBean() != null) {
            startActivity();
        } else {
            showToast(getString(R.string.s_open_network));
        }
    }

    /**
     * Stays 0 until an IM login attempt fails, and is then set to 1 so that later passes through
     * startActivity() skip the login branch.
     */
    int imLoginFailed;

    /**
     * This method is re-entered from the agreement dialog and from both IM login callbacks. Each
     * pass checks the agreement first, then the IM login, then navigates.
     */
    private void startActivity() {
        WrapperApplication.setAppThemeColor();
        // The default of false means the agreement dialog appears on first launch and keeps
        // appearing until the user agrees.
        if (!WrapperApplication.getMmkv().decodeBool("agreement", false)) {
            showAgreement();
        } else if (imLoginFailed == 0 && WrapperApplication.getV2TIMManager().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            //已经登录过了，走自动登录
            imLogin();
        } else {
            // This branch is reached only after enterHome() has stored or found cached configs. A
            // null or empty links list skips the advertising screen.
            ConfigsVo configsVo = WrapperApplication.getConfigsVoBean();
            if (configsVo.links == null || configsVo.links.size() == 0) {
                startActivity(MainActivity.getIntent(mActivity));
            } else {
                startActivity(AdvertisingActivity.getIntent(mActivity));
            }
            onBackPressedSupport();
        }

    }

    /**
     * Reads the id query parameter of the URI that launched the activity and only logs it. Without
     * intent data it returns early.
     */
    public void setScheme() {
        Intent intentData = getIntent();
        Uri uri = intentData.getData();
        if (uri == null) {
            return;
        }
        String id = uri.getQueryParameter("id");
        Log.i("zhbsc","id"+id);
    }

    private void imLogin() {
        // userID stays empty when no member is stored. The signature is read from MMKV under
        // im_user_sig, and both are passed to the SDK as they are.
        String userID = "";
        if (WrapperApplication.getMemberVo() != null) {
            userID = WrapperApplication.getMemberVo().user_id;
        }
        String userSig = WrapperApplication.getMmkv().decodeString("im_user_sig");
        V2TIMManager v2TIMManager = WrapperApplication.getV2TIMManager();
        v2TIMManager.login(userID, userSig, new V2TIMCallback() {//登录

            @Override
            public void onError(int code, String desc) {
                Log.i("zhbim", "登录失败, errCode = " + code + ", errInfo = " + desc);
                // The failure is recorded before startActivity() is called again, so that pass
                // skips the login branch and goes on to the next screen.
                imLoginFailed = 1;
                startActivity();
                onBackPressedSupport();
                Log.i("zhbim", "登录失败, errCode = " + code + ", errInfo = " + desc);
            }

            @Override
            public void onSuccess() {
                // Once login succeeds, the SDK no longer reports the logout status, so this pass
                // navigates. The profile update is started afterwards.
                startActivity();
                setAddFriendConfirm();
                Log.i("zhbim", "登录成功, ");
            }
        });
    }

    /**
     * Sets the allow type to 1 on the user's own IM profile. Both outcomes only log the result and
     * call onBackPressedSupport().
     */
    private void setAddFriendConfirm() {
        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        v2TIMUserFullInfo.setAllowType(1);
        WrapperApplication.getV2TIMManager();
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {

            @Override
            public void onSuccess() {
                Log.i("zhbim", "modifySelfProfile success");
                onBackPressedSupport();
            }

            @Override
            public void onError(int code, String desc) {
                Log.i("zhbim", "modifySelfProfile err code = " + code + ", desc = " + desc);
                onBackPressedSupport();
            }
        });
    }


    /**
     * Touching outside does not close this dialog. Its single button finishes SplashActivity and
     * dismisses the dialog, so the app has to be launched again.
     */
    private void showServerException() {
        new WrapperDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v2;
            }


            @Override
            protected void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                helper.setText(R.id.dialog_prompt, "网络异常 请稍后重新启动");
                helper.setText(R.id.tv_determine, SplashActivity.this.getString(R.string.s_i_know));
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_determine:
                                SplashActivity.this.finish();
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_determine);
            }
        }.show();
    }

    /**
     * The dialog cannot be cancelled by an outside touch or the back key, so the user has to
     * choose. Exit finishes the activity; agree stores the flag and calls startActivity() again,
     * which now passes the agreement check.
     */
    private void showAgreement() {
        new WrapperDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_agreement;
            }

            @Override
            protected void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(580), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public void help(ViewHelper helper) {
                // The two anchors in this text are turned into in-app links by getClickableHtml().
                String agreement = "我们将通过<a href=\"http://www.baidu.com.1\">《隐私政策》</a>和<a href=\"http://www.baidu.com.2\">《用户协议》</a>帮助你了解我们收集、使用、存储和共享个人信息的情况，特别是我们所采集的个人信息类型与用途的对应关系。此外，你还能了解到你所享有的权利及实现途径，以及我们为保护你的个人信息所采用的安全技术。你需充分阅读并理解本政策的内容，若你同意，请点击下方按钮开始接受我们的服务。";
                helper.setTextColor(R.id.iv_disagree_exit, Color.parseColor(AppThemeColor.getColor()));
                TextView ivAgreement = helper.getView(R.id.iv_agreement);
                ivAgreement.setText(getClickableHtml(agreement));
                // LinkMovementMethod is what lets the clickable spans in the TextView receive
                // taps.
                ivAgreement.setMovementMethod(LinkMovementMethod.getInstance());
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_disagree_exit:
                                SplashActivity.this.finish();
                                break;
                            case R.id.tv_agree:
                                // The flag is written before startActivity() is called again.
                                // Otherwise its check would open this dialog once more.
                                WrapperApplication.getMmkv().encode("agreement", true);
                                SplashActivity.this.startActivity();
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_disagree_exit, R.id.tv_agree);
            }
        }.show();
    }

    /**
     * TextView设置超链接
     *
     * @param html TextView的文本
     * @return Spanned
     */
    private CharSequence getClickableHtml(String html) {
        // Html.fromHtml turns each anchor into a URLSpan over the anchor's text.
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // Each link from the HTML gets a ClickableSpan over the same range in place of its URLSpan,
        // so clicks open in-app pages instead of the href.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }


    /**
     * 设置点击文字的响应事件
     *
     * @param clickableHtmlBuilder SpannableStringBuilder
     * @param urlSpan              URLSpan
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        // Start, end and flags are copied so the replacement span covers exactly the link text and
        // behaves the same way at its edges.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The links are told apart by their href. One containing the character 1 opens the
                // privacy policy page, and any other opens the user agreement page.
                if (urlSpan.getURL().contains("1")) {
                    startWebView(getString(R.string.s_privacy_policy), "mobile/aboutus/app_privacy_agreement.html");
                } else {
                    startWebView(getString(R.string.s_user_agreement), "mobile/aboutus/app_user_agreement.html");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Links are drawn in the theme colour and without the default underline.
                ds.setColor(Color.parseColor(AppThemeColor.getColor()));
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        // Removing the URLSpan leaves the new ClickableSpan as the only clickable span on that
        // range.
        clickableHtmlBuilder.removeSpan(urlSpan);
    }

    private void startWebView(String title, String url) {
        WebParameterVo parameter = new WebParameterVo();
        parameter.title = title;
        // The path is appended to the API base url (which ends in "/") with no separator added, so
        // the path must not start with one: base + "mobile/aboutus/app_user_agreement.html".
        parameter.loadUrl = String.format("%1$s%2$s", ApiConfig.getBaseUrl(), url);
        startActivity(WebViewActivity.getIntent(mActivity, parameter, 3));
    }

}
